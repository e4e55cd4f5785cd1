/*
 * Tests the mod's block entity renderers by capturing what they submit into a command queue
 * instead of drawing it. render builds a renderer from the factory registered for a block entity
 * type, fills a fresh render state from a live entity at a given tick progress, and submits into a
 * new queue. Each test places blocks in a started TestGame world, sets or advances the world's
 * time, and checks part rotations, texture paths and vertex positions read back from that queue.
 */
package com.pelnonor.divinity.client.render.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.block.CelestialBellBlockEntity;
import com.pelnonor.divinity.block.SkyAltarBlocks;

import java.util.List;

import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_11659;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2741;
import net.minecraft.class_4587;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_630;
import net.minecraft.class_827;

import org.junit.jupiter.api.Test;

class BlockEntityRenderersTest {
    @SuppressWarnings("unchecked")
    static class_11659 render(class_2591<?> type, class_2586 entity, float tickProgress) {
        StandInHost.startClient();
        // The casts assume the factory registered for this type builds a renderer whose state type
        // is class_11954. Each call creates a new renderer, so no state carries over between
        // renders.
        var renderer = (class_827<class_2586, class_11954>) ((class_5614<class_2586, class_11954>) class_5616.FACTORIES.get(type))
                .create(new class_5614.class_5615());
        // The renderer supplies its own empty state, which method_74331 then fills from the
        // entity. tickProgress is the fraction of the current tick to interpolate by, from 0.0 to
        // 1.0 in these tests.
        class_11954 state = renderer.method_74335();
        renderer.method_74331(entity, state, tickProgress, class_243.field_1353, null);
        class_11659 queue = new class_11659();
        // A new pose stack and queue are used on each call, so the returned queue holds only this
        // renderer's commands.
        renderer.method_3569(state, new class_4587(), queue, new class_12075());
        return queue;
    }

    static class_630 bellBody(class_11659 queue) {
        // This assumes the bell renderer submits its bell model as the first model command. The
        // tests read the part's field_3674 as the swing and expect its field_3654 to stay at zero.
        return queue.models.getFirst().model().method_63512().method_32086("bell_body");
    }

    @Test
    void bellSwingsAwayFromItsRingAndComesToRest() {
        TestGame game = TestGame.start();
        class_2338 pos = new class_2338(40, 100, 40);
        game.world.method_8652(pos, SkyAltarBlocks.CELESTIAL_BELL.method_9564(), 3);
        // The cast assumes that placing CELESTIAL_BELL creates a CelestialBellBlockEntity at that
        // position.
        CelestialBellBlockEntity bell = (CelestialBellBlockEntity) game.world.method_8321(pos);
        assertEquals(0.0F, bellBody(render(SkyAltarBlocks.BELL_ENTITY, bell, 0.0F)).field_3674);

        bell.ring(class_2350.field_11034);
        game.tick(3);
        class_11659 queue = render(SkyAltarBlocks.BELL_ENTITY, bell, 0.5F);
        assertEquals("winois-divinity:textures/block/sky_bell_cloud.png", queue.models.getFirst().layer().texture().toString());
        // Three ticks after the ring from the field_11034 side, the swing is negative, and the
        // other axis is left unturned.
        assertTrue(bellBody(queue).field_3674 < 0.0F);
        assertEquals(0.0F, bellBody(queue).field_3654);
        // The swing lasts 50 ticks from the ring.
        game.tick(46);
        // Adding up the ticks gives 3 + 46 = 49 after the ring. At progress 0.99 the bell is still
        // short of tick 50 and swinging, and at progress 1.0 it reaches tick 50, where the angle
        // must be back at exactly zero.
        assertTrue(bellBody(render(SkyAltarBlocks.BELL_ENTITY, bell, 0.99F)).field_3674 != 0.0F);
        assertEquals(0.0F, bellBody(render(SkyAltarBlocks.BELL_ENTITY, bell, 1.0F)).field_3674);
    }

