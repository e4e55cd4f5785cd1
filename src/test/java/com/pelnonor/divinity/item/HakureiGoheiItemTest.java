/*
 * Tests the Hakurei gohei's spirit costs: a held use that pushes mobs away, a sneaking burst with
 * a cooldown, and a paid melee bonus. Each draws on experience read through
 * GoheiSpirit.availableWholeExperience. Tests build players with spirited, which sets field_7520
 * and puts the gohei in hand, and they call the item's use directly. The static overlay is shared
 * with the dark gohei tests to build the expected overlay-flagged message for a key under the
 * message.winois-divinity. prefix.
 */
package com.pelnonor.divinity.item;

import static com.pelnonor.divinity.item.GungnirItemTest.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.skill.GoheiSpirit;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7298;

import org.junit.jupiter.api.Test;

class HakureiGoheiItemTest {
    private final TestGame game = TestGame.start();

    /**
     * Builds a translatable text from the prefixed key with args filled in, and sets the message's
     * flag to true.
     */
    static class_1657.Message overlay(String key, Object... args) {
        return new class_1657.Message(class_2561.method_43469("message.winois-divinity." + key, args), true);
    }

    private class_3222 spirited(double x, int level) {
        class_3222 player = game.player(x, 100, 0.5);
        player.field_7520 = level;
        hold(player, class_1268.field_5808, ModItems.HAKUREI_GOHEI);
        return player;
    }

    private class_1269 use(class_3222 player) {
        return ModItems.HAKUREI_GOHEI.method_7836(game.world, player, class_1268.field_5808);
    }

    @Test
    void spiritPaysForTheBarrierTheBurstAndAPaidSwingWithoutSpiritNothing() {
        class_3222 player = spirited(0.5, 10);
        class_1642 near = game.zombie(2.5, 100, 0.5, 100);
        // The held use takes 3 of the level-10 player's 160 at once. One tick later, the zombie
        // that started 2 blocks away has been pushed past x = 3.3.
        assertSame(class_1269.field_21466, use(player));
        assertEquals(160 - 3, GoheiSpirit.availableWholeExperience(player));
        game.tick(1);
        assertTrue(near.method_23317() > 3.3, "pushed to " + near.method_23317());
        player.method_6075();

        class_1642 far = game.zombie(0.5, 100, 7, 100);
        player.sneaking = true;
        // The burst takes 10, going from 157 to 147. It reaches both the pushed zombie and the one
        // 6.5 blocks away at z = 7.
        assertSame(class_1269.field_5812, use(player));
        assertEquals(157 - 10, GoheiSpirit.availableWholeExperience(player));
        for (class_1642 foe : List.of(near, far)) {
            // Zombies are undead: the burst deals them its undead amount.
            assertEquals(100 - (10 + 0.02F * 100), foe.method_6032(), 1e-4);
            assertTrue(foe.method_6081().method_49708(GoheiSpirit.EXTERMINATION));
            assertEquals(1, foe.method_6112(class_1294.field_5909).method_5578());
            assertTrue(foe.method_6059(class_1294.field_5911) && foe.method_6059(class_1294.field_5912));
        }

        // A level-0 player has no spirit. The use fails with the no_spirit overlay and no use
        // begins.
        class_3222 empty = spirited(20.5, 0);
        assertSame(class_1269.field_5814, use(empty));
        assertEquals(List.of(new class_1657.Message(class_2561.method_43471("message.winois-divinity.gohei.no_spirit"), true)), empty.messages);
        assertFalse(empty.method_6115());

        class_3222 swinger = spirited(40.5, 10);
        // spiritual_power at level 10 is put on the held gohei before the swing.
        swinger.method_6047().method_7978(game.enchantment("spiritual_power"), 10);
        class_1642 struck = game.zombie(41.5, 100, 0.5, 100);
        // The expected bonus is 3 + 10 + 0.025 × 100 = 15.5, so 100 - 1 - 15.5 = 83.5 remains.
        swinger.method_7324(struck);
        // The fist's 1, then the undead bonus in full within the hurt cooldown.
        assertEquals(100 - 1 - (3 + 10 + (0.005F + 0.01F * 2) * 100), struck.method_6032(), 1e-4);
        assertTrue(struck.method_6081().method_49708(GoheiSpirit.EXTERMINATION));
        assertEquals(1, struck.method_6112(class_1294.field_5909).method_5578());
        assertEquals(1, struck.method_6112(class_1294.field_5912).method_5578());
        // The swing is paid for: the spirit drops from 160 to 158 and the stack takes 1 damage.
        assertEquals(158, GoheiSpirit.availableWholeExperience(swinger));
        assertEquals(1, swinger.method_6047().method_7919());
    }

