/*
 * Turns the death animation of nearby CelestialPhantomEntity instances into a camera shake.
 * strength is a pure function of animation time and distance. apply takes the strongest value
 * among bosses within 48 blocks, scales it by an option value and rotates the matrix stack on two
 * axes.
 */
package com.pelnonor.divinity.client;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

public final class CelestialDeathShake {
    private CelestialDeathShake() {
    }

    /**
     * The shake runs for 18 ticks from death tick 108. It rises over 2 ticks, then falls linearly,
     * and fades linearly with distance to zero at 48. For ticks 110 at distance 12: (1 - 2/18) * 1
     * * 0.75 = 0.667.
     */
    public static float strength(float ticks, double distance) {
        float t = ticks - 108.0F;
        if (t < 0.0F || t >= 18.0F || distance >= 48.0D) return 0.0F;
        return (float) ((1.0F - t / 18.0F) * Math.min(t / 2.0F, 1.0F) * Math.max(0.0D, 1.0D - distance / 48.0D));
    }

    public static void apply(class_4587 matrices, float delta) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) return;
        float amplitude = 0.0F;
        float time = 0.0F;
        for (CelestialPhantomEntity boss : client.field_1687.method_8390(CelestialPhantomEntity.class,
                client.field_1724.method_5829().method_1014(48.0D), boss -> boss.getDeathAnimationTicks() >= 108)) {
            // Adding the partial tick delta makes the shake move between ticks.
            float ticks = boss.getDeathAnimationTicks() + delta;
            float amount = strength(ticks, client.field_1724.method_5739(boss));
            if (amount > amplitude) {
                amplitude = amount;
                time = ticks;
            }
        }
        // The amplitude is scaled by the option value from method_48974; a value of zero disables
        // the shake.
        amplitude *= client.field_1690.method_48974().method_41753().floatValue();
        if (amplitude <= 0.0F) return;
        // Different frequencies on the two axes (2.1 and 1.7), so the motion does not repeat as a
        // single swing.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(
                (float) Math.sin(time * 2.1F) * 0.55F * amplitude));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(
                (float) Math.sin(time * 1.7F) * 0.30F * amplitude));
    }
}
