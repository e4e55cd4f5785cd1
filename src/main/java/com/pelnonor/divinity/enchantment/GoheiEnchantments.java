/*
 * Derives levels, caps and scaled values for the mod's gohei enchantments. level reads one
 * enchantment's clamped level from a stack. melee and burst scale with the spiritual_power level
 * plus a share of maxHealth, and spike and cluster do the same from a level passed in. penaltyMode
 * and nextPenalty choose and grow a penalty counter.
 */
package com.pelnonor.divinity.enchantment;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class GoheiEnchantments {
    public static int level(class_1799 stack, String path) {
        // Stored enchantments take precedence over applied ones
        class_9304 enchantments = stack.method_58695(
                class_9334.field_49643,
                stack.method_58695(class_9334.field_49633, class_9304.field_49385)
        );
        for (class_6880<class_1887> enchantment : enchantments.method_57534()) {
            if (enchantment.method_40226(PelnonorSDivinity.id(path))) {
                // Levels are clamped to 0..4 for growth and 0..10 for every other path, so a level
                // of 12 returns 10.
                return Math.clamp(enchantments.method_57536(enchantment), 0, path.equals("growth") ? 4 : 10);
            }
        }
        return 0;
    }

    public static int tableCap(class_6880<class_1887> enchantment) {
        return enchantment.method_40226(PelnonorSDivinity.id("growth"))
                ? 2 : enchantment.method_40226(PelnonorSDivinity.id("spiritual_power"))
                ? 7 : enchantment.method_40226(PelnonorSDivinity.id("malice"))
                ? 6 : enchantment.comp_349().method_8183();
    }

    public static float melee(class_1799 stack, float maxHealth, boolean susceptible, boolean dark) {
        int spiritualPower = level(stack, "spiritual_power");
        // Integer division makes scaling 0 for levels 0-4, 1 for 5-9 and 2 at 10. For example,
        // susceptible and not dark at level 10 with maxHealth 200 gives 3 + 10 + 0.025 * 200 = 18.
        int scaling = spiritualPower / 5;
        if (dark) {
            return susceptible ? 6.0F + 0.75F * spiritualPower + (0.01F + 0.005F * scaling) * maxHealth
                    : 4.0F + 0.5F * spiritualPower + (0.005F + 0.005F * scaling) * maxHealth;
        }
        return susceptible ? 3 + spiritualPower + (0.005F + 0.01F * scaling) * maxHealth
                : 1.0F + 0.5F * spiritualPower + 0.005F * scaling * maxHealth;
    }

    public static float burst(class_1799 stack, float maxHealth, boolean susceptible) {
        int spiritualPower = level(stack, "spiritual_power");
        int scaling = spiritualPower / 5;
        return susceptible ? 10 + 3 * spiritualPower + (0.02F + 0.02F * scaling) * maxHealth
                : 5 + spiritualPower + (0.01F + 0.01F * scaling) * maxHealth;
    }

    public static float spike(int level, float maxHealth, boolean charged) {
        int clamped = Math.clamp(level, 0, 10);
        // clamped / 2 also truncates: level 7, charged, with maxHealth 100 gives 7 + 3 + 0.005 * 1
        // * 100 = 10.5.
        return (charged ? 7 : 5) + clamped / 2 + 0.005F * (clamped / 5) * maxHealth;
    }

    public static float cluster(int level, float maxHealth) {
        int clamped = Math.clamp(level, 0, 10);
        return 5 + 2 * (clamped / 2) + (0.01F + 0.01F * (clamped / 5)) * maxHealth;
    }

    public static int capacity(int spiritualPower) {
        // Ranges from 40 at level 0 to 120 at level 10 or above.
        return 40 + 8 * Math.clamp(spiritualPower, 0, 10);
    }

    public static int penaltyMode(class_1799 left, class_1799 right) {
        // Malice on either stack outranks spiritual_power, so mode 2 wins when both are present.
        if (level(left, "malice") > 0 || level(right, "malice") > 0) return 2;
        if (level(left, "spiritual_power") > 0 || level(right, "spiritual_power") > 0) return 1;
        return 0;
    }

    public static int nextPenalty(int current, int mode) {
        // Mode 2 doubles plus one up to 24 (0, 1, 3, 7, 15, 24) and mode 1 adds one up to 17. Any
        // other mode doubles plus one in long arithmetic capped at Integer.MAX_VALUE, so the int
        // never overflows.
        return mode == 2 ? (int) Math.min(24L, current * 2L + 1L)
                : mode == 1 ? Math.min(17, current + 1) : (int) Math.min(Integer.MAX_VALUE, current * 2L + 1L);
    }
}
