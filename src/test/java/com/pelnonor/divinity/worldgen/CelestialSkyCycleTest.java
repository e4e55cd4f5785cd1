/*
 * Checks the realm's night cycle started by CelestialSkyCycle.start. The test samples the realm's
 * time value each tick and collects the elapsed counts sent to a player in CelestialSkyPayload.
 * One test maps the full 1200-tick cycle, and the other shows that losing the cycle's owner jumps
 * straight to the closing ramp.
 */
package com.pelnonor.divinity.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.network.CelestialSkyPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.class_1642;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CelestialSkyCycleTest {
    /**
     * The elapsed values of every sky payload sent to the player, in send order.
     */
    private static List<Integer> sky(class_3222 player) {
        return player.field_13987.sent.stream().filter(p -> p instanceof CelestialSkyPayload).map(p -> ((CelestialSkyPayload) p).elapsed()).toList();
    }

    @Test
    void aStartedCycleTurnsTheRealmToNightAndBackAndMayStartAgainOnceEnded() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        class_3222 player = game.player(realm, 0, 100, 0);
        // The realm rests at 6000 before any cycle.
        assertEquals(6000, realm.method_8532());
        // start refuses any world other than the realm, and refuses a second cycle while one runs.
        assertFalse(CelestialSkyCycle.start(game.world, player.method_5667()));
        assertTrue(CelestialSkyCycle.start(realm, player.method_5667()));
        assertFalse(CelestialSkyCycle.start(realm, player.method_5667()));
        long[] time = new long[1201];
        for (int elapsed = 1; elapsed <= 1200; elapsed++) {
            game.tick(1);
            time[elapsed] = realm.method_8532();
        }
        // The time ramps 120 per tick: 6000 + 50 × 120 gives 12000 at tick 50, and 18000 is
        // reached at tick 100. It holds there until 1099, climbs again to 29880 at 1199, and is
        // back at 6000 at 1200.
        Map<Integer, Long> expected = Map.of(50, 12000L, 99, 17880L, 100, 18000L, 1099, 18000L, 1150, 24000L, 1199, 29880L, 1200, 6000L);
        expected.forEach((elapsed, value) -> assertEquals(value, time[elapsed], "elapsed " + elapsed));
        // One payload every 10 elapsed ticks from 0 through 1190, 120 in all, then -1 at the end.
        List<Integer> payloads = new ArrayList<>(IntStream.rangeClosed(0, 119).map(i -> i * 10).boxed().toList());
        payloads.add(-1);
        assertEquals(payloads, sky(player));
        // Once the cycle has ended, a new one may start.
        assertTrue(CelestialSkyCycle.start(realm, player.method_5667()));
    }

    @Test
    void aCycleWhoseOwnerIsGoneSkipsToTheReturnRamp() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        class_3222 player = game.player(realm, 0, 100, 0);
        class_1642 owner = CelestialRealmTest.zombie(realm, 5, 100, 5);
        owner.method_5875(true);
        CelestialSkyCycle.start(realm, owner.method_5667());
        game.tick(30);
        // Removing the owner after 30 ticks makes the next tick jump to the 18000 hold. The
        // closing ramp then runs at 120 per tick: 24000 after 50 more ticks and 29880 after 49
        // beyond that.
        owner.method_31472();
        game.tick(1);
        assertEquals(18000, realm.method_8532());
        game.tick(50);
        assertEquals(24000, realm.method_8532());
        game.tick(49);
        assertEquals(29880, realm.method_8532());
        // The last tick ends the cycle and sends -1.
        game.tick(1);
        // from world time 31 on, elapsed runs 1069 ahead, and the every-10-ticks sends carry that offset
        assertEquals(List.of(0, 10, 20, 30, 1100, 1109, 1119, 1129, 1139, 1149, 1159, 1169, 1179, 1189, 1199, -1), sky(player));
    }
}
