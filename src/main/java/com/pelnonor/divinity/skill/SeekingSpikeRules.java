/*
 * Supplies the constants and math shared by seeking spikes: deterministic hover orbits, target
 * scoring, steering, homing motion, charge timing, hit limits, damage, wither duration and aura
 * counts. Everything is static and stateless except HomingMotion, which carries spin and speed
 * between calls, and HitHistory, which keeps the targets already struck.
 */
package com.pelnonor.divinity.skill;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.joml.Vector3d;

public final class SeekingSpikeRules {
	public static final int INTERVAL = 6;
	public static final int MAX_STORED = 40;
	public static final int MAX_HITS = 3;
	public static final int LIFETIME = 100;
	public static final double SEEK_RANGE = 96;
	public static final double CONTINUOUS_SPEED = 1.62;
	public static final double CHARGED_SPEED = 0.495;
	public static final double MODEL_LENGTH = 66.24;
	public static final double MODEL_SCALE_Y = 0.325;
	public static final double MUZZLE_DISTANCE = 1.05;
	public static final double TRAIL_LENGTH = 20.28;

	private SeekingSpikeRules() {
	}

	/**
	 * Returns a deterministic hover position around the player. Each spike gets
	 * its own orbit plane, direction and speed from its UUID.
	 */
	public static Vector3d hoverOffset(UUID id, double x, double y, double z, double time) {
		// Bit 0 sets direction and bits 8-15 a frequency from 0.017 to 0.026. Bits 16-23 give a
		// tilt of acos(0..1): byte 255 is a flat orbit, byte 0 a vertical one. Bits 24-39 set the
		// plane yaw, and bits 40 up a pattern where 2 makes the plane precess. At time 0 the phase
		// equals atan2(z, x), the radius is the input's horizontal length, and y is kept.
		long bits = id.getLeastSignificantBits();
		double frequency = 0.017 + ((bits >>> 8) & 0xffL) / 255.0 * 0.009;
		double sign = (bits & 1L) == 0 ? 1.0 : -1.0;
		double phase = time * frequency * sign + Math.atan2(z, x);
		double tilt = Math.acos(((bits >>> 16) & 0xffL) / 255.0);
		double planeYaw = ((bits >>> 24) & 0xffffL) / 65535.0 * Math.PI * 2;
		int pattern = (int) ((bits >>> 40) % 3);
		if (pattern == 2) {
			planeYaw += time * 0.003 * sign;
		}
		double radius = Math.hypot(x, z);
		double roughX = radius * Math.cos(phase);
		double roughZ = radius * Math.sin(phase);
		double orbitX = roughX;
		double orbitY = roughZ * Math.sin(tilt);
		double orbitZ = roughZ * Math.cos(tilt);
		double outX = orbitX * Math.cos(planeYaw) - orbitZ * Math.sin(planeYaw);
		double outZ = orbitX * Math.sin(planeYaw) + orbitZ * Math.cos(planeYaw);
		return new Vector3d(outX, y + orbitY, outZ);
	}

	public static int lifetime(boolean charged) {
		return charged ? 240 : LIFETIME;
	}

	/**
	 * With SEEK_RANGE 96, one lock adds 9217, just above the 9216 a target at full range can score
	 * from distance alone.
	 */
	public static double targetScore(int locks, double distanceSquared) {
		// Each existing lock outweighs any squared distance within seek range.
		return locks * (SEEK_RANGE * SEEK_RANGE + 1.0) + distanceSquared;
	}

	/**
	 * Returns a unit vector: the desired direction if within maxAngle, otherwise current turned by
	 * exactly maxAngle toward it. For opposite vectors the cross product vanishes, so the axis
	 * becomes source crossed with world up, or with the x axis when source is nearly vertical.
	 */
	public static Vector3d steer(Vector3d current, Vector3d desired, double maxAngle) {
		Vector3d source = new Vector3d(current).normalize();
		Vector3d target = new Vector3d(desired).normalize();
		double angle = Math.acos(Math.max(-1.0, Math.min(1.0, source.dot(target))));
		if (angle <= maxAngle) {
			return target;
		}
		Vector3d axis = new Vector3d(source).cross(target);
		if (axis.lengthSquared() < 1.0e-10) {
			axis.set(source).cross(Math.abs(source.y) < 0.9 ? new Vector3d(0, 1, 0) : new Vector3d(1, 0, 0));
		}
		// axis.normalize() runs before axis.y and axis.z are read, since arguments evaluate left
		// to right, so all three components are normalized.
		return source.rotateAxis(maxAngle, axis.normalize().x, axis.y, axis.z).normalize();
	}

	/**
	 * Keeps a spin vector and a speed across calls, so one instance follows one path; speed starts
	 * at CHARGED_SPEED.
	 */
	public static final class HomingMotion {
		private final Vector3d angularVelocity = new Vector3d();
		private double speed = CHARGED_SPEED;

