package com.pelnonor.divinity.skill;

public final class DarkGoheiRules {
    /** One spirit point every 60 ticks. */
    public static final int MAIN_INTERVAL = 60;
    /** One spirit point every 20 ticks. */
    public static final int OFF_INTERVAL = 20;
    /** Spirit cost of an attack, in half points. */
    public static final int ATTACK_COST_HALVES = 10;

    private DarkGoheiRules() {}

    /** Susceptible targets take 6 plus 1% of max health; others 4 plus 0.5%. */
    public static float extraDamage(float maxHealth, boolean susceptible) {
        // Example: 200 max health gives 6 + 2 = 8 when susceptible and 4 + 1 = 5 otherwise.
        return susceptible ? 6.0f + maxHealth * 0.01f : 4.0f + maxHealth * 0.005f;
    }
}
