/*
 * Gives fixed timing and size values for crying obsidian spikes, plus curves that map a phase to
 * how far a spike has risen.
 */
package com.pelnonor.divinity.skill;

public final class WeepingSpikeRules {
	public static final int COST_HALVES = 20;
	public static final int COOLDOWN = 30;
	public static final int CLUSTERS = 10;
	public static final int STEP_DELAY = 2;
	public static final int DURATION = 28;
	public static final int HIT_INTERVAL = 5;
	public static final float CONTACT_WIDTH = 1.296f;
	public static final float CONTACT_HEIGHT = 2.208f;

	private WeepingSpikeRules() {
	}

	public static float contactHeight(float phase) {
		return visibleHeight(phase) * 1.2f;
	}

	public static boolean active(int phase) {
		return phase >= 4 && phase <= 24;
	}

	public static float damage(float targetMaxHealth) {
		return 5f + 0.01f * targetMaxHealth;
	}

	public static float emergence(float phase) {
		return emergence(phase, 0f);
	}

	/**
	 * Rises over 4 phase units after delay with a cubic ease-out, then from phase 22 sinks over 6
	 * with a smoothstep. Phase 2 gives 0.875, phase 25 gives 0.5 and phase 28 gives 0.
	 */
	public static float emergence(float phase, float delay) {
		float rise = Math.max(0f, Math.min(1f, (phase - delay) / 4f));
		float setback = Math.max(0f, Math.min(1f, (phase - 22f) / 6f));
		float burst = 1f - (1f - rise) * (1f - rise) * (1f - rise);
		float settle = setback * setback * (3f - 2f * setback);
		return burst * (1f - settle);
	}

	/**
	 * Full emergence shows 1.84; below about 0.124 emergence the height clamps to 0.
	 */
	public static float visibleHeight(float phase) {
		return Math.max(0f, 1.84f - 2.1f * (1f - emergence(phase)));
	}

	/**
	 * Parts 0-10 cycle through 0, 0.35 and 0.7; from part 11 on, the delays cycle through 1, 2 and
	 * 3.
	 */
	public static float partDelay(int part) {
		return part < CLUSTERS + 1 ? part % 3 * .35f : 1 + (part - CLUSTERS - 1) % 3;
	}

	public static boolean canHit(long tick, long lastHit) {
		return tick - lastHit >= HIT_INTERVAL;
	}
}
