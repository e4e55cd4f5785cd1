/*
 * Helpers for shaping the gohei paper. limitPose caps a rotation at 45 degrees, and Shaft pulls
 * points onto the front plane of a box described in its own local frame. A Shaft stores a matrix
 * and its inverse, so contact can move a point into the box's frame, adjust its z, and move it
 * back in place.
 */
package com.pelnonor.divinity.client.render.item;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class GoheiPaperPhysics {
	private GoheiPaperPhysics() {
	}

	// Limits the rotation of the pose to at most 45 degrees.
	public static Quaternionf limitPose(Quaternionf source) {
		Quaternionf pose = new Quaternionf(source).normalize();
		// q and -q are the same rotation, and a non-negative w keeps acos(w) within 90 degrees, so
		// angle measures the short way round.
		if (pose.w < 0.0F) {
			pose.mul(-1.0F);
		}
		float angle = 2.0F * (float) Math.acos(Math.clamp(pose.w, -1.0F, 1.0F));
		// 0.7853982 is pi/4; slerping from identity by pi/4 divided by angle scales the turn down,
		// so a 90 degree pose becomes 45 (t = 0.5).
		if (angle > 0.7853982F) {
			pose.identity().slerp(source, 0.7853982F / angle);
		}
		return pose.normalize();
	}

	public record Shaft(Matrix4f toLocal, Matrix4f toModel, Vector3f min, Vector3f max) {

		public static Shaft of(Matrix4f matrix, Vector3f min, Vector3f max) {
			// Stores copies of the matrix and vectors so later changes to the arguments do not
			// affect the Shaft; toLocal is the inverse.
			return new Shaft(new Matrix4f(matrix).invert(), new Matrix4f(matrix), new Vector3f(min), new Vector3f(max));
		}

		// Pushes a point in front of the shaft's surface, easing off with distance from the shaft.
		public void contact(Vector3f point) {
			this.toLocal.transformPosition(point);
			// dx and dy are how far the point lies outside the box in x and y, 0 when inside; z is
			// not counted.
			float dx = Math.max(Math.max(this.min.x - point.x, point.x - this.max.x), 0.0F);
			float dy = Math.max(Math.max(this.min.y - point.y, point.y - this.max.y), 0.0F);
			float distance = Math.max(dx, dy);
			// A smoothstep falloff gives attraction 1 up to 0.12 outside and 0 from 0.77 on; a
			// distance of 0.445 gives blend 0.5 and attraction 0.5.
			float blend = Math.clamp((distance - 0.12F) / 0.65F, 0.0F, 1.0F);
			float attraction = 1.0F - blend * blend * (3.0F - 2.0F * blend);
			float front = this.min.z - 0.05F;
			// Only points past min.z - 0.05 move, pulled back toward that plane by the attraction
			// fraction; points short of it are left alone.
			if (point.z > front) {
				point.z += (front - point.z) * attraction;
			}
			this.toModel.transformPosition(point);
		}
	}
}
