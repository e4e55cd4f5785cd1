package com.pelnonor.divinity.entity;

/**
 * Caps each hit at 20 damage and limits accumulated damage to a budget of 20 that recharges by 0.8 per tick.
 */
public final class CelestialDamageBudget {
    private float available = 20;

    public void tick() {
        available = Math.min(20, available + .8f);
    }

    public float limit(float amount, boolean ignoresBudget) {
        // NaN and non-positive amounts give 0.
        if (!(amount > 0)) return 0;
        float hit = Math.min(amount, 20);
        if (ignoresBudget) return hit;
        // Once the budget is spent, hits pass only 0.1 until ticks refill it at .8 each.
        if (available <= 0) return 0.1f;
        // With 5 available, a 12 hit passes 5.
        float accepted = Math.min(hit, available);
        available = Math.max(0, available - accepted);
        return accepted;
    }

    public float available() {
        return available;
    }

    public void restore(float amount) {
        // Non-finite values restore the full budget; others are clamped to 0..20.
        available = Float.isFinite(amount) ? Math.clamp(amount, 0.0F, 20.0F) : 20;
    }
}
