/*
 * Checks the flight field a living celestial boss holds around itself. Survival players within 128
 * blocks lose flying and gliding on their next tick and are sent an abilities packet with both
 * flags false, while keeping their own ability flag on the server. Creative players and players
 * beyond the range are left alone, and a boss at zero health holds no one.
 */
package com.pelnonor.divinity.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;

import net.minecraft.class_1934;
import net.minecraft.class_2696;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CelestialFlightFieldTest {
    @Test
    void theFieldHoldsSurvivalPlayersWithin128BlocksOfALivingBoss() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        class_3222 inside = game.player(127, 100, 0);
        // 128.5 blocks from the boss at the same height is just past the range; the player at 127
        // is inside.
        class_3222 outside = game.player(0, 100, 128.5);
        class_3222 creative = game.player(10, 100, 0);
        creative.method_7336(class_1934.field_9220);
        assertTrue(CelestialFlightField.contains(inside));
        assertFalse(CelestialFlightField.contains(outside));
        assertFalse(CelestialFlightField.contains(creative));

        for (class_3222 player : new class_3222[] {inside, creative}) {
            // Both players are set flying and gliding so the tick shows the field clearing them
            // for the survival player only.
            player.method_31549().field_7478 = player.method_31549().field_7479 = true;
            player.gliding = true;
        }
        // Each player's tick holds the field through its mixin, and tells the client on entry.
        game.tick(1);
        assertFalse(inside.method_31549().field_7479 || inside.gliding);
        assertTrue(creative.method_31549().field_7479 && creative.gliding);
        // The last packet to the held player is the one built with (false, false).
        assertEquals(new class_2696(false, false), inside.field_13987.sent.getLast());
        assertTrue(inside.method_31549().field_7478, "the server keeps the player's own abilities");

        // Zero health alone is enough for contains to drop the player, with no further tick
        // needed.
        boss.method_6033(0);
        assertFalse(CelestialFlightField.contains(inside), "a dead boss holds no one");
    }
}
