/*
 * Drives SkyAltarLocator through the Sky Eye item and directly. A thrown eye stays tagged as
 * searching while its request runs, then flies toward a found altar or ends with a not_found
 * message. voidBiome leaves no candidate chunk able to start an altar, so searches end without
 * generating chunks, while chunks generated before it keep their altars. The tests also pin the
 * refusal of a ninth search while eight run, the 8192-block reach, and a deadline measured in
 * world time.
 */
package com.pelnonor.divinity.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.item.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1542;
import net.minecraft.class_1672;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6872;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class SkyAltarLocatorTest {
    // no altar can start in the void, so each candidate is skipped without a chunk request
    private static void voidBiome(class_3218 world) {
        var theVoid = world.method_30349().method_30530(class_7924.field_41236).method_10223(class_2960.method_60656("the_void")).orElseThrow();
        // The biome lookup is replaced for the whole world, so chunks generated afterwards get
        // the_void; the third test generates its two altar chunks before calling this, so those
        // keep their altars.
        world.method_14178().method_12129().method_12098().biomes = pos -> theVoid;
    }

    private static class_1657.Message message(String key) {
        return new class_1657.Message(class_2561.method_43471("message.winois-divinity.sky_eye." + key), true);
    }

    @Test
    void aSkyEyeIsHeldWhileItsSearchRunsThenFliesToTheAltarInRangeOrEndsNotFound() {
        TestGame game = TestGame.start();
        // The altar's first placement, cast to class_6872, yields the start chunk for (0, 0) from
        // the world seed, where the eye should lead and the altar block is later expected at y 65.
        class_6872 spread = (class_6872) game.world.method_14178().method_46642().method_46708(SkyAltarStructureTest.altar(game.world)).getFirst();
        class_1923 altar = spread.method_40169(game.world.method_8412(), 0, 0);
        // Standing 40.5 blocks lower in x than that chunk, the player's eye must gain x while
        // flying to the altar, which the 40-tick check measures.
        class_3222 player = game.player(altar.method_33940() - 40.5, 70, altar.method_33942() + 0.5);
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.SKY_EYE));
        ModItems.SKY_EYE.method_7836(game.world, player, class_1268.field_5808);
        class_1672 eye = game.world.method_8390(class_1672.class, null, e -> true).getFirst();
        // The altar's chunk is the nearest candidate: it is generated on request and the eye turns toward it.
        game.tick(3);
        assertFalse(eye.method_5752().contains("divinity_sky_eye_searching"));
        double x = eye.method_23317();
        game.tick(40);
        assertTrue(eye.method_23317() > x + 1);
        game.tick(60);
        assertTrue(eye.method_31481());
        assertTrue(game.world.method_8390(class_1542.class, null, e -> true).isEmpty());
        // Its chunk's generation placed the altar, which a Sky Eye then lights.
        class_2338 top = new class_2338(altar.method_33940(), 65, altar.method_33942());
        assertEquals(SkyAltarBlocks.ALTAR.method_9564(), game.world.method_8320(top));
        class_1799 another = new class_1799(ModItems.SKY_EYE);
        player.method_6122(class_1268.field_5808, another);
        // Using a second eye on the altar's top face sets field_12488 to true;
        // SkyAltarStructureTest shows a fresh altar has it false.
        TestGame.useOn(game.world, player, another, top, class_2350.field_11036);
        assertEquals(true, game.world.method_8320(top).method_11654(class_2741.field_12488));

        // With no altar in range, the eye outlives the 80 ticks of a vanilla eye until its search ends not found.
        TestGame empty = TestGame.start();
        voidBiome(empty.world);
        class_3222 searcher = empty.player(0.5, 70, 0.5);
        searcher.method_6122(class_1268.field_5808, new class_1799(ModItems.SKY_EYE));
        ModItems.SKY_EYE.method_7836(empty.world, searcher, class_1268.field_5808);
        class_1672 held = empty.world.method_8390(class_1672.class, null, e -> true).getFirst();
        empty.tick(100);
        assertFalse(held.method_31481());
        assertTrue(held.method_5752().contains("divinity_sky_eye_searching"));
        // Ticking one at a time stops as soon as the eye ends; the single not_found message shows
        // the search ended once within those 1100 ticks.
        for (int i = 0; i < 1100 && !held.method_31481(); i++) empty.tick(1);
        assertEquals(List.of(message("not_found")), searcher.messages);
    }

    @Test
    void aNinthSearchIsBusyAndASearchWithoutAltarEndsNotFound() {
        TestGame game = TestGame.start();
        voidBiome(game.world);
        game.world.method_8621().size = 2048; // leaves 16 candidate chunks
        List<class_3222> players = new ArrayList<>();
        List<class_1269> results = new ArrayList<>();
        // No tick runs inside this loop, so all nine searches are requested while none has ended.
        for (int i = 0; i < 9; i++) {
            class_3222 player = game.player(i * 3, 64, 0);
            player.method_6122(class_1268.field_5808, new class_1799(ModItems.SKY_EYE));
            players.add(player);
            results.add(ModItems.SKY_EYE.method_7836(game.world, player, class_1268.field_5808));
        }
        // The eighth use gives field_52422 and the ninth field_5814 with the busy message, so
        // eight searches run together and the ninth is refused; that refusal still makes
        // method_7904 true for the stack in hand.
        assertEquals(List.of(class_1269.field_52422, class_1269.field_5814), List.of(results.get(7), results.get(8)));
        assertEquals(List.of(message("busy")), players.get(8).messages);
        assertTrue(players.get(8).method_7357().method_7904(players.get(8).method_6047()));
        // Only eight eyes exist around the first player, all searching, as the refused ninth use
        // spawned none.
        List<class_1672> eyes = game.world.method_8390(class_1672.class, players.get(0).method_5829().method_1014(64), e -> true);
        assertEquals(8, eyes.size());
        assertTrue(eyes.stream().allMatch(e -> e.method_5752().contains("divinity_sky_eye_searching")));

        class_3222 inRealm = game.player(game.server.method_3847(CelestialRealm.WORLD), 0, 100, 0);
        inRealm.method_6122(class_1268.field_5808, new class_1799(ModItems.SKY_EYE));
        assertEquals(class_1269.field_5814, ModItems.SKY_EYE.method_7836(inRealm.method_51469(), inRealm, class_1268.field_5808));
        assertEquals(List.of(message("overworld")), inRealm.messages);
        // A second use by the first player during its search is refused as well and adds no
        // message, since each of the eight players later holds only not_found.
        assertEquals(class_1269.field_5814, ModItems.SKY_EYE.method_7836(game.world, players.get(0), class_1268.field_5808));

        // With just 16 void candidates, 30 ticks end all eight searches not found, and their eyes
        // with them.
        game.tick(30);
        for (int i = 0; i < 8; i++) assertEquals(List.of(message("not_found")), players.get(i).messages);
        assertTrue(eyes.stream().allMatch(class_1672::method_31481));
    }

    @Test
    void aSearchFindsTheNearestLoadedAltarWithinRangeBeforeItsDeadline() {
        TestGame game = TestGame.start();
        class_3218 world = game.world;
        class_6872 spread = (class_6872) world.method_14178().method_46642().method_46708(SkyAltarStructureTest.altar(world)).getFirst();
        class_1923 a = spread.method_40169(world.method_8412(), 0, 0), b = spread.method_40169(world.method_8412(), 32, 0);
        // Both start chunks are generated before voidBiome, so they hold altars while every later
        // candidate cannot.
        for (class_1923 chunk : List.of(a, b)) world.method_22350(new class_2338(chunk.method_33940(), 0, chunk.method_33942()));
        voidBiome(world);
        Map<String, Optional<class_2338>> found = new HashMap<>();
        // From b's own chunk b is found at y 65; exactly 8192 blocks from a still finds a while
        // 8193 gives null, so the reach includes its 8192-block bound.
        SkyAltarLocator.request(world, new class_2338(b.method_33940(), 70, b.method_33942()), () -> true, pos -> found.put("at b", Optional.ofNullable(pos)));
        SkyAltarLocator.request(world, new class_2338(a.method_33940() - 8192, 70, a.method_33942()), () -> true, pos -> found.put("8192 from a", Optional.ofNullable(pos)));
        SkyAltarLocator.request(world, new class_2338(a.method_33940() - 8193, 70, a.method_33942()), () -> true, pos -> found.put("8193 from a", Optional.ofNullable(pos)));
        // Each callback adds one key, so ticking stops once all three have answered, or after 800
        // ticks.
        for (int i = 0; i < 800 && found.size() < 3; i++) game.tick(1);
        assertEquals(Optional.of(new class_2338(b.method_33940(), 65, b.method_33942())), found.get("at b"));
        assertEquals(Optional.of(new class_2338(a.method_33940(), 65, a.method_33942())), found.get("8192 from a"));
        assertEquals(Optional.empty(), found.get("8193 from a"));

        SkyAltarLocator.request(world, new class_2338(a.method_33940(), 70, a.method_33942() + 4000), () -> true, pos -> found.put("late", Optional.ofNullable(pos)));
        game.tick(1);
        assertFalse(found.containsKey("late"));
        // twelve hundred ticks go by before the search comes near the altar
        world.time += 1200;
        game.tick(1);
        // The request ends with null though a is 4000 blocks away, inside the 8192 reach, so its
        // deadline is measured in world time.
        assertEquals(Optional.empty(), found.get("late"));
    }
}
