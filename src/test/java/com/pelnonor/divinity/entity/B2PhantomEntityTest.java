/*
 * Tests the B2 phantom at two levels: spawned entities in a test game, and the B2PhantomRules
 * helpers on their own. The entity tests show the bomber carrying a tagged creeper, dropping it
 * lit over its target after DROP_DELAY ticks in the drop zone, and then standing off higher while
 * it reloads. Below half health it skips the payload and rams for a damage set by difficulty. The
 * rules test drives a Cycle by hand through aim, payloadGone, tickReload and reloaded. After ten
 * payloads, or on dropping below half health, the cycle moves to RAM.
 */
package com.pelnonor.divinity.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;

import net.minecraft.class_1267;
import net.minecraft.class_1548;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class B2PhantomEntityTest {

    @Test
    void aB2BelowHalfHealthMakesNoPayloadAndRamsForTheDifficultysDamage() {
        TestGame game = TestGame.start();
        // At this difficulty the ram costs the player 10 of its 20 health.
        game.world.difficulty = class_1267.field_5807;
        class_3222 player = game.player(0, 93, 0);
        B2PhantomEntity b2 = game.spawn(ModEntities.B2_PHANTOM, 10, 95, 0);
        // 19.9 sits just under the half-health line (the rules test places it at 20 of 40), so the
        // bomber goes straight to ramming.
        b2.method_6033(19.9F);
        // Ticks until the first hit lands, giving up after 400.
        for (int i = 0; i < 400 && player.method_6032() == 20; i++) game.tick(1);
        assertEquals(20 - 10, player.method_6032());
        assertFalse(b2.method_5782(), "no creeper once ramming");
        // 30 more ticks fall inside the 40 to 60 tick recovery, so no second hit lands.
        game.tick(30);
        assertEquals(10, player.method_6032(), "one hit per charge, then a 40-60 tick recovery");
    }

    @Test
    void itsFirstTickMountsAPayloadDroppedLitOverTheTargetAfterTwentyTicksInTheZone() {
        TestGame game = TestGame.start();
        game.ground(92, 12);
        // 100 health keeps the player alive through the creeper blast, so the target stays set.
        class_3222 player = CelestialPhantomEntityTest.sturdy(game.player(0, 93, 0), 100);
        B2PhantomEntity b2 = game.spawn(ModEntities.B2_PHANTOM, 6, 96, 0);
        game.tick(1);
        // A single tick is enough for the creeper to be the bomber's first passenger, carrying
        // B2BombAccess.TAG.
        class_1548 creeper = assertInstanceOf(class_1548.class, b2.method_5685().getFirst());
        assertTrue(creeper.method_5752().contains(B2BombAccess.TAG));
        int carried = 0;
        while (creeper.method_5854() == b2 && carried++ < 300) game.tick(1);
        assertNull(creeper.method_5854(), "dropped within " + carried + " ticks");
        assertTrue(carried >= B2PhantomRules.DROP_DELAY);
        // At the drop the bomber is 4 to 12 blocks above the player, the height band dropZone
        // accepts.
        assertTrue(b2.method_23318() - player.method_23318() >= 4 && b2.method_23318() - player.method_23318() <= 12);
        assertSame(player, b2.method_5968());
        for (int i = 0; i < 60 && !creeper.method_31481(); i++) game.tick(1);
        assertTrue(creeper.method_31481(), "the lit creeper blew up");
        assertTrue(player.method_6032() < 100);
        game.tick(40);
        assertTrue(b2.method_23318() - player.method_23318() > 12, "reloading, it stands off higher");
    }

    @Test
    void b2RulesChargeAtTheirChancesAndRamAfterTenPayloadsOrHalfHealth() {
        // The third argument is compared against a threshold: with the second flag false, 49
        // passes and 50 fails; with it true, 9 passes and 10 fails.
        assertTrue(B2PhantomRules.charged(true, false, 49));
        assertFalse(B2PhantomRules.charged(true, false, 50));
        assertTrue(B2PhantomRules.charged(true, true, 9));
        assertFalse(B2PhantomRules.charged(true, true, 10));
        // The first argument may be at most 25 and the second must lie within 4..12, with every
        // bound inclusive.
        assertTrue(B2PhantomRules.dropZone(25, 4) && B2PhantomRules.dropZone(0, 12));
        assertFalse(B2PhantomRules.dropZone(25.01, 8) || B2PhantomRules.dropZone(0, 3.99) || B2PhantomRules.dropZone(0, 12.01));
        assertEquals(0, B2PhantomRules.damage(class_1267.field_5801));
        assertEquals(6, B2PhantomRules.damage(class_1267.field_5805));
        assertEquals(8, B2PhantomRules.damage(class_1267.field_5802));
        // recoveryTicks clamps its input into 40..60.
        assertEquals(40, B2PhantomRules.recoveryTicks(-5));
        assertEquals(60, B2PhantomRules.recoveryTicks(99));

        B2PhantomRules.Cycle cycle = new B2PhantomRules.Cycle();
        // Per payload: aim(true) stays false for DROP_DELAY - 1 calls, an aim(false) restarts the
        // count, and the DROP_DELAY-th consecutive aim(true) returns true. payloadGone then enters
        // RELOAD, tickReload turns true on its RELOAD_TICKS-th call, and reloaded returns to BOMB.
        for (int payload = 1; payload <= 10; payload++) {
            for (int tick = 1; tick < B2PhantomRules.DROP_DELAY; tick++) assertFalse(cycle.aim(true));
            assertFalse(cycle.aim(false), "leaving the zone restarts the count");
            for (int tick = 1; tick < B2PhantomRules.DROP_DELAY; tick++) assertFalse(cycle.aim(true));
            assertTrue(cycle.aim(true));
            cycle.payloadGone();
            // After the tenth payloadGone the cycle goes to RAM instead of RELOAD, so the reload
            // checks are skipped.
            if (payload == 10) break;
            assertEquals(B2PhantomRules.Phase.RELOAD, cycle.phase);
            for (int tick = 1; tick < B2PhantomRules.RELOAD_TICKS; tick++) assertFalse(cycle.tickReload());
            assertTrue(cycle.tickReload());
            cycle.reloaded();
            assertEquals(B2PhantomRules.Phase.BOMB, cycle.phase);
        }
        assertEquals(B2PhantomRules.Phase.RAM, cycle.phase);
        assertFalse(cycle.aim(true), "no drop while ramming");

        B2PhantomRules.Cycle hurt = new B2PhantomRules.Cycle();
        // 20 of 40 is exactly half and stays in BOMB, while 19.9 switches to RAM, so the switch
        // needs strictly less than half.
        hurt.checkHealth(20, 40);
        assertEquals(B2PhantomRules.Phase.BOMB, hurt.phase);
        hurt.checkHealth(19.9F, 40);
        assertEquals(B2PhantomRules.Phase.RAM, hurt.phase);
    }
}
