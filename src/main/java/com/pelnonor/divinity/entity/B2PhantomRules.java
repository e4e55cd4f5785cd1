/*
 * Holds the boss's tuning constants and the phase decisions, which read no world state. Cycle
 * carries the phase and counters that the entity changes each tick and saves.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_1267;

/** Aviation boss cycle decisions with no Minecraft runtime state. */
public final class B2PhantomRules {
	public static final double SPEED_MULTIPLIER = 2.0D;
	public static final double SIZE_MULTIPLIER = 1.8D;
	public static final int EXPERIENCE = 40;
	public static final int MAX_RELOADS = 9;
	public static final int RELOAD_TICKS = 20 * 6;
	public static final int DROP_DELAY = 20;
	public static final double RELOAD_RADIUS = 14.0D;
	public static final double RELOAD_SPEED_FACTOR = 0.36D;

	public static boolean charged(boolean raining, boolean thundering, int rolledPercent) {
		// 50% in rain without thunder, otherwise 10%.
		int chance = raining && !thundering ? 50 : 10;
		return rolledPercent < chance;
	}

	/**
	 * The bomber must be within 5 blocks horizontally (25 squared) and 4–12 blocks above the
	 * target.
	 */
	public static boolean dropZone(double horizontalDistanceSquared, double heightAboveTarget) {
		return horizontalDistanceSquared <= 25.0D && heightAboveTarget >= 4.0D
				&& heightAboveTarget <= 12.0D;
	}

	public static float damage(class_1267 difficulty) {
		return switch (difficulty) {
			case field_5801 -> 0.0F;
			case field_5805 -> 6.0F;
			case field_5802 -> 8.0F;
			case field_5807 -> 10.0F;
		};
	}

	/**
	 * The roll is clamped so the result stays between 40 and 60; a roll of 25 gives 60.
	 */
	public static int recoveryTicks(int rolledExtra) {
		return 40 + Math.clamp(rolledExtra, 0, 20);
	}

	public enum Phase {BOMB, RELOAD, RAM}

	public static final class Cycle {
		public Phase phase = Phase.BOMB;
		public int reloads;
		public int reloadTicks;
		public int dropTicks;

		public void checkHealth(float health, float maximumHealth) {
			if (health < maximumHealth * 0.5F) {
				phase = Phase.RAM;
				dropTicks = 0;
			}
		}

		/**
		 * Any tick outside the zone resets the count; it returns true from the 20th straight valid
		 * tick in BOMB.
		 */
		public boolean aim(boolean validHoverPosition) {
			dropTicks = validHoverPosition ? dropTicks + 1 : 0;
			return phase == Phase.BOMB && dropTicks >= DROP_DELAY;
		}

		public void payloadGone() {
			dropTicks = 0;
			reloadTicks = 0;
			// After 9 reloads, the next lost payload switches to RAM.
			phase = reloads >= MAX_RELOADS ? Phase.RAM : Phase.RELOAD;
		}

		public boolean tickReload() {
			// With pre-increment, this is true from the 120th RELOAD tick and stays true until
			// reloaded resets it.
			return phase == Phase.RELOAD && ++reloadTicks >= RELOAD_TICKS;
		}

		public void reloaded() {
			reloads++;
			reloadTicks = 0;
			dropTicks = 0;
			phase = Phase.BOMB;
		}
	}

	private B2PhantomRules() {
	}
}
