/*
 * Tests the ground ripple, which lifts the top block of each ground column within a radius as a
 * tagged block display that rises and then vanishes, spreading outward from a centre. The displays
 * helper finds them by the divinity_ripple tag. The first test records each display's first tick,
 * last tick and highest lift over flat ground. The second checks which columns are skipped and
 * that a radius-40 ripple is held to a number of new displays per tick and live at once. It also
 * checks that a tagged display not created by a ripple is dropped.
 */
package com.pelnonor.divinity.entity;

import static com.pelnonor.divinity.entity.CelestialPhantomEntityTest.ALL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.block.SkyAltarBlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_8113;

import org.junit.jupiter.api.Test;

class CelestialGroundRippleTest {
    static List<class_8113.class_8115> displays(class_3218 world) {
        // ALL is wide enough to hold every display these tests create.
        return world.method_8390(class_8113.class_8115.class, ALL, display -> display.method_5752().contains("divinity_ripple"));
    }

    @Test
    void aRippleLiftsTheTopBlocksOutwardAsDisplaysThatAreGoneAfterTwelveTicks() {
        TestGame game = TestGame.start();
        game.ground(64, 10);
        CelestialGroundRipple.spawn(game.world, new class_243(0.5, 65, 0.5), 3);
        Map<class_8113.class_8115, Integer> born = new HashMap<>(), gone = new HashMap<>();
        Map<class_8113.class_8115, Double> highest = new HashMap<>();
        // For each display: born is the first tick it is seen, highest its peak lift above the
        // ground top at y 64, and gone the first tick it is missing again.
        for (int tick = 1; tick <= 30; tick++) {
            game.tick(1);
            List<class_8113.class_8115> now = displays(game.world);
            for (class_8113.class_8115 display : now) {
                born.putIfAbsent(display, tick);
                highest.merge(display, display.method_23318() - 64, Math::max);
            }
            for (class_8113.class_8115 display : born.keySet()) if (!now.contains(display)) gone.putIfAbsent(display, tick);
        }
        // 29 columns lie within distance 3 of the centre column: 7 at x 0, 5 at each of x ±1 and
        // ±2, and 1 at each of x ±3.
        assertEquals(29, born.size(), "the disc of radius 3");
        for (class_8113.class_8115 display : born.keySet()) {
            assertSame(class_2246.field_10508, display.blockState().method_26204());
            double distance = Math.hypot(display.method_23317(), display.method_23321());
            // The birth tick is ceil(2 × distance) + 1: the centre appears on tick 1, a column at
            // distance 1 on tick 3, and one at √5 ≈ 2.24 on ceil(4.47) + 1 = 6.
            assertEquals((int) Math.ceil(distance * 2) + 1, born.get(display), "half a block a tick outward");
            // Every display is first missing exactly 13 ticks after it was first seen, and at its
            // peak it stands .905 above where it began.
            assertEquals(13, gone.get(display) - born.get(display));
            assertEquals(.905, highest.get(display), 1e-6);
        }
    }

    @Test
    void aRippleSkipsColumnsItCannotLiftAndThrottlesItsDisplays() {
        TestGame game = TestGame.start();
        game.ground(64, 40);
        // The radius-1 ripple below meets an air column at (1, 0), the celestial bell at (0, 1),
        // and at (-1, 0) a top block at y 80, 15 above the ripple's y of 65.
        game.world.method_8652(new class_2338(1, 64, 0), class_2246.field_10124.method_9564(), 3);
        game.world.method_8652(new class_2338(0, 64, 1), SkyAltarBlocks.CELESTIAL_BELL.method_9564(), 3);
        game.world.method_8652(new class_2338(-1, 80, 0), class_2246.field_10508.method_9564(), 3);
        // Radius -1 adds no displays; only the radius-1 ripple contributes to the two found below.
        CelestialGroundRipple.spawn(game.world, new class_243(0.5, 65, 0.5), -1);
        CelestialGroundRipple.spawn(game.world, new class_243(0.5, 65, 0.5), 1);
        game.tick(10);
        // Of the five columns within radius 1, only (0, 0) and (0, -1) are lifted; sorting by z
        // descending fixes their order.
        assertEquals(List.of(new class_2338(0, 64, 0), new class_2338(0, 64, -1)), displays(game.world).stream().map(d -> d.method_24515()).sorted((a, b) -> b.method_10260() - a.method_10260()).toList(),
                "air, a block entity and a column 15 up are skipped");

        int columns = 0;
        // Counts the columns within distance 40, the disc a radius-40 ripple covers.
        for (int dx = -40; dx <= 40; dx++) for (int dz = -40; dz <= 40; dz++) if (Math.hypot(dx, dz) <= 40) columns++;
        CelestialGroundRipple.spawn(game.world, new class_243(0.5, 65, 0.5), 40);
        // seen starts with the two radius-1 displays, which are still alive at tick 10, so they
        // are not counted as fresh.
        Set<class_8113.class_8115> seen = new HashSet<>(displays(game.world));
        int most = 0, live = 0;
        for (int tick = 0; tick < 200; tick++) {
            game.tick(1);
            List<class_8113.class_8115> now = displays(game.world);
            live = Math.max(live, now.size());
            int fresh = 0;
            for (class_8113.class_8115 display : now) if (seen.add(display)) fresh++;
            most = Math.max(most, fresh);
        }
        // The same three columns are skipped again, and the two earlier displays are added to the
        // total.
        assertEquals(columns - 3 + 2, seen.size());
        // No tick adds more than 96 new displays, and some tick reaches that number; the live
        // count never exceeds 1024.
        assertEquals(96, most);
        assertTrue(live <= 1024, "live " + live);

        // A display tagged by hand, not made by a ripple, is removed as soon as it joins the
        // world.
        class_8113.class_8115 stray = new class_8113.class_8115(class_1299.field_42460, game.world);
        stray.method_5780("divinity_ripple");
        game.world.method_8649(stray);
        assertTrue(stray.method_31481(), "an untracked ripple display is dropped when it loads");
    }
}
