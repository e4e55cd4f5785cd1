/*
 * Holds the tuning rules ChargingPhantomEntity calls: when an orbit may become a dive, flight
 * speed, and random rolls mapped to orbit radius, recovery length and rider type. It also picks
 * escape directions and runs a swept contact test. Every method depends only on its arguments, so
 * the entity supplies the rolls from its own random source.
 */
package com.pelnonor.divinity.entity;

import java.util.function.Predicate;

import net.minecraft.class_1267;
import net.minecraft.class_238;
import net.minecraft.class_243;

public final class ChargingPhantomRules {
	public static final double SPEED_MULTIPLIER = 2.88;
	public static final double SIZE_MULTIPLIER = 1.7;
	public static final int EXPERIENCE = 120;

	private ChargingPhantomRules() {}

	/**
	 * Needs no recovery left, visibility and at least 60 orbit ticks. After that it needs either
	 * half a lap (π radians) while 4 or more blocks above the target, or 200 orbit ticks
	 * regardless of travel and height.
	 */
	public static boolean readyToDive(int orbitTicks, int recoveryTicks, double angularTravel, double heightAboveTarget, boolean visible) {
		return recoveryTicks == 0 && visible && orbitTicks >= 60
			&& (angularTravel >= Math.PI && heightAboveTarget >= 4.0 || orbitTicks >= 200);
	}

	public static float flightSpeed(boolean charging, int chargeTicks) {
		// Charge speed ramps from 0.8 to 1.8 over the first 20 ticks, e.g. 10 ticks gives 1.3;
		// negative counts act as 0.
		return charging ? 0.8F + Math.min(1.0F, Math.max(0, chargeTicks) / 20.0F) : 0.48F;
	}

	public static double orbitRadius(int roll) {
		return (16 + roll) * 0.8;
	}

	/**
	 * Tries 24 directions plus straight up and down at distances 4, 2 and 1, scoring alignment
	 * with the heading, distance and upward elevation. Only a strictly higher clear score replaces
	 * the best, so ties keep the earlier candidate; null means none was clear.
	 */
	public static class_243 escapeOffset(class_243 desired, Predicate<class_243> clear) {
		class_243 heading = desired.method_1029();
		class_243 best = null;
		double score = -Double.MAX_VALUE;
		for (double distance : new double[] {4.0, 2.0, 1.0}) {
			for (int elevation = -1; elevation <= 1; elevation++) {
				for (int i = 0; i < 8; i++) {
					double angle = i * Math.PI / 4.0;
					class_243 direction = new class_243(Math.cos(angle), elevation, Math.sin(angle)).method_1029();
					class_243 offset = direction.method_1021(distance);
					// Level and straight along the heading at distance 4 scores 1 + 0.6 = 1.6.
					double candidate = direction.method_1026(heading) + distance * 0.15 + elevation * 0.12;
					if (candidate > score && clear.test(offset)) {
						best = offset;
						score = candidate;
					}
				}
			}
			for (int sign : new int[] {1, -1}) {
				class_243 offset = new class_243(0.0, sign * distance, 0.0);
				double candidate = offset.method_1029().method_1026(heading) + distance * 0.15 + sign * 0.12;
				if (candidate > score && clear.test(offset)) {
					best = offset;
					score = candidate;
				}
			}
		}
		return best;
	}

	public static float damage(class_1267 difficulty) {
		return switch (difficulty) {
			case field_5801 -> 0.0F;
			case field_5805 -> 10.0F;
			case field_5802 -> 12.0F;
			case field_5807 -> 15.0F;
		};
	}

	public static int recoveryTicks(int roll) {
		return 60 + roll;
	}

	public static boolean zombieRider(int roll) {
		return roll < 60;
	}

	public static boolean touches(class_243 startCenter, class_243 endCenter, class_238 target, double width, double height) {
		// Grows the target by half the mover's size plus 0.2 per axis, then counts either centre
		// inside or the segment between them crossing it, so a fast mover cannot pass through
		// between ticks.
		class_238 expanded = target.method_1009(width / 2.0 + 0.2, height / 2.0 + 0.2, width / 2.0 + 0.2);
		return expanded.method_1006(startCenter) || expanded.method_1006(endCenter) || expanded.method_992(startCenter, endCenter).isPresent();
	}
}
