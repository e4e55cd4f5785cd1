/*
 * Checks the sky eye item by calling its use method for players that TestGame places, then reading
 * back the eye entities, the user's cooldown and the overlay messages. One test compares a use in
 * the overworld with a use in any other loaded world. The other test shows a player refused while
 * cooling down, and shows that a cap on searching eyes turns away a ninth user while still
 * starting that user's cooldown.
 */
package com.pelnonor.divinity.item;

import static com.pelnonor.divinity.item.GungnirItemTest.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1672;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SkyEyeItemTest {
    private final TestGame game = TestGame.start();

    /**
     * Builds the expected overlay for a sky_eye message key. The true flag is part of equality, so
     * a message with the same text but the other flag would not match.
     */
    private static class_1657.Message overlay(String key) {
        return new class_1657.Message(class_2561.method_43471("message.winois-divinity.sky_eye." + key), true);
    }

    /**
     * Takes the world from the player, so the same helper works for players in the other world.
     */
    private class_1269 use(class_3222 player) {
        return ModItems.SKY_EYE.method_7836(player.method_73183(), player, class_1268.field_5808);
    }

    /**
     * Every eye entity in the given world, with no area bound.
     */
    private List<class_1672> eyes(class_3218 world) {
        return world.method_8390(class_1672.class, null, e -> true);
    }

    @Test
    void inTheOverworldTheEyeRisesAndSearchesWithACooldownElsewhereOnlyAMessage() {
        class_3222 player = game.player(0.5, 100, 0.5);
        class_1799 stack = hold(player, class_1268.field_5808, ModItems.SKY_EYE);
        assertSame(class_1269.field_52422, use(player));
        class_1672 eye = eyes(game.world).getFirst();
        // A searching eye is tagged and carries the sky eye as its item.
        assertTrue(eye.method_5752().contains("divinity_sky_eye_searching"));
        assertEquals(ModItems.SKY_EYE, eye.method_7495().method_7909());
        assertTrue(player.method_7357().method_7904(stack));
        // The stack still cools after 99 steps of the cooldown manager and is clear after the
        // 100th, so the cooldown is exactly 100 of those steps.
        for (int i = 0; i < 99; i++) player.method_7357().method_7903();
        assertTrue(player.method_7357().method_7904(stack));
        player.method_7357().method_7903();
        assertFalse(player.method_7357().method_7904(stack));

        // Any loaded world other than the overworld will do; the test only needs to be elsewhere.
        class_3218 realm = game.server.worlds.values().stream().filter(w -> !w.method_27983().equals(class_1937.field_25179)).findFirst().orElseThrow();
        class_3222 away = game.player(realm, 0.5, 100, 0.5);
        class_1799 other = hold(away, class_1268.field_5808, ModItems.SKY_EYE);
        // Away from the overworld the use fails, sends only the overworld overlay, spawns no eye
        // and leaves the stack without a cooldown.
        assertSame(class_1269.field_5814, use(away));
        assertEquals(List.of(overlay("overworld")), away.messages);
        assertTrue(eyes(realm).isEmpty());
        assertFalse(away.method_7357().method_7904(other));
    }

    @Test
    void aCoolingEyeIsRefusedAndANinthSearchIsBusyButStillCoolsDown() {
        class_3222 first = game.player(0.5, 100, 0.5);
        hold(first, class_1268.field_5808, ModItems.SKY_EYE);
        use(first);
        // A second use during the cooldown is refused and adds no eye.
        assertSame(class_1269.field_5814, use(first));
        assertEquals(1, eyes(game.world).size());
        // Seven more users, one block apart, bring the count of searching eyes to eight.
        for (int i = 0; i < 7; i++) {
            class_3222 other = game.player(0.5 + i, 100, 0.5);
            hold(other, class_1268.field_5808, ModItems.SKY_EYE);
            use(other);
        }
        class_3222 ninth = game.player(20.5, 100, 0.5);
        class_1799 stack = hold(ninth, class_1268.field_5808, ModItems.SKY_EYE);
        // The ninth user is refused as busy and gets no eye, yet its stack still starts cooling.
        assertSame(class_1269.field_5814, use(ninth));
        assertEquals(List.of(overlay("busy")), ninth.messages);
        assertEquals(8, eyes(game.world).size());
        assertTrue(ninth.method_7357().method_7904(stack));
    }
}
