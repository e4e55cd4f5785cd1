/*
 * Checks the upkeep that gohei items take from their holder's experience, read through
 * GoheiSpirit, by giving players points and an item and then advancing the game. The first test
 * follows three holders for 100 ticks to show the drain rate per hand, the effect values each hand
 * grants, and what happens when the last point is gone. The second test shows a carried gohei
 * repaired out of the same pool. The third shows the dark gohei's penalty at zero points and that
 * only the effect it applied is removed.
 */
package com.pelnonor.divinity.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class GoheiUpkeepTest {
    private final TestGame game = TestGame.start();

    /**
     * Places a player at the given x, y 100 and z 0.5, adds the points and puts a fresh stack of
     * the item in the chosen hand.
     */
    private class_3222 holder(double x, int points, class_1268 hand, class_1792 item) {
        class_3222 player = game.player(x, 100, 0.5);
        player.method_7255(points);
        player.method_6122(hand, new class_1799(item));
        return player;
    }

    @Test
    void theGoheiDrainsAPointEvery100TicksInTheMainHand60InTheOffHandAndWeakensWhenSpiritIsGone() {
        class_3222 main = holder(0.5, 10, class_1268.field_5808, ModItems.HAKUREI_GOHEI);
        class_3222 off = holder(10.5, 10, class_1268.field_5810, ModItems.HAKUREI_GOHEI);
        class_3222 last = holder(20.5, 1, class_1268.field_5808, ModItems.HAKUREI_GOHEI);
        // After 59 ticks nobody has paid yet: the off hand pays on tick 60 and the main hand on
        // tick 100.
        game.tick(59);
        assertEquals(10, GoheiSpirit.availableWholeExperience(off));
        // The hands grant different effects. The off hand has a higher class_1294.field_5904 value
        // and also field_5913, while the main hand has field_5926 at 6 and no field_5913.
        assertEquals(2, off.method_6112(class_1294.field_5904).method_5578());
        assertEquals(1, off.method_6112(class_1294.field_5913).method_5578());
        assertEquals(1, main.method_6112(class_1294.field_5904).method_5578());
        assertEquals(6, main.method_6112(class_1294.field_5926).method_5578());
        assertNull(main.method_6112(class_1294.field_5913));
        game.tick(1);
        assertEquals(9, GoheiSpirit.availableWholeExperience(off));
        // At tick 99 the main hand still holds 10, and the one-point holder does not yet have
        // class_1294.field_5911.
        game.tick(39);
        assertEquals(10, GoheiSpirit.availableWholeExperience(main));
        assertFalse(last.method_6059(class_1294.field_5911));
        // At tick 100 the main hand pays its first point, and the one-point holder, now without
        // spirit, gains field_5911.
        game.tick(1);
        assertEquals(9, GoheiSpirit.availableWholeExperience(main));
        assertFalse(GoheiSpirit.hasSpirit(last));
        assertTrue(last.method_6059(class_1294.field_5911));
    }

    @Test
    void mendingRepairsACarriedGoheiForSpirit() {
        class_3222 player = game.player(0.5, 100, 0.5);
        player.method_7255(10);
        class_1799 worn = new class_1799(ModItems.HAKUREI_GOHEI);
        // Starts the stack at 10. After 20 ticks it reads 8 and the holder has one point fewer, so
        // one point bought two units of repair here.
        worn.method_7974(10);
        worn.method_7978(game.world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9101), 1);
        // Set into inventory slot 5, not a hand, to show that a gohei which is only carried is
        // mended too.
        player.method_31548().method_5447(5, worn);
        game.tick(20);
        assertEquals(8, worn.method_7919());
        assertEquals(9, GoheiSpirit.availableWholeExperience(player));
    }

    @Test
    void anEmptyDarkGoheiWithersItsHolderAndRemovesOnlyItsOwnWitherOnceSpiritReturns() {
        class_3222 player = holder(0.5, 0, class_1268.field_5808, ModItems.DARK_HAKUREI_GOHEI);
        class_3222 poisoned = holder(10.5, 0, class_1268.field_5808, ModItems.DARK_HAKUREI_GOHEI);
        // A field_5920 effect lasting 400 ticks that the gohei did not apply, so identity checks
        // can tell it apart from the gohei's own.
        class_1293 foreign = new class_1293(class_1294.field_5920, 400, 0);
        poisoned.method_6092(foreign);
        game.tick(1);
        // With zero points, one tick gives the bare holder field_5911 at 1 and field_5920 at 0,
        // while the other holder keeps the very same foreign instance.
        assertEquals(1, player.method_6112(class_1294.field_5911).method_5578());
        assertEquals(0, player.method_6112(class_1294.field_5920).method_5578());
        assertSame(foreign, poisoned.method_6112(class_1294.field_5920));
        // Once both holders have 5 points, the gohei removes its own field_5920 and leaves the
        // foreign instance alone, compared by identity.
        player.method_7255(5);
        poisoned.method_7255(5);
        game.tick(1);
        assertNull(player.method_6112(class_1294.field_5920));
        assertSame(foreign, poisoned.method_6112(class_1294.field_5920));
        assertEquals(2, player.method_6112(class_1294.field_5904).method_5578());
    }
}
