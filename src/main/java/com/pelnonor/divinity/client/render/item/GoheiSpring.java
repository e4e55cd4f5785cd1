/*
 * Drives angle toward a clamped target as a damped spring, stiffness 12 and damping 4.8, in
 * substeps of at most 1/120 over at most 0.1 per call.
 */
package com.pelnonor.divinity.client.render.item;

public final class GoheiSpring {
	public static final float LIMIT = 0.7853981633974483F;
	private float angle;
	private float velocity;

	public float advance(float target, double seconds) {
		target = Math.clamp(target, -LIMIT, LIMIT);
		for (var remaining = Math.clamp(seconds, 0.0, 0.1); remaining > 1.0e-6;) {
			var dt = (float) Math.min(remaining, 1.0 / 120.0);
			velocity += ((target - angle) * 12.0F - velocity * 4.8F) * dt;
			angle += velocity * dt;
			// At the limit outward velocity is dropped, so the angle rests there.
			if (angle > LIMIT) { angle = LIMIT; velocity = Math.min(velocity, 0.0F); }
			if (angle < -LIMIT) { angle = -LIMIT; velocity = Math.max(velocity, 0.0F); }
			remaining -= dt;
		}
		return angle;
	}
}
