/*
 * Checks the stray phantom and its bow rider. The first test shows the phantom circling above the
 * target while the rider lives and diving only once the rider is gone. The second drives
 * MountedPhantomBowGoal by hand and records the tick of each new arrow, so the pace of the draw
 * and the cooldown can be read off. The last pins the pure StrayPhantomRules functions to edge
 * inputs.
 */
package com.pelnonor.divinity.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1547;
import net.minecraft.class_1667;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class StrayPhantomEntityTest {
    @Test
    void itMountsABowmanCirclesAboveTheTargetWhileHeLivesThenDives() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 93, 0);
        StrayPhantomEntity phantom = game.spawn(ModEntities.STRAY_PHANTOM, 6, 95, 0);
        game.tick(1);
        class_1547 rider = (class_1547) phantom.method_5685().getFirst();
        assertTrue(List.of(class_1299.field_6137, class_1299.field_6098).contains(rider.method_5864()));
        assertSame(class_1802.field_8102, rider.method_6047().method_7909());
        // The enchantment is looked up in the world's registry so its level on the bow can be
        // read.
        var power = game.world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9103);
        int level = class_1890.method_8225(power, rider.method_6047());
        // The level is allowed anywhere from 4 to 6, so any spread within that range passes.
        assertTrue(level >= 4 && level <= 6, "power " + level);
        // Sixty ticks let the phantom settle into its circle before each tick is checked.
        game.tick(60);
        for (int i = 0; i < 200; i++) {
            game.tick(1);
            // The player stands at x 0 and z 0, so this is the horizontal distance from the
            // target.
            double radius = Math.hypot(phantom.method_23317(), phantom.method_23321());
            assertTrue(radius < 9 && phantom.method_23318() > player.method_23318(), "circling at " + phantom.method_73189());
        }
        assertEquals(20, player.method_6032(), "no dive while the rider lives");
        // Once the rider is ended by this call, the phantom is free to dive.
        rider.method_5768(game.world);
        for (int i = 0; i < 200 && player.method_6032() == 20; i++) game.tick(1);
        // One dive deducts 9 at the difficulty this test leaves unchanged.
        assertEquals(20 - 9, player.method_6032());
    }

    @Test
    void theBowRiderShootsItsMountsTargetAtTheDifficultysPace() {
        TestGame game = TestGame.start();
        game.world.difficulty = class_1267.field_5807;
        StrayPhantomEntity phantom = game.spawn(ModEntities.STRAY_PHANTOM, 0, 100, 0);
        game.tick(1);
        class_1547 rider = (class_1547) phantom.method_5685().getFirst();
        rider.method_5977(true);
        phantom.method_5977(true);
        class_3222 target = game.player(0, 100, 20);
        phantom.method_5980(target);
        MountedPhantomBowGoal goal = new MountedPhantomBowGoal(rider);
        assertTrue(goal.method_6264());
        goal.method_6269();
        Set<Integer> arrows = new HashSet<>();
        List<Integer> shotAt = new ArrayList<>();
        // Each tick runs one goal update and then one game tick, so a recorded tick number counts
        // goal updates.
        for (int tick = 1; tick <= 70; tick++) {
            goal.method_6268();
            game.tick(1);
            for (class_1667 arrow : game.world.method_8390(class_1667.class, new class_238(-50, 0, -50, 50, 200, 50), arrow -> true))
                if (arrows.add(arrow.method_5628())) {
                    shotAt.add(tick);
                    // The target is at z 20, so a z speed above 1 means the arrow flew toward it.
                    assertTrue(arrow.method_18798().field_1350 > 1, "shot toward the target");
                }
        }
        assertSame(target, rider.method_5968());
        // The first arrow appears on tick 21 and the next on tick 62.
        assertEquals(List.of(21, 62), shotAt, "a 20-tick draw, then 20 ticks of hard-difficulty cooldown");
        target.method_7336(class_1934.field_9220);
        goal.method_6268();
        // Once the target is creative, the next update does not draw the bow.
        assertFalse(rider.method_6115(), "a creative target is not shot at");
        rider.method_5848();
        // The goal cannot start once the rider is no longer mounted.
        assertFalse(goal.method_6264());
    }

    @Test
    void strayRulesForOrbitRidersBowsAndDives() {
        class_243 pull = StrayPhantomRules.orbitVelocity(new class_243(3, 0, 0), 0, 1);
        // From x 3 the pull out to radius 5 is capped at 1.2, and each component is then scaled by
        // .78.
        assertEquals(1.2 * .78, pull.field_1352, 1e-9, "the pull out to radius 5 is capped at 1.2");
        // The sideways part along z is .8 before scaling, taking its direction from the last
        // argument of 1.
        assertEquals(.8 * .78, pull.field_1350, 1e-9);
        class_243 onRing = StrayPhantomRules.orbitVelocity(new class_243(0, -2, 5), 3, -1);
        // At radius 5 there is no outward pull, so only the sideways .8 remains, now along x.
        assertEquals(.8 * .78, onRing.field_1352, 1e-9);
        assertEquals(0, onRing.field_1350, 1e-9);
        // Two below the wanted height of 3, the climb is capped at .6 before scaling.
        assertEquals(.6 * .78, onRing.field_1351, 1e-9, "the climb is capped at .6");
        class_243 above = StrayPhantomRules.orbitVelocity(new class_243(0, 2, 0), 2, 1);
        // With no horizontal offset at all the result stays finite.
        assertTrue(Double.isFinite(above.method_1033()));
        // Power is kept between 4 and 6, so -1 gives 4 and 7 gives 6.
        assertEquals(4, StrayPhantomRules.bowPower(-1));
        assertEquals(6, StrayPhantomRules.bowPower(7));
        // 79 gives a skeleton rider and 80 does not, so the cut-off is exactly 80.
        assertTrue(StrayPhantomRules.skeletonRider(79));
        assertFalse(StrayPhantomRules.skeletonRider(80));
        assertEquals(60, StrayPhantomRules.recoveryTicks(30));
        assertTrue(StrayPhantomRules.canDive(false, 0, true));
        // Only false, 0 and true together allow a dive; changing any one of the three blocks it.
        assertFalse(StrayPhantomRules.canDive(true, 0, true) || StrayPhantomRules.canDive(false, 1, true) || StrayPhantomRules.canDive(false, 0, false));
        assertEquals(0, StrayPhantomRules.damage(class_1267.field_5801));
        assertEquals(7, StrayPhantomRules.damage(class_1267.field_5805));
        assertEquals(11, StrayPhantomRules.damage(class_1267.field_5807));
    }
}
