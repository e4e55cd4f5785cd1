/*
 * Checks that CelestialTempleState keeps bindings, bell use, battles and ritual progress across a
 * server restart on the same save folder. It also checks that JSON entries missing newer fields
 * decode with defaults until bind re-places them by their key.
 */
package com.pelnonor.divinity.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.pelnonor.divinity.TestGame;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CelestialTempleStateTest {
    @Test
    void theBindingsAndBattlesSurviveARestartOfTheServer(@TempDir Path save) {
        TestGame game = TestGame.start(save);
        CelestialTempleState state = CelestialTempleState.get(game.server);
        String fought = "minecraft:overworld/10/64/-20", waiting = "winois-divinity:celestial_realm/-3/161/-142";
        state.bind(fought);
        state.finish(fought);
        // The ring position shares x 10 and z -20 with the fought key, so fought is the binding
        // whose bell reads as used after the reload.
        state.ring(new class_2338(10, 161, -20));
        state.battle(fought, new CelestialTempleState.Battle(List.of("a", "b"), List.of("b"), false, Map.of("b", 1)));
        state.ritualTick(fought, 37);
        state.bind(waiting);
        game.server.stop();

        CelestialTempleState read = CelestialTempleState.get(TestGame.start(save).server);
        assertEquals(state.entries(), read.entries());
        CelestialTempleState.Binding binding = read.entries().get(fought);
        assertTrue(binding.ready() && binding.bellUsed());
        assertEquals(37, binding.ritualTicks());
        assertEquals(Map.of("b", 1), binding.battle().revives());
        assertEquals(new class_2338(-3, 160, -142), read.entries().get(waiting).center());
    }

    @Test
    void entriesSavedWithoutLaterFieldsReadAsUnbuiltAndBindPlacesThemByTheirKey() {
        String kept = "minecraft:overworld/0/64/0", moved = "minecraft:overworld/900/64/5";
        // Gson's parseString reads leniently, which lets this JSON use single quotes.
        CelestialTempleState state = CelestialTempleState.CODEC.decode(JsonParser.parseString(
                "{'" + kept + "': {'slot': 0, 'built': true}, '" + moved + "': {'slot': 3, 'built': true, 'revision': 5}}"));
        CelestialTempleState.Binding old = state.entries().get(kept);
        // A missing revision reads as 1 and a missing ritualTicks as -1, and only the moved entry,
        // stored with revision 5, reads as ready.
        assertEquals(List.of(1, -1), List.of(old.revision(), old.ritualTicks()));
        assertFalse(old.ready() || old.bellUsed() || old.defeated() || old.battle().failed());
        assertEquals(Map.of(), old.battle().revives());
        assertTrue(state.entries().get(moved).ready());
        // That center comes from slot 3, not from the key: x 768 is 3 × 256, z 0, at y 160.
        assertEquals(new class_2338(768, 160, 0), state.entries().get(moved).center());

        // kept's key 0/0 matches where slot 0 puts it, so it stays built at revision 1; moved's
        // key 900/5 differs from 768/0, so bind places it at the key, unbuilt.
        CelestialTempleState.Binding samePlace = state.bind(kept), otherPlace = state.bind(moved);
        assertEquals(List.of(true, 1, Optional.of(0)), List.of(samePlace.built(), samePlace.revision(), samePlace.x()));
        assertFalse(otherPlace.built());
        assertEquals(new class_2338(900, 160, 5), otherPlace.center());
        // The expected slot 4 is one past the highest decoded slot, 3, not the entry count of 2.
        assertEquals(4, state.bind("minecraft:overworld/1/2/3").slot());
    }
}
