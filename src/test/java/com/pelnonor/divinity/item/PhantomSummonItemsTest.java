/*
 * Exercises the mod's phantom spawn eggs in a TestGame. Each use goes either through the item's
 * own use call or through TestGame.useOn for a click on a block face, and the all helper then
 * reads the spawned entities back. The first test covers the celestial egg: where its boss appears
 * relative to the user or the clicked face, the state the boss starts in, and how the held stack
 * changes for a default player compared with one switched to another game mode. The second test
 * covers the three other eggs, and what their phantoms carry once one tick has run.
 */
package com.pelnonor.divinity.item;

import static com.pelnonor.divinity.item.GungnirItemTest.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.entity.B2PhantomEntity;
import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.ChargingPhantomEntity;
import com.pelnonor.divinity.entity.StrayPhantomEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1593;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class PhantomSummonItemsTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts its own game.
     */
    private final TestGame game = TestGame.start();

    /**
     * Lists every entity of the given type in the whole test world, because the null box and the
     * always-true filter bound nothing. getFirst and getLast below therefore depend on the order
     * the world returns them in.
     */
    private <T extends class_1297> List<T> all(Class<T> type) {
        return game.world.method_8390(type, null, e -> true);
    }

    @Test
    void celestialReleaseSpawnsAnInvulnerableReleasingBossAboveAndCostsOnlySurvivalPlayers() {
        class_3222 player = game.player(0.5, 100, 0.5);
        class_1799 stack = hold(player, class_1268.field_5808, ModItems.CELESTIAL_PHANTOM_SPAWN_EGG);
        // Raises the held count, so one egg is still left after this survival use and can be spent
        // on the wall click further down.
        stack.method_7934(-1);
        ModItems.CELESTIAL_PHANTOM_SPAWN_EGG.method_7836(game.world, player, class_1268.field_5808);
        CelestialPhantomEntity boss = all(CelestialPhantomEntity.class).getFirst();
        // The boss appears 14 blocks above the player's y of 100, on the same x and z.
        assertEquals(new class_243(0.5, 114, 0.5), boss.method_73189());
        assertTrue(boss.isReleasing());
        // Hit with the world's source for 10, the boss returns false and stays at the value it
        // started with, which is the invulnerability the test name claims.
        assertFalse(boss.method_64397(game.world, game.world.method_48963().method_48830(), 10));
        assertEquals(boss.method_6063(), boss.method_6032());
        assertEquals(1, stack.method_7947());

        // Placed 40 blocks away and high up. Its boss's expected y is the world's method_31600
        // value minus 12, not 310 plus 14, so the spawn height has an upper bound.
        class_3222 creative = game.player(0.5, 310, 40.5);
        creative.method_7336(class_1934.field_9220);
        class_1799 kept = hold(creative, class_1268.field_5808, ModItems.CELESTIAL_PHANTOM_SPAWN_EGG);
        ModItems.CELESTIAL_PHANTOM_SPAWN_EGG.method_7836(game.world, creative, class_1268.field_5808);
        // Switched to the class_1934.field_9220 mode, this player still holds its single egg after
        // use, matching "costs only survival players".
        assertEquals(1, kept.method_7947());
        assertEquals(game.world.method_31600() - 12, all(CelestialPhantomEntity.class).getLast().method_23318());

        class_2338 wall = new class_2338(10, 100, 0);
        TestGame.useOn(game.world, player, stack, wall, class_2350.field_11034);
        // Clicking a face of the block at x 10 spawns the boss over the neighbour at x 11. It is
        // centred at 11.5 and 0.5, and 14.5 above that block's y of 100.
        assertEquals(new class_243(11.5, 114.5, 0.5), all(CelestialPhantomEntity.class).getLast().method_73189());
        // This survival use spends the egg that was added earlier.
        assertTrue(stack.method_7960());
    }

    @Test
    void spawnEggsSpawnTheirPhantomsAndTheFirstTickMountsArmedArmouredRiders() {
        // Lays ground at y 99, so each click below lands on a real block.
        game.ground(99, 8);
        class_3222 player = game.player(0.5, 100, 0.5);
        // Map.of has no fixed iteration order. Each egg takes the next x whatever its turn, so no
        // assertion depends on that order.
        Map<class_1792, Class<? extends class_1593>> eggs = Map.of(ModItems.CHARGING_PHANTOM_SPAWN_EGG, ChargingPhantomEntity.class,
                ModItems.STRAY_PHANTOM_SPAWN_EGG, StrayPhantomEntity.class, ModItems.B2_PHANTOM_SPAWN_EGG, B2PhantomEntity.class);
        // Pre-incremented by 3 in the loop, x takes the values -1, 2 and 5, so the three phantoms
        // stand apart.
        int x = -4;
        for (var egg : eggs.entrySet()) {
            class_1799 stack = hold(player, class_1268.field_5808, egg.getKey());
            class_2338 clicked = new class_2338(x += 3, 99, 0);
            // A right click on the ground's top face.
            TestGame.useOn(game.world, player, stack, clicked, class_2350.field_11036);
            class_1593 phantom = all(egg.getValue()).getFirst();
            // The phantom is centred on the clicked column and at y 100, one above the clicked
            // block at 99.
            assertEquals(new class_243(x + 0.5, 100, 0.5), phantom.method_73189());
            assertTrue(stack.method_7960());
        }
        // Riders are mounted on the first tick, not at spawn, so the game must tick before any
        // passengers are read.
        game.tick(1);
        // The B2 phantom's first passenger must be a class_1548, not an armed rider.
        assertInstanceOf(class_1548.class, all(B2PhantomEntity.class).getFirst().method_5685().getFirst());
        for (Class<? extends class_1593> type : List.of(ChargingPhantomEntity.class, StrayPhantomEntity.class)) {
            class_1309 rider = assertInstanceOf(class_1309.class, all(type).getFirst().method_5685().getFirst());
            // For the other two phantoms the rider's main hand must hold something, and all four
            // listed slots must be filled. The type name labels any failure.
            assertFalse(rider.method_6047().method_7960(), type.getSimpleName());
            assertTrue(List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166).stream()
                    .noneMatch(slot -> rider.method_6118(slot).method_7960()), type.getSimpleName());
        }
    }
}
