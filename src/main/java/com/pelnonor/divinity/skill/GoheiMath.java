/*
 * Pure helpers for gohei spirit costs, experience totals, damage and sphere tests, with no shared
 * state.
 */
package com.pelnonor.divinity.skill;

/**
 * Shared spirit cost and damage math for the gohei items.
 */
public final class GoheiMath {
    public static final int HOLD_COST_HALVES = 2;
    public static final int BARRIER_COST_HALVES = 6;
    public static final int MELEE_COST_HALVES = 4;
    public static final int BURST_COST_HALVES = 20;
    public static final int MENDING_COST_HALVES = 2;
    public static final double ATTACK_DAMAGE_BONUS = 4.0;

    private GoheiMath() {}

    public record Payment(int wholePoints, int remainingHalfPoint) {}

    /** Pays a cost given in half points with whole points, keeping any left-over half point. */
    public static Payment payment(int halfPointCredit, int costInHalves) {
        if (halfPointCredit < 0 || halfPointCredit > 1 || costInHalves < 0) {
            throw new IllegalArgumentException("Invalid experience payment");
        }
        int shortage = costInHalves - halfPointCredit;
        // Rounds the shortfall up to whole points; e.g. credit 0, cost 3: shortage 3, 2 whole
        // points, leaving half point 1; a negative shortage pays 0.
        int whole = Math.max(0, (shortage + 1) / 2);
        return new Payment(whole, halfPointCredit + whole * 2 - costInHalves);
    }

    /** Total experience needed to reach the given level. */
    public static long experienceAtLevel(int level) {
        long l = Math.max(0, level);
        // Three quadratics joined at 16 and 31: level 16 gives 352, 17 gives 394; negative levels
        // count as 0.
        if (l <= 16) return l * l + 6 * l;
        if (l <= 31) return (5 * l * l - 81 * l + 720) / 2;
        return (9 * l * l - 325 * l + 4440) / 2;
    }

    public static float meleeDamage(float maxHealth, boolean susceptible) {
        // Non-susceptible targets take a flat 1; susceptible ones with max health 200 take 4.
        return susceptible ? 3.0f + maxHealth * 0.005f : 1.0f;
    }

    public static float burstDamage(float maxHealth, boolean susceptible) {
        return susceptible ? 10.0f + maxHealth * 0.02f : 5.0f + maxHealth * 0.01f;
    }

    public static boolean insideSphere(double dx, double dy, double dz, double radius) {
        // Compares squared lengths, avoiding a square root; points on the surface count as inside.
        return dx * dx + dy * dy + dz * dz <= radius * radius;
    }
}
