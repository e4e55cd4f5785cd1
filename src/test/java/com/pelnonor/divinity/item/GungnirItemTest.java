/*
 * Tests Gungnir's release rules, its thrown spear and its shadow, its off-hand launch, and the
 * melee bonuses of Gungnir and Laevatain on a test world. useFor drives each release: it calls the
 * held item's use, ticks for the given time, then releases, so the tick count sets how long the
 * item was held. The static hold is shared by the other item tests to put a fresh stack in a hand
 * and return that same stack for later count and damage checks.
 */
package com.pelnonor.divinity.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.entity.GungnirEntity;
import com.pelnonor.divinity.entity.GungnirShadowEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1538;
import net.minecraft.class_1642;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class GungnirItemTest {
    private final TestGame game = TestGame.start();

    static class_1799 hold(class_3222 player, class_1268 hand, class_1792 item) {
        class_1799 stack = new class_1799(item);
        player.method_6122(hand, stack);
        return stack;
    }

    /**
     * Only the tick count sets how long the item is held. Three ticks throws in the tests below,
     * while two is refused.
     */
    private void useFor(class_3222 player, class_1268 hand, int ticks) {
        player.method_5998(hand).method_7909().method_7836(game.world, player, hand);
        game.tick(ticks);
        player.method_6075();
    }

    /**
     * Returns every entity of the type, in the order the query keeps, with no box and an
     * always-true filter.
     */
    private <T extends class_1297> List<T> all(Class<T> type) {
        return game.world.method_8390(type, null, e -> true);
    }

    @Test
    void sneakingReleaseThrowsTheSpearFromEyeHeightThatStrikesTheZombieItHits() {
        class_3222 player = game.player(0.5, 100, 0.5);
        player.sneaking = true;
        hold(player, class_1268.field_5808, ModItems.GUNGNIR);
        // The zombie is 12 blocks ahead and one below the player's eye height, on the spear's line
        // of flight.
        class_1642 zombie = game.zombie(0.5, player.method_23320() - 1, 12, 100);
        useFor(player, class_1268.field_5808, 3);

        GungnirEntity spear = all(GungnirEntity.class).getFirst();
        // The spear starts 0.1 below eye height with the player as owner, and the held stack is
        // used up.
        assertEquals(player.method_23320() - 0.1, spear.method_23318(), 1e-9);
        assertSame(player, spear.method_24921());
        assertTrue(player.method_6047().method_7960());
        // One tick later the spear is at z = 5.5, and two more ticks bring it to the zombie at z =
        // 12.
        game.tick(1);
        assertEquals(5.5, spear.method_23321(), 1e-6);

        // Its hit deals 28 + 8% of the zombie's max health as origin thunder, slows it and calls down lightning.
        game.tick(2);
        // 100 - (28 + 0.08 × 100) = 64 health remains.
        assertEquals(100 - (28 + 0.08F * 100), zombie.method_6032(), 1e-4);
        assertTrue(zombie.method_6081().method_49708(PelnonorSDivinity.ORIGIN_THUNDER));
        assertEquals(3, zombie.method_6112(class_1294.field_5909).method_5578());
        assertEquals(1, all(class_1538.class).size());
    }

    @Test
    void shadowThrowPiercesTheLivingOnItsPathAndFadesAfter240Ticks() {
        class_3222 player = game.player(0.5, 100, 0.5);
        class_1799 spear = hold(player, class_1268.field_5808, ModItems.GUNGNIR);
        class_1642 zombie = game.zombie(0.5, 100, 10, 100);
        // Without sneaking, the release keeps the same stack in hand with a count of 1 and spawns
        // a shadow instead of a spear.
        useFor(player, class_1268.field_5808, 3);

        GungnirShadowEntity shadow = all(GungnirShadowEntity.class).getFirst();
        assertSame(spear, player.method_6047());
        assertEquals(1, spear.method_7947());
        // One tick after release, the zombie at z = 10 takes 18 + 0.05 × 100 = 23 and field_5909
        // at amplifier 4, one above the thrown spear's.
        game.tick(1);
        assertEquals(100 - (18 + 0.05F * 100), zombie.method_6032(), 1e-4);
        assertTrue(zombie.method_6081().method_49708(PelnonorSDivinity.ORIGIN_THUNDER));
        assertEquals(4, zombie.method_6112(class_1294.field_5909).method_5578());
        assertEquals(1, all(class_1538.class).size());
        // Its thrower, standing where it flies next, is spared.
        player.method_5814(0.5, 100, 17.5);
        game.tick(1);
        // The lightning count staying at 1 shows that no strike followed the shadow's pass over
        // its thrower.
        assertEquals(player.method_6063(), player.method_6032());
        assertEquals(1, all(class_1538.class).size());
        // The shadow has lived 1 + 1 + 237 = 239 ticks since release and is not yet removed; the
        // 240th tick removes it.
        game.tick(237);
        assertFalse(shadow.method_31481());
        game.tick(1);
        assertTrue(shadow.method_31481());
    }

    @Test
    void offHandReleaseLaunchesThePlayerAlongTheLook() {
        class_3222 player = game.player(0.5, 100, 0.5);
        // Yaw 90, pitch -30 and a starting velocity of (0.5, 0, 0) show that the launch adds to
        // the player's motion rather than replacing it.
        player.method_36456(90);
        player.method_36457(-30);
        player.method_18800(0.5, 0, 0);
        hold(player, class_1268.field_5810, ModItems.GUNGNIR);
        useFor(player, class_1268.field_5810, 3);

        // The expected velocity is the old (0.5, 0, 0) plus twice the look vector.
        class_243 expected = new class_243(0.5, 0, 0).method_1019(player.method_5720().method_1021(2.0));
        assertEquals(0, player.method_18798().method_1020(expected).method_1033(), 1e-5);
        assertTrue(player.method_6123());
        // The player's UUID is registered in the static RIPTIDE_ACTIVE map, and the off-hand
        // release spawns neither a spear nor a shadow.
        assertTrue(GungnirItem.RIPTIDE_ACTIVE.containsKey(player.method_5667()));
        assertTrue(all(GungnirEntity.class).isEmpty() && all(GungnirShadowEntity.class).isEmpty());
    }

    @Test
    void meleeHitsAddOriginThunderAndHellfireInFullAfterTheBlow() {
        class_3222 player = game.player(0.5, 100, 0.5);
        class_1642 struck = game.zombie(2, 100, 0, 100);
        // Held from the player's next tick, the spear sets the blow's attack damage (1 + 28); its bonus follows in full.
        hold(player, class_1268.field_5808, ModItems.GUNGNIR);
        game.tick(1);
        player.method_7324(struck);
        // 100 - 29 - (12 + 0.07 × 100) = 52 remains.
        assertEquals(100 - 29 - (12 + 0.07F * 100), struck.method_6032(), 1e-4);
        assertTrue(struck.method_6081().method_49708(PelnonorSDivinity.ORIGIN_THUNDER));

        class_1642 burned = game.zombie(-2, 100, 0, 200);
        // Laevatain also needs a tick in hand before the swing uses its numbers.
        hold(player, class_1268.field_5808, ModItems.LAEVATAIN);
        game.tick(1);
        player.method_7324(burned);
        // The blow takes 18, then the bonus of 7 + 0.04 × 200 = 15 follows, so 200 - 18 - 15 = 167
        // remains.
        assertEquals(200 - 18 - (7 + 0.04F * 200), burned.method_6032(), 1e-4);
        assertTrue(burned.method_6081().method_48793().method_40226(PelnonorSDivinity.id("hellfire")));
        assertTrue(burned.method_5809());
    }

    @Test
    void releaseRulesRefuseShortHoldsAndKeepACreativeThrowersSpear() {
        class_3222 player = game.player(0.5, 100, 0.5);
        player.sneaking = true;
        class_1799 spear = hold(player, class_1268.field_5808, ModItems.GUNGNIR);
        // Two ticks is too short. Nothing is thrown, the stack keeps its count of 1, and no stat
        // is recorded.
        useFor(player, class_1268.field_5808, 2);
        assertTrue(all(GungnirEntity.class).isEmpty());
        assertEquals(1, spear.method_7947());
        assertTrue(player.stats.isEmpty());

        class_3222 creative = game.player(5.5, 100, 0.5);
        // In field_9220 mode the stack stays in hand with count 1 and no damage, and the thrown
        // entity's field_7572 is field_7594.
        creative.method_7336(class_1934.field_9220);
        creative.sneaking = true;
        class_1799 kept = hold(creative, class_1268.field_5808, ModItems.GUNGNIR);
        useFor(creative, class_1268.field_5808, 3);
        assertEquals(1, kept.method_7947());
        assertEquals(0, kept.method_7919());
        assertEquals(class_1665.class_1666.field_7594, all(GungnirEntity.class).getFirst().field_7572);
    }
}
