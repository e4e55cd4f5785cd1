/*
 * Time and weight rules for PhantomEyeEvent, based on a 24,000-tick day.
 */
package com.pelnonor.divinity.skill;

public final class PhantomEyeRules {
    public static final int ATTEMPT_INTERVAL = 1_000;
    public static final int ATTEMPTS_PER_ROUND = 4;
    public static final int TOTAL_WEIGHT = 110;
    public static final float SPAWN_CHANCE = 0.4f;

    public static long expiresAt(final long time) {
        long day = Math.floorDiv(time, 24_000L);
        // A time at or after 23,000 counts as the next day. For example, 13,000 gives 71,000 and
        // 23,500 gives 95,000.
        if (Math.floorMod(time, 24_000L) >= 23_000L) {
            day++;
        }

        return (day + 2L) * 24_000L + 23_000L;
    }

    public static boolean night(final long time) {
        long t = Math.floorMod(time, 24_000L);
        return t >= 13_000L && t < 23_000L;
    }

    public static boolean active(final long time, final long expiry) {
        return expiry > time;
    }

    public static int variant(final int roll) {
        // Roll 0-49 gives variant 0, roll 50-89 gives variant 1 and any higher roll gives variant
        // 2.
        return roll < 50 ? 0 : roll < 90 ? 1 : 2;
    }

    private PhantomEyeRules() {}
}
