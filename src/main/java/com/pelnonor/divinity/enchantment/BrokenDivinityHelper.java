/*
 * Counts how many equipped stacks on an entity carry the BROKEN_DIVINITY key. countBrokenDivinity
 * walks class_1304.field_54086, keeps only slots whose method_5925 is
 * class_1304.class_1305.field_6178, and skips empty stacks. It asks hasBrokenDivinity about each
 * remaining stack, which returns on the first entry from class_1890.method_57532 that matches, so
 * each slot adds at most one regardless of level.
 */
package com.pelnonor.divinity.enchantment;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_6880;
import net.minecraft.class_9304;

public class BrokenDivinityHelper {
    public static int countBrokenDivinity(class_1309 entity) {
        int brokenDivinityCount = 0;

        for (class_1304 equipmentSlot : class_1304.field_54086) {
            if (equipmentSlot.method_5925() != class_1304.class_1305.field_6178) continue;
            class_1799 stack = entity.method_6118(equipmentSlot);
            if (stack.method_7960()) continue;
            if (hasBrokenDivinity(stack)) {
                brokenDivinityCount++;
            }
        }
        return brokenDivinityCount;
    }

    public static boolean hasBrokenDivinity(class_1799 stack) {
        class_9304 enchantments = class_1890.method_57532(stack);

        for (class_6880<class_1887> enchantmentEntry : enchantments.method_57534()) {
            if (enchantmentEntry.method_40225(ModEnchantments.BROKEN_DIVINITY)) {
                return true;
            }

        }
        return false;
    }
}
