/*
 * Checks data-driven items: the tome's enchanted-book drops, the exact effects each origin apple
 * gives, and the durability, enchantability, attribute modifiers and mining speeds of origin tools
 * and armour. It then checks that equipped pieces change a player's attributes. Items are fetched
 * from the registry by the mod's id, and modifier reads one attribute's value from an item's
 * modifier list. The tome and apple tests raise the held stack to 2 before use, so consuming one
 * item leaves a count of 1 to check.
 */
package com.pelnonor.divinity.item;

import static com.pelnonor.divinity.item.GungnirItemTest.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.enchantment.ModEnchantments;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1294;
import net.minecraft.class_1320;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class OriginItemsTest {
    private final TestGame game = TestGame.start();

    /**
     * Looks up the item for path in registry field_41178 under the mod's id.
     */
    private static class_1792 item(String path) {
        return class_7923.field_41178.method_63535(PelnonorSDivinity.id(path));
    }

    /**
     * Takes the first modifier entry for the attribute and returns its value. An item with no
     * entry for it reads 0, so a missing modifier fails a nonzero expectation instead of throwing.
     */
    private static double modifier(class_1792 item, class_6880<class_1320> attribute) {
        return item.attributeModifiers().comp_2393().stream().filter(e -> e.attribute().equals(attribute))
                .mapToDouble(e -> e.modifier().comp_2449()).findFirst().orElse(0);
    }

    @Test
    void theTomeTurnsIntoFourBrokenDivinityBooks() {
        class_3222 player = game.player(0.5, 100, 0.5);
        class_1792 tome = item("broken_divinity_tome");
        class_1799 stack = hold(player, class_1268.field_5808, tome);
        // method_7934(-1) raises the count from 1 to 2, so using the tome once leaves a stack of 1
        // to check.
        stack.method_7934(-1);
        tome.method_7836(game.world, player, class_1268.field_5808);
        assertEquals(1, stack.method_7947());
        // Each of the four drops must be a field_8598 stack holding exactly one stored
        // enchantment, BROKEN_DIVINITY at level 1.
        List<class_1542> drops = game.world.method_8390(class_1542.class, null, e -> true);
        assertEquals(4, drops.size());
        for (class_1542 drop : drops) {
            class_1799 book = drop.method_6983();
            assertEquals(class_1802.field_8598, book.method_7909());
            class_9304 stored = book.method_58694(class_9334.field_49643);
            assertEquals(1, stored.method_57534().size());
            var entry = stored.method_57534().iterator().next();
            assertTrue(entry.method_40225(ModEnchantments.BROKEN_DIVINITY));
            assertEquals(1, stored.method_57536(entry));
        }
    }

    @Test
    void eatingEachOriginAppleGivesExactlyItsEffects() {
        Map<class_1792, List<class_1293>> apples = Map.of(
                OriginAppleItem.ITEM, List.of(new class_1293(class_1294.field_5918, 9600, 0), new class_1293(class_1294.field_5925, 9600, 0),
                        new class_1293(class_1294.field_5922, 9600, 0), new class_1293(class_1294.field_5898, 9600, 4), new class_1293(class_1294.field_5924, 600, 0)),
                OriginGoldenAppleItem.ITEM, List.of(new class_1293(class_1294.field_5907, 18000, 1), new class_1293(class_1294.field_5918, 18000, 0),
                        new class_1293(class_1294.field_5925, 18000, 0), new class_1293(class_1294.field_5922, 18000, 0), new class_1293(class_1294.field_5898, 18000, 9),
                        new class_1293(class_1294.field_5924, 1800, 2), new class_1293(class_1294.field_5915, 300, 1)),
                OriginEnchantedGoldenAppleItem.ITEM, List.of(new class_1293(class_1294.field_5907, 36000, 3), new class_1293(class_1294.field_5914, 36000, 19),
                        new class_1293(class_1294.field_5926, 36000, 9), new class_1293(class_1294.field_5904, 36000, 1), new class_1293(class_1294.field_5925, 36000, 0),
                        new class_1293(class_1294.field_5917, 36000, 1), new class_1293(class_1294.field_5922, 36000, 9), new class_1293(class_1294.field_5918, 36000, 0),
                        new class_1293(class_1294.field_5898, 36000, 19), new class_1293(class_1294.field_5924, 6000, 9), new class_1293(class_1294.field_5915, 3000, 9)));
        // every is the union of the effects any apple names. Each apple is therefore also checked
        // for the absence of effects that only the others give; effects no apple names are not
        // checked.
        List<class_6880<class_1291>> every = apples.values().stream().flatMap(List::stream).map(class_1293::method_5579).distinct().toList();
        int x = 0;
        for (var apple : apples.entrySet()) {
            // Each apple gets a fresh player 10 blocks further along x. Map.of sets no iteration
            // order, so which apple lands where can vary, and nothing here depends on it.
            class_3222 player = game.player(x += 10, 100, 0.5);
            class_1799 stack = hold(player, class_1268.field_5808, apple.getKey());
            stack.method_7934(-1);
            apple.getKey().method_7836(game.world, player, class_1268.field_5808);
            // After 32 ticks the count has fallen to 1. Durations are then compared exactly, so
            // they must still read the listed values.
            game.tick(32);
            assertEquals(1, stack.method_7947(), apple.getKey().toString());
            for (class_6880<class_1291> effect : every) {
                class_1293 expected = apple.getValue().stream().filter(e -> e.method_5579().equals(effect)).findFirst().orElse(null);
                class_1293 got = player.method_6112(effect);
                // A null expected means this apple must leave that effect absent; otherwise both
                // duration and amplifier must match.
                if (expected == null) assertNull(got, apple.getKey() + " " + effect);
                else assertEquals(List.of(expected.method_5584(), expected.method_5578()), List.of(got.method_5584(), got.method_5578()), apple.getKey() + " " + effect);
            }
        }
    }

    @Test
    void materialsGiveToolsAndArmourTheirNumbersWhichApplyToTheirWearerAndTheGoldenChestplateGlides() {
        // Each row holds the item, max damage, enchantability, and the values of its field_23721
        // and field_23723 modifiers.
        Object[][] tools = {
            {ModTools.ORIGIN_GOLDEN_SWORD, 8000, 60, 13.0, -2.2}, {ModTools.ORIGIN_GOLDEN_PICKAXE, 8000, 60, 11.0, -2.6},
            {ModTools.ORIGIN_GOLDEN_AXE, 8000, 60, 19.0, -2.8}, {ModTools.ORIGIN_NETHERITE_SWORD, 2500, 20, 9.0, -2.2},
            {ModTools.ORIGIN_NETHERITE_PICKAXE, 2500, 20, 7.0, -2.6}, {ModTools.ORIGIN_NETHERITE_AXE, 2500, 20, 14.0, -2.9}};
        for (Object[] tool : tools) {
            class_1792 item = (class_1792) tool[0];
            assertEquals(List.of(tool[1], tool[2]), List.of(item.maxDamage(), item.enchantability()), item.toString());
            assertEquals((double) tool[3], modifier(item, class_5134.field_23721), 1e-6, item.toString());
            assertEquals((double) tool[4], modifier(item, class_5134.field_23723), 1e-6, item.toString());
        }
        // The last rule of the tool component carries the asserted speed: 28 for the golden
        // pickaxe and 12 for the netherite axe.
        assertEquals(28.0F, new class_1799(ModTools.ORIGIN_GOLDEN_PICKAXE).method_58694(class_9334.field_50077).comp_2499().getLast().speed().orElseThrow());
        assertEquals(12.0F, new class_1799(ModTools.ORIGIN_NETHERITE_AXE).method_58694(class_9334.field_50077).comp_2499().getLast().speed().orElseThrow());

        // Each row holds the id, max damage, enchantability, and the field_23724, field_23725 and
        // field_23718 modifier values. Max damage is a per-piece multiplier of 11, 16, 15 or 13,
        // times 300 for golden pieces and 74 for netherite ones.
        Object[][] armour = {
            {"origin_golden_helmet", 11 * 300, 60, 6, 12.0, 0.5}, {"origin_golden_chestplate", 16 * 300, 60, 13, 12.0, 0.5},
            {"origin_golden_leggings", 15 * 300, 60, 10, 12.0, 0.5}, {"origin_golden_boots", 13 * 300, 60, 7, 12.0, 0.5},
            {"origin_netherite_helmet", 11 * 74, 15, 4, 4.0, 0.2}, {"origin_netherite_chestplate", 16 * 74, 15, 9, 4.0, 0.2},
            {"origin_netherite_leggings", 15 * 74, 15, 7, 4.0, 0.2}, {"origin_netherite_boots", 13 * 74, 15, 4, 4.0, 0.2}};
        for (Object[] piece : armour) {
            class_1792 item = item((String) piece[0]);
            assertEquals(List.of(piece[1], piece[2]), List.of(item.maxDamage(), item.enchantability()), item.toString());
            // piece[3] is boxed as an Integer, so it is cast to int and widened to double for the
            // delta compare.
            assertEquals((int) piece[3], modifier(item, class_5134.field_23724), 1e-6, item.toString());
            assertEquals((double) piece[4], modifier(item, class_5134.field_23725), 1e-6, item.toString());
            assertEquals((double) piece[5], modifier(item, class_5134.field_23718), 1e-6, item.toString());
            // Of all eight pieces, only the golden chestplate carries the field_54197 component.
            assertEquals(piece[0].equals("origin_golden_chestplate"), new class_1799(item).method_57826(class_9334.field_54197), item.toString());
        }

        // Held or worn, they set the player's attributes from its next tick, until taken off.
        class_3222 player = game.player(0.5, 100, 0.5);
        hold(player, class_1268.field_5808, ModTools.ORIGIN_NETHERITE_SWORD);
        // slots and pieces are kept in matching order, helmet to boots.
        List<class_1304> slots = List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166);
        List<String> pieces = List.of("helmet", "chestplate", "leggings", "boots");
        for (int i = 0; i < 4; i++) player.method_5673(slots.get(i), new class_1799(item("origin_netherite_" + pieces.get(i))));
        game.tick(1);
        class_1642 zombie = game.zombie(2, 100, 0.5, 100);
        player.method_7324(zombie);
        // The swing takes the fist's 1 plus the sword's 9.
        assertEquals(100 - (1 + 9), zombie.method_6032(), 1e-4);
        // field_23724 totals 4 + 9 + 7 + 4 = 24, and field_23725 totals four times 4 = 16.
        assertEquals(List.of(24.0, 16.0), List.of(player.method_45325(class_5134.field_23724), player.method_45325(class_5134.field_23725)));
        // Removing the chestplate and ticking once drops these by its 9 and 4, to 15 and 12.
        player.method_5673(class_1304.field_6174, class_1799.field_8037);
        game.tick(1);
        assertEquals(List.of(15.0, 12.0), List.of(player.method_45325(class_5134.field_23724), player.method_45325(class_5134.field_23725)));
    }
}
