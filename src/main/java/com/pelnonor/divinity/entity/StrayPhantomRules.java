/*
 * Holds constants and stateless functions that turn random rolls, difficulty and geometry into
 * values for StrayPhantomEntity.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_1267;
import net.minecraft.class_243;

public final class StrayPhantomRules
{
    public static final double SPEED_MULTIPLIER = 1.3D;
    public static final double SIZE_MULTIPLIER = 1.5D;
    public static final double ORBIT_RADIUS = 5.0D;
    public static final double ORBIT_SPEED_FACTOR = 0.6D;
    public static final int EXPERIENCE = 45;

    private StrayPhantomRules() {}

    /**
     * Sums a tangent of 0.8 in direction, a pull toward ORBIT_RADIUS of 0.8 * (5 - radius) clamped
     * to ±1.2, and a vertical term clamped to ±0.6, then scales everything by 0.78. At radius 7
     * the pull is -1.6, clamped to -1.2, so inward. A radius below 1.0E-5 falls back to the x
     * axis.
     */
    public static class_243 orbitVelocity(final class_243 offset, final double height, final int direction)
    {
        final class_243 radial0 = new class_243(offset.field_1352, 0.0D, offset.field_1350);
        final double radius = radial0.method_1033();
        final class_243 radial = radius < 1.0E-5D ? new class_243(1.0D, 0.0D, 0.0D) : radial0.method_1021(1.0D / radius);
        final double correction = Math.clamp((ORBIT_RADIUS - radius) * 0.8D, -1.2D, 1.2D);
        final class_243 tangent = new class_243(-radial.field_1350, 0.0D, radial.field_1352);
        return tangent.method_1021(direction * 0.8D)
                .method_1019(radial.method_1021(correction))
                .method_1031(0.0D, Math.clamp((height - offset.field_1351) * 0.4D, -0.6D, 0.6D), 0.0D)
                .method_1021(SPEED_MULTIPLIER * 0.6D);
    }

    public static int bowPower(final int roll) { return 4 + Math.clamp(roll, 0, 2); }

    public static float arrowDivergence(final float vanilla) { return vanilla * 0.25F; }

    public static boolean skeletonRider(final int roll) { return roll < 80; }

    /**
     * Clamping the roll keeps the result in 40..60 even for out-of-range rolls.
     */
    public static int recoveryTicks(final int roll) { return 40 + Math.clamp(roll, 0, 20); }

    public static boolean canDive(final boolean riderAlive, final int recoveryTicks, final boolean visible)
    {
        return !riderAlive && recoveryTicks == 0 && visible;
    }

    public static float damage(final class_1267 difficulty) {
        // The switch has no default branch, so it must cover every class_1267 constant; field_5801
        // deals no damage.
        return switch (difficulty) {
            case field_5801 -> 0.0F;
            case field_5805 -> 7.0F;
            case field_5802 -> 9.0F;
            case field_5807 -> 11.0F;
        };
    }
}