		public Vector3d advance(Vector3d currentVelocity, Vector3d toTarget, double deltaTime) {
			if (toTarget.lengthSquared() < 1.0e-10) {
				return new Vector3d(currentVelocity);
			}
			Vector3d heading = new Vector3d(currentVelocity);
			if (heading.lengthSquared() < 1.0e-10) {
				heading.set(toTarget);
			}
			heading.normalize();
			double distance = toTarget.length();
			Vector3d targetHeading = new Vector3d(toTarget).div(distance);
			double currentAlignment = Math.max(-1.0, Math.min(1.0, heading.dot(targetHeading)));
			double angle = Math.acos(currentAlignment);
			Vector3d turnAxis = new Vector3d(heading).cross(targetHeading);
			// When heading and target are parallel or opposite, the previous spin axis is reused,
			// so a turn in progress continues.
			if (turnAxis.lengthSquared() < 1.0e-12) {
				turnAxis.set(angularVelocity);
				if (turnAxis.lengthSquared() < 1.0e-12) {
					turnAxis.set(heading).cross(Math.abs(heading.y) < 0.9 ? new Vector3d(0, 1, 0) : new Vector3d(1, 0, 0));
				}
			}
			turnAxis.normalize();
			// The turn rate rises near the target: 80 degrees per unit time at distance 0, about
			// 47 at distance 3, tending to 28. It is capped at angle / deltaTime, and the rotation
			// is capped at angle, so no step overshoots.
			double requestedSpeed = Math.toRadians(28.0 + 52.0 * Math.exp(-distance / 3.0));
			Vector3d desiredSpin = turnAxis.mul(Math.min(requestedSpeed, angle / deltaTime));
			// With deltaTime 0.05, the blend factor is 1 - e^-0.25, about 0.22.
			angularVelocity.lerp(desiredSpin, 1.0 - Math.exp(-5.0 * deltaTime));
			double rotation = angularVelocity.length() * deltaTime;
			if (rotation > 1.0e-10) {
				Vector3d spinAxis = new Vector3d(angularVelocity).normalize();
				heading.rotateAxis(Math.min(angle, rotation), spinAxis.x, spinAxis.y, spinAxis.z).normalize();
			}
			// Beyond 4 units speed aims at full cruise; closer in, poor alignment slows it, down
			// to a quarter when facing away. At distance 2 with alignment 0: arrival 0.5 and
			// factor 0.5 + 0.5 × 0.25 = 0.625.
			double arrival = Math.min(1.0, distance / 4.0);
			double desiredSpeed = CHARGED_SPEED * (arrival + (1.0 - arrival) * (0.25 + 0.75 * Math.max(0.0, currentAlignment)));
			speed += (desiredSpeed - speed) * (1.0 - Math.exp(-4.0 * deltaTime));
			return heading.mul(speed);
		}

		public void coast() {
			// Drops any turn in progress and restores the cruising speed.
			angularVelocity.zero();
			speed = CHARGED_SPEED;
		}
	}

	/**
	 * Malice is clamped to 0-10, so the interval falls 12 units per level, from 150 to 30; malice
	 * 5 gives 90.
	 */
	public static int chargeIntervalUnits(int malice) {
		return 150 - 12 * Math.max(0, Math.min(10, malice));
	}

	/**
	 * True on ticks 6, 12, 18 and so on, never tick 0, and in charged mode only while fewer than
	 * MAX_STORED are held.
	 */
	public static boolean shouldGenerate(int ticks, boolean charged, int stored) {
		return ticks > 0 && ticks % INTERVAL == 0 && (!charged || stored < MAX_STORED);
	}

	/**
	 * Holds at most MAX_HITS distinct targets; record returns false when full or on a repeat.
	 */
	public static final class HitHistory {
		private final Set<UUID> targets = new HashSet<>();

		public boolean contains(UUID id) {
			return targets.contains(id);
		}

		public boolean record(UUID id) {
			return targets.size() < MAX_HITS && targets.add(id);
		}

		public boolean exhausted() {
			return targets.size() >= MAX_HITS;
		}

		/**
		 * An empty history saves as an empty string; order follows the HashSet and is not fixed.
		 */
		public String save() {
			return String.join(",", targets.stream().map(UUID::toString).toList());
		}

		/**
		 * Empty pieces and malformed UUIDs are skipped, and entries past MAX_HITS are dropped by
		 * record.
		 */
		public void load(String saved) {
			targets.clear();
			for (String id : saved.split(",")) {
				if (id.isEmpty()) {
					continue;
				}
				try {
					record(UUID.fromString(id));
				} catch (IllegalArgumentException ignored) {
					// Skip malformed entries.
				}
			}
		}
	}

	/**
	 * targetMaxHealth does not affect the result.
	 */
	public static float damage(float targetMaxHealth, boolean charged) {
		return charged ? 7.0f : 5.0f;
	}

	public static int witherTicks(boolean charged) {
		return charged ? 80 : 120;
	}

	/**
	 * The stored count is clamped to 0-40 and divided by 12 in integers: 11 gives 2, 12 gives 3,
	 * 40 gives 5.
	 */
	public static int auraParticles(int stored) {
		return 2 + Math.min(MAX_STORED, Math.max(0, stored)) / 12;
	}
}
