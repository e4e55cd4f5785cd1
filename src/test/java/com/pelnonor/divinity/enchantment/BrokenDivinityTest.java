/*
 * Exercises the broken_divinity enchantment on the mod's origin armour inside a test game shared
 * by the tests of one instance. The enchanted helper builds a mod item stack with the enchantment
 * at a given level, or with none at level 0. The tests check three things: the helper that counts
 * armour slots carrying the enchantment, the swimming boost the enchanted boots give the client's
 * own player, and the death save of the enchanted chestplate, which works once in any 3600 ticks.
 */
package com.pelnonor.divinity.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.client.TestClient;
import com.pelnonor.divinity.item.ModItems;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class BrokenDivinityTest {
    private final TestGame game = TestGame.start();

    private class_1799 enchanted(String item, int level) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(PelnonorSDivinity.id(item)));
        // Level 0 leaves the stack unenchanted, which is how the chestplate below counts as armour
        // without the enchantment.
        if (level > 0) stack.method_7978(game.enchantment("broken_divinity"), level);
        return stack;
    }

    @Test
    void theHelperFindsTheEnchantmentAndCountsOnlyArmourSlotsHavingIt() {
        class_3222 player = game.player(0.5, 100, 0.5);
        player.method_5673(class_1304.field_6169, enchanted("origin_golden_helmet", 1));
        player.method_5673(class_1304.field_6166, enchanted("origin_golden_boots", 3));
        player.method_5673(class_1304.field_6174, enchanted("origin_golden_chestplate", 0));
        player.method_5673(class_1304.field_6173, enchanted("origin_golden_sword", 1));
        player.method_5673(class_1304.field_6171, enchanted("origin_golden_axe", 1));
        // Only the helmet (level 1) and the boots (level 3) qualify: the chestplate has no
        // enchantment, and the sword and axe sit in hand slots. So the result is 2, a count of
        // slots, not the level sum 4.
        assertEquals(2, BrokenDivinityHelper.countBrokenDivinity(player));
        assertTrue(BrokenDivinityHelper.hasBrokenDivinity(player.method_6118(class_1304.field_6166)));
        assertFalse(BrokenDivinityHelper.hasBrokenDivinity(player.method_6118(class_1304.field_6174)));
        // A stack with a different enchantment, and a plain vanilla item, must both read as
        // lacking it.
        class_1799 sharp = new class_1799(ModItems.GUNGNIR);
        sharp.method_7978(game.world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9118), 2);
        assertFalse(BrokenDivinityHelper.hasBrokenDivinity(sharp));
        assertFalse(BrokenDivinityHelper.hasBrokenDivinity(new class_1799(class_1802.field_8598)));
    }

    @Test
    void theBootsSpeedUpTheSwimmingOfTheClientsOwnPlayerAcrossOnly() {
        // The boots go on the player the joined client controls, the one whose swimming the boost
        // applies to.
        class_746 self = TestClient.join(TestClient.world(game), game.player(0.5, 100, 0.5)).field_1724;
        self.method_5673(class_1304.field_6166, enchanted("origin_golden_boots", 1));
        self.method_18800(0.1, 0.1, 0.1);
        self.method_6091(class_243.field_1353);
        class_243 dry = self.method_18798();
        // The same 0.1 velocity and one movement step are run dry and then with swimming forced
        // on; the horizontal parts must come out 2.2 times the dry result and the vertical part
        // unchanged.
        self.swimming = true;
        self.method_18800(0.1, 0.1, 0.1);
        self.method_6091(class_243.field_1353);
        assertEquals(new class_243(dry.field_1352 * 2.2, dry.field_1351, dry.field_1350 * 2.2), self.method_18798());
    }

    @Test
    void aDeathInTheChestplateIsSurvivedAtHalfHealthOnceEvery3600Ticks() {
        class_3222 player = game.player(0.5, 100, 0.5);
        player.method_5673(class_1304.field_6174, enchanted("origin_netherite_chestplate", 1));
        // A 1000-point hit would kill outright; with the chestplate the player lives at exactly
        // half its maximum health and particles are emitted.
        player.method_64397(game.world, game.world.method_48963().method_48830(), 1000);
        assertTrue(player.method_5805());
        assertEquals(player.method_6063() * 0.5F, player.method_6032());
        assertFalse(game.world.particles.isEmpty());

        // Past the hurt cooldown but within 3600 ticks of the first, a second lethal hit is fatal.
        game.tick(20);
        // The 20 ticks plus 3579 added to the clock put this hit 3599 ticks after the first, one
        // short of 3600.
        game.world.time += 3579;
        player.method_64397(game.world, game.world.method_48963().method_48830(), 1000);
        assertFalse(player.method_5805());

        // The save belongs to the chestplate alone: a player wearing the enchantment on a helmet
        // dies from the same hit.
        class_3222 bare = game.player(5.5, 100, 0.5);
        bare.method_5673(class_1304.field_6169, enchanted("origin_netherite_helmet", 1));
        bare.method_64397(game.world, game.world.method_48963().method_48830(), 1000);
        assertFalse(bare.method_5805());
    }
}
