/*
 * Checks the rules behind the gohei enchantments: how a level is read from a stack and clamped,
 * the enchanting-table cap for each one, the anvil penalty mode chosen for a pair of stacks, and
 * how the repair penalty grows. The gohei helper enchants a fresh HAKUREI_GOHEI. The penalties
 * helper feeds nextPenalty its own last output to list a run of penalties from a start value.
 */
package com.pelnonor.divinity.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class GoheiEnchantmentsTest {
    private final TestGame game = TestGame.start();

    private class_1799 gohei(String path, int level) {
        class_1799 stack = new class_1799(ModItems.HAKUREI_GOHEI);
        stack.method_7978(game.enchantment(path), level);
        return stack;
    }

    private static List<Integer> penalties(int mode, int steps, int start) {
        List<Integer> out = new ArrayList<>(List.of(start));
        // Each step feeds back the previous value, so the list holds the start followed by steps
        // successors; steps 3 gives four entries.
        for (int i = 0; i < steps; i++) out.add(GoheiEnchantments.nextPenalty(out.getLast(), mode));
        return out;
    }

    @Test
    void levelsReadStoredFirstAndClampAndTheTableAndAnvilCapsHold() {
        class_1799 book = new class_1799(class_1802.field_8598);
        class_9304.class_9305 stored = new class_9304.class_9305(class_9304.field_49385);
        stored.method_57547(game.enchantment("spiritual_power"), 3);
        book.method_57379(class_9334.field_49643, stored.method_57549());
        class_9304.class_9305 applied = new class_9304.class_9305(class_9304.field_49385);
        applied.method_57547(game.enchantment("spiritual_power"), 9);
        applied.method_57547(game.enchantment("malice"), 9);
        book.method_57379(class_9334.field_49633, applied.method_57549());
        // A book carrying both sets reads from the stored one: spiritual_power gives the stored 3,
        // not the applied 9, and malice, which is only among the applied enchantments, reads 0.
        assertEquals(3, GoheiEnchantments.level(book, "spiritual_power"));
        assertEquals(0, GoheiEnchantments.level(book, "malice"));
        assertEquals(9, GoheiEnchantments.level(gohei("malice", 9), "malice"));
        // Levels are clamped per enchantment: growth 6 reads 4, while malice 12 and
        // spiritual_power 200 both read 10. Asking for growth on a gohei that has only malice
        // gives 0.
        assertEquals(List.of(4, 10, 10, 0), List.of(GoheiEnchantments.level(gohei("growth", 6), "growth"), GoheiEnchantments.level(gohei("malice", 12), "malice"),
                GoheiEnchantments.level(gohei("spiritual_power", 200), "spiritual_power"), GoheiEnchantments.level(gohei("malice", 3), "growth")));

        // Table caps are 2 for growth, 7 for spiritual_power and 6 for malice, while
        // broken_divinity gets the value read from its own definition.
        assertEquals(List.of(2, 7, 6, game.enchantment("broken_divinity").comp_349().method_8183()), List.of(GoheiEnchantments.tableCap(game.enchantment("growth")),
                GoheiEnchantments.tableCap(game.enchantment("spiritual_power")), GoheiEnchantments.tableCap(game.enchantment("malice")), GoheiEnchantments.tableCap(game.enchantment("broken_divinity"))));

        class_1799 plain = new class_1799(ModItems.HAKUREI_GOHEI);
        // Malice on either stack gives mode 2, even with spiritual_power on the other;
        // spiritual_power alone gives 1, and growth alone gives 0.
        assertEquals(List.of(2, 2, 1, 0), List.of(GoheiEnchantments.penaltyMode(gohei("malice", 1), gohei("spiritual_power", 5)),
                GoheiEnchantments.penaltyMode(plain, gohei("malice", 1)), GoheiEnchantments.penaltyMode(plain, gohei("spiritual_power", 1)),
                GoheiEnchantments.penaltyMode(plain, gohei("growth", 2))));
        // Mode 2 doubles and adds one (0, 1, 3, 7, 15) but tops out at 24 instead of 31; mode 1
        // only adds one and stops at 17; mode 0 doubles and adds one without reaching a cap here.
        assertEquals(List.of(0, 1, 3, 7, 15, 24, 24), penalties(2, 6, 0));
        assertEquals(List.of(15, 16, 17, 17), penalties(1, 3, 15));
        assertEquals(List.of(0, 1, 3, 7), penalties(0, 3, 0));
        // Doubling MAX_VALUE / 2 + 1 (1073741824) would pass the int range, and the result stays
        // pinned at MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, GoheiEnchantments.nextPenalty(Integer.MAX_VALUE / 2 + 1, 0));
    }
}
