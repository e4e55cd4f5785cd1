package com.pelnonor.divinity.client.render.item;

/**
 * Converts successive tick times into seconds to advance.
 */
public final class GoheiAnimationClock {
	private double lastTime = Double.NaN;

	/**
	 * Returns 0 on shadow passes, non-finite or non-increasing time, and 1/60 on the first call.
	 * Otherwise it returns ticks / 20 capped at 0.1: one tick gives 0.05.
	 */
	public double advance(double time, boolean shadowPass) {
		if (shadowPass || !Double.isFinite(time)) {
			return 0.0D;
		}
		if (Double.isNaN(this.lastTime)) {
			this.lastTime = time;
			return 1.0D / 60.0D;
		}
		if (time <= this.lastTime) {
			return 0.0D;
		}
		double delta = Math.min((time - this.lastTime) / 20.0D, 0.1D);
		this.lastTime = time;
		return delta;
	}
}