    @Test
    void portalDrawsItsRingAndVortexTurnedByItsFacing() {
        TestGame game = TestGame.start();
        for (class_2350 facing : List.of(class_2350.field_11043, class_2350.field_11034)) {
            // Each facing gets its own x, 60 or 70, so the two portals never share a block.
            class_2338 pos = new class_2338(facing == class_2350.field_11043 ? 60 : 70, 100, 60);
            game.world.method_8652(pos, SkyAltarBlocks.PORTAL.method_9564().method_11657(class_2741.field_12481, facing), 3);
            class_11659 queue = render(SkyAltarBlocks.PORTAL_ENTITY, game.world.method_8321(pos), 0.0F);
            // The rim, then on each face the vortex and four light bands.
            assertEquals(List.of("celestial_portal_light", "celestial_portal_vortex", "celestial_portal_light", "celestial_portal_light",
                    "celestial_portal_light", "celestial_portal_light", "celestial_portal_vortex", "celestial_portal_light",
                    "celestial_portal_light", "celestial_portal_light", "celestial_portal_light"),
                    queue.customs.stream().map(c -> c.layer().texture().method_12832().replaceAll(".*/|\\.png", "")).toList());
            // A 1.5-radius ring in the portal's plane, centred 1.5 above the block's centre.
            for (class_11659.CustomCommand command : queue.customs) {
                for (class_11659.Vertex v : command.vertices()) {
                    // With field_11043 the portal lies in the x-y plane, so z is the depth across
                    // it. With field_11034 the plane turns and x becomes the depth.
                    float across = facing == class_2350.field_11043 ? v.z : v.x;
                    float along = facing == class_2350.field_11043 ? v.x : v.z;
                    // Every vertex must stay within 0.0651 of the block's centre in depth, so the
                    // drawing is a thin slab in the portal's plane.
                    assertEquals(0.5F, across, 0.0651F);
                    // The bound 1.5 × √2 ≈ 2.121 is the distance to the corners of a square around
                    // a 1.5-radius circle centred at (0.5, 1.5). Quads covering that ring can
                    // reach those corners but no further.
                    assertTrue(Math.hypot(along - 0.5F, v.y - 1.5F) <= 1.5F * Math.sqrt(2) + 1.0E-4);
                }
            }
        }
    }

    @Test
    void portalVortexTurnsWithTheTimeOfDayEvenLateInTheWorld() {
        TestGame game = TestGame.start();
        class_2338 pos = new class_2338(80, 100, 60);
        game.world.method_8652(pos, SkyAltarBlocks.PORTAL.method_9564(), 3);
        List<List<Float>> start = vortex(game, pos, 1000);
        // 1.2 degrees a tick: a quarter turn in 75 ticks.
        List<List<Float>> quarter = vortex(game, pos, 1075);
        // At 1.2 degrees a tick, 75 ticks make 90 degrees. So vertex i after the quarter turn must
        // sit where vertex i + 1 sat at the start, and the % 4 wraps vertex 3 back to vertex 0.
        for (int i = 0; i < 4; i++) {
            assertEquals(start.get((i + 1) % 4).get(0), quarter.get(i).get(0), 1.0E-4F);
            assertEquals(start.get((i + 1) % 4).get(1), quarter.get(i).get(1), 1.0E-4F);
        }
        // Forty thousand days on, the angle still follows the time of day to the tick.
        List<List<Float>> nextDay = vortex(game, pos, 24000L * 40000 + 1000);
        for (int i = 0; i < 4; i++) assertEquals(start.get(i).get(0), nextDay.get(i).get(0), 1.0E-4F);
    }

    /**
     * The world's time field is set directly, with no ticking. The helper then returns the x and y
     * of each vertex of the second custom command, which by the order checked in the facing test
     * is the first vortex quad.
     */
    static List<List<Float>> vortex(TestGame game, class_2338 pos, long time) {
        game.world.time = time;
        class_11659 queue = render(SkyAltarBlocks.PORTAL_ENTITY, game.world.method_8321(pos), 0.0F);
        return queue.customs.get(1).vertices().stream().map(v -> List.of(v.x, v.y)).toList();
    }
}