    @Test
    void burstRefusesDuringCooldownOrWithoutTenPointsAndSparesFriends() {
        class_3222 player = spirited(0.5, 10);
        player.sneaking = true;
        // Team names are plain strings on the test player. The ally shares "shrine", the builder
        // is in field_9220 mode, and the class_7298 entity and a zombie 9 blocks out make up the
        // set the burst must leave unhurt and without field_5912.
        player.team = "shrine";
        class_3222 ally = game.player(2.5, 100, 0.5);
        ally.team = "shrine";
        class_3222 builder = game.player(0.5, 100, 2.5);
        builder.method_7336(class_1934.field_9220);
        class_7298 allay = game.spawn(class_1299.field_38384, -2.5, 100, 0.5);
        class_1642 outside = game.zombie(0.5, 100, 9.5, 20);
        use(player);
        for (var spared : List.of(ally, builder, allay, outside)) {
            assertEquals(spared.method_6063(), spared.method_6032());
            assertNull(spared.method_6112(class_1294.field_5912));
        }

        long left = GoheiSpirit.availableWholeExperience(player);
        // One tick after the burst, a second sneaking use is refused with a cooldown overlay whose
        // argument is 5, and no spirit is taken.
        game.tick(1);
        assertSame(class_1269.field_5814, use(player));
        assertEquals(overlay("gohei.cooldown", 5), player.messages.getLast());
        assertEquals(left, GoheiSpirit.availableWholeExperience(player));

        // A level-1 player holds 7 points, below the burst's 10, and keeps all 7 after the
        // need_ten refusal.
        class_3222 poor = spirited(30.5, 1);
        poor.sneaking = true;
        assertSame(class_1269.field_5814, use(poor));
        assertEquals(List.of(new class_1657.Message(class_2561.method_43471("message.winois-divinity.gohei.need_ten"), true)), poor.messages);
        assertEquals(7, GoheiSpirit.availableWholeExperience(poor));
    }

    @Test
    void anUnpaidSwingEarnsNoBonusAndTheHeldBarrierStopsWhenSpiritRunsOut() {
        class_3222 player = spirited(0.5, 0);
        // method_7255(1) gives the level-0 player one point, too little to pay for the swing. The
        // zombie loses only the fist's 1 and the point stays.
        player.method_7255(1);
        class_1642 struck = game.zombie(1.5, 100, 0.5, 100);
        player.method_7324(struck);
        assertEquals(99, struck.method_6032(), 1e-4);
        assertFalse(struck.method_6059(class_1294.field_5912));
        assertEquals(1, GoheiSpirit.availableWholeExperience(player));

        class_3222 holder = spirited(30.5, 0);
        // With 4 points the held use takes 3, leaving 1. That keeps the use going through 20 more
        // ticks, and it ends on the 21st.
        holder.method_7255(4);
        assertSame(class_1269.field_21466, use(holder));
        assertEquals(1, GoheiSpirit.availableWholeExperience(holder));
        game.tick(20);
        assertTrue(holder.method_6115());
        game.tick(1);
        assertFalse(holder.method_6115());
    }
}
