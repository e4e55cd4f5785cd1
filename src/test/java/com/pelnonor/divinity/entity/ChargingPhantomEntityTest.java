/*
 * Checks the charging phantom and its spear rider. The first test spawns one and reads the rider
 * made on the first tick: its type, weapon, enchantment, armour and starting value, then the
 * damage its dive deals at the difficulty set. The second drives MountedPhantomSpearGoal by hand
 * to show which target the rider picks, in what order, and when it charges. The last pins the pure
 * ChargingPhantomRules functions to boundary inputs.
 */
package com.pelnonor.divinity.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;

import java.util.List;

import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class ChargingPhantomEntityTest {
    @Test
    void itMountsAnArmouredSpearRiderAndItsDiveHitsForTheDifficultysDamage() {
        TestGame game = TestGame.start();
        // Under the difficulty set here a dive deducts 10; the rules test shows other difficulties
        // giving 0, 12 and 15.
        game.world.difficulty = class_1267.field_5805;
        class_3222 player = game.player(0, 93, 0);
        ChargingPhantomEntity phantom = game.spawn(ModEntities.CHARGING_PHANTOM, 10, 95, 0);
        // The rider is read after one tick, and the end of this test checks that another tick does
        // not add a second one.
        game.tick(1);
        class_1642 rider = (class_1642) phantom.method_5685().getFirst();
        assertTrue(List.of(class_1299.field_6051, class_1299.field_6071).contains(rider.method_5864()));
        // The rider is in the world near the phantom at x 10, not only attached to it.
        assertTrue(game.world.method_8390(class_1642.class, new class_238(0, 90, -10, 20, 100, 10), r -> true).contains(rider));
        assertSame(class_1802.field_63389, rider.method_6047().method_7909());
        // The enchantment is looked up in the world's registry so its level on the weapon can be
        // read.
        var sharpness = game.world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9118);
        assertEquals(4, class_1890.method_8225(sharpness, rider.method_6047()));
        assertSame(class_1802.field_8805, rider.method_6118(class_1304.field_6169).method_7909());
        assertSame(class_1802.field_8285, rider.method_6118(class_1304.field_6166).method_7909());
        assertEquals(60, rider.method_6063());
        assertEquals(60, rider.method_6032());
        // Ticks until the player's 20 first changes, so the first landed dive is the one measured;
        // 400 ticks bound the wait.
        for (int i = 0; i < 400 && player.method_6032() == 20; i++) game.tick(1);
        assertEquals(20 - 10, player.method_6032());
        game.tick(1);
        assertEquals(1, phantom.method_5685().size(), "the rider is made once");
    }

    @Test
    void theSpearRiderTakesItsMountsTargetThenItsOwnThenTheNearestPlayerAndChargesInRange() {
        TestGame game = TestGame.start();
        ChargingPhantomEntity phantom = game.spawn(ModEntities.CHARGING_PHANTOM, 0, 100, 0);
        game.tick(1);
        class_1642 rider = (class_1642) phantom.method_5685().getFirst();
        rider.method_5977(true);
        phantom.method_5977(true);
        class_3222 mountTarget = game.player(0, 100, 20);
        class_3222 riderTarget = game.player(0, 100, -30);
        class_3222 nearest = game.player(0, 100, 40);
        // The creative player is the closest, at 5 blocks, yet it is never chosen in any of the
        // steps below.
        class_3222 creative = game.player(5, 100, 0);
        creative.method_7336(class_1934.field_9220);
        // The goal is built for the rider and its methods are called directly, so each update step
        // can be checked alone.
        MountedPhantomSpearGoal goal = new MountedPhantomSpearGoal(rider);
        assertTrue(goal.method_6264());
        goal.method_6269();
        phantom.method_5980(mountTarget);
        rider.method_5980(riderTarget);
        // The mount's target at 20 blocks wins over the rider's own target, and 20 is within the
        // 24-block charge range.
        goal.method_6268();
        assertSame(mountTarget, rider.method_5968());
        assertTrue(rider.method_6115(), "charging the spear within 24 blocks");
        // Ten ticks charge the spear, so the next update lets it go.
        for (int i = 0; i < 10; i++) game.tick(1);
        goal.method_6268();
        assertFalse(rider.method_6115(), "released once charged");
        mountTarget.method_7336(class_1934.field_9220);
        // With the mount's target now creative, the rider falls back to its own target, 30 blocks
        // off and beyond the charge range.
        goal.method_6268();
        assertSame(riderTarget, rider.method_5968());
        assertFalse(rider.method_6115(), "no charge beyond 24 blocks");
        riderTarget.method_7336(class_1934.field_9220);
        // With the rider's target cleared as well, the nearest player that is not creative is
        // chosen: the one at 40, not the creative one at 5.
        rider.method_5980(null);
        goal.method_6268();
        assertSame(nearest, rider.method_5968());
        nearest.method_31472();
        // With no player left that qualifies, the target becomes null.
        goal.method_6268();
        assertNull(rider.method_5968());
        rider.method_5848();
        assertFalse(goal.method_6264(), "off its phantom the goal does not run");
    }

    @Test
    void chargingRulesForDivesRidersHitsAndEscapes() {
        // The first argument must reach 60 (59 fails); a nonzero second argument or a false flag
        // blocks the dive.
        assertTrue(ChargingPhantomRules.readyToDive(60, 0, Math.PI, 4, true));
        assertFalse(ChargingPhantomRules.readyToDive(59, 0, Math.PI, 4, true));
        assertFalse(ChargingPhantomRules.readyToDive(100, 1, Math.PI, 4, true));
        assertFalse(ChargingPhantomRules.readyToDive(100, 0, Math.PI, 4, false));
        // Below 200 the third and fourth arguments must reach pi and 4, so 3.9 and 3.14 both fail;
        // at 200 even zeros pass.
        assertFalse(ChargingPhantomRules.readyToDive(199, 0, Math.PI, 3.9, true));
        assertFalse(ChargingPhantomRules.readyToDive(199, 0, 3.14, 10, true));
        assertTrue(ChargingPhantomRules.readyToDive(200, 0, 0, 0, true));
        // Without the flag the speed is a flat .48; with it the speed rises with the number, from
        // .8 at -5 to 1.3 at 10 and 1.8 at 90.
        assertEquals(.48F, ChargingPhantomRules.flightSpeed(false, 50));
        assertEquals(.8F, ChargingPhantomRules.flightSpeed(true, -5));
        assertEquals(1.3F, ChargingPhantomRules.flightSpeed(true, 10));
        assertEquals(1.8F, ChargingPhantomRules.flightSpeed(true, 90));
        // 59 gives a zombie rider and 60 does not, so the cut-off is exactly 60.
        assertTrue(ChargingPhantomRules.zombieRider(59));
        assertFalse(ChargingPhantomRules.zombieRider(60));
        assertEquals(0, ChargingPhantomRules.damage(class_1267.field_5801));
        assertEquals(12, ChargingPhantomRules.damage(class_1267.field_5802));
        assertEquals(15, ChargingPhantomRules.damage(class_1267.field_5807));

        class_238 target = new class_238(0, 0, 0, 1, 2, 1);
        // Both ends lie outside the box, but the segment between them crosses it, so a fast pass
        // within one tick still counts.
        assertTrue(ChargingPhantomRules.touches(new class_243(-5, 1, .5), new class_243(5, 1, .5), target, .9, .5), "passed through within a tick");
        // Moving away from the box, a start at x 1.6 still counts and 1.7 does not: for these size
        // arguments the reach past the box's face at x 1 is between .6 and .7.
        assertTrue(ChargingPhantomRules.touches(new class_243(1.6, 1, .5), new class_243(9, 1, .5), target, .9, .5));
        assertFalse(ChargingPhantomRules.touches(new class_243(1.7, 1, .5), new class_243(9, 1, .5), target, .9, .5));

        // When every offset is allowed, the result runs 4 blocks along the given direction.
        assertEquals(new class_243(4, 0, 0), ChargingPhantomRules.escapeOffset(new class_243(10, 0, 0), offset -> true));
        // When only vertical offsets pass, 4 blocks straight up is chosen.
        assertEquals(new class_243(0, 4, 0), ChargingPhantomRules.escapeOffset(new class_243(10, 0, 0), offset -> offset.field_1352 == 0 && offset.field_1350 == 0));
        // With a short input, one block down is still tried and returned when it is the only
        // offset that passes.
        assertEquals(new class_243(0, -1, 0), ChargingPhantomRules.escapeOffset(new class_243(1, 0, 0), offset -> offset.equals(new class_243(0, -1, 0))));
        // Null when no offset passes.
        assertNull(ChargingPhantomRules.escapeOffset(new class_243(1, 0, 0), offset -> false));
    }
}
