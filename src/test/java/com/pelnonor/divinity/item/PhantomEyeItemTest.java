/*
 * Tests the phantom eye. Using it starts a timed PhantomEyeEvent for the player, and each round of
 * the server tick event may then bring phantoms near that player. The tests vary time of day,
 * difficulty and a block overhead, and check the expiry, night and variant rules in
 * PhantomEyeRules. rounds moves game.world.time, while the tests set timeOfDay directly, so here
 * the two clocks move independently. phantoms counts only entities of the mod's three phantom
 * classes.
 */
package com.pelnonor.divinity.item;

import static com.pelnonor.divinity.item.GungnirItemTest.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.entity.B2PhantomEntity;
import com.pelnonor.divinity.entity.ChargingPhantomEntity;
import com.pelnonor.divinity.entity.StrayPhantomEntity;
import com.pelnonor.divinity.skill.PhantomEyeEvent;
import com.pelnonor.divinity.skill.PhantomEyeRules;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class PhantomEyeItemTest {
    private final TestGame game = TestGame.start();

    /**
     * The key is appended to the message.winois-divinity.phantom_eye. prefix, and overlay sets the
     * message's flag.
     */
    private static class_1657.Message message(String key, boolean overlay) {
        return new class_1657.Message(class_2561.method_43471("message.winois-divinity.phantom_eye." + key), overlay);
    }

    /**
     * Queries with no box and a filter for the three mod phantom classes, so phantoms of any other
     * class are not counted.
     */
    private List<class_1593> phantoms() {
        return game.world.method_8390(class_1593.class, null, p -> p instanceof StrayPhantomEntity || p instanceof B2PhantomEntity || p instanceof ChargingPhantomEntity);
    }

    // Each round jumps the world's time to the next attempt and fires the server tick event, without ticking the phantoms.
    private void rounds(int n) {
        for (int i = 0; i < n; i++) {
            game.world.time += PhantomEyeRules.ATTEMPT_INTERVAL;
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(game.server);
        }
    }

    /**
     * Raises the eye stack to 2 and uses one, so a stack of 1 remains to show that a later refused
     * use consumes nothing.
     */
    private class_3222 activated(double x) {
        class_3222 player = game.player(x, 100, 0.5);
        hold(player, class_1268.field_5808, ModItems.PHANTOM_EYE).method_7934(-1);
        ModItems.PHANTOM_EYE.method_7836(game.world, player, class_1268.field_5808);
        return player;
    }

    @Test
    void useActivatesTheEventAndAtNightUpToEightPhantomsComeNearThePlayer() {
        // 14,000 is past 13,000, the tick the next test shows night starts at.
        game.world.timeOfDay = 14_000;
        class_3222 player = activated(0.5);
        class_1799 eyes = player.method_6047();
        assertEquals(1, eyes.method_7947());
        assertTrue(PhantomEyeEvent.active(player));
        // A second use while the event runs is refused with the cooldown overlay and keeps the
        // eye.
        ModItems.PHANTOM_EYE.method_7836(game.world, player, class_1268.field_5808);
        assertEquals(List.of(message("used", false), message("cooldown", true)), player.messages);
        assertEquals(1, eyes.method_7947());

        // Runs at most 200 rounds, stopping at eight phantoms. New arrivals are the entries past
        // the previous count, which relies on the query keeping spawn order.
        for (int i = 0; i < 200 && phantoms().size() < 8; i++) {
            int before = phantoms().size();
            rounds(1);
            for (class_1593 phantom : phantoms().subList(before, phantoms().size())) {
                double horizontal = Math.hypot(phantom.method_23317() - 0.5, phantom.method_23321() - 0.5);
                // Each arrival is 23 to 42 blocks from the player horizontally and 12 to 25 blocks
                // above its y of 100.
                assertTrue(horizontal >= 23 && horizontal <= 42, "distance " + horizontal);
                assertTrue(phantom.method_23318() >= 112 && phantom.method_23318() <= 125, "height " + phantom.method_23318());
            }
        }
        assertEquals(8, phantoms().size());
        // Ten more rounds add none, so eight is a cap.
        rounds(10);
        assertEquals(8, phantoms().size());
    }

    @Test
    void noPhantomsByDayInPeacefulUnderARoofOrAfterExpiry() {
        // 12,999 is one tick before night begins at 13,000, so nothing spawns.
        game.world.timeOfDay = 12_999;
        class_3222 player = activated(0.5);
        rounds(5);
        assertTrue(phantoms().isEmpty());

        game.world.timeOfDay = 13_000;
        // The emptiness assert below covers five rounds at field_5801 difficulty and then five at
        // field_5802 with a block 10 above the player.
        game.world.difficulty = class_1267.field_5801;
        rounds(5);
        game.world.difficulty = class_1267.field_5802;
        game.world.method_8652(new class_2338(0, 110, 0), class_2246.field_10508.method_9564(), 3);
        rounds(5);
        assertTrue(phantoms().isEmpty());

        // The player activated at 12,999, so the event is active one tick before expiresAt(12,999)
        // and inactive from that tick on.
        game.world.timeOfDay = PhantomEyeRules.expiresAt(12_999) - 1;
        assertTrue(PhantomEyeEvent.active(player));
        game.world.timeOfDay++;
        assertFalse(PhantomEyeEvent.active(player));
        // These values fit an expiry two days after the first 23,000-of-day mark strictly after
        // the start: 22,999 gives 71,000, 23,000 gives 95,000, and -1,000, which is 23,000 of the
        // day before, gives 71,000.
        assertEquals(3 * 24_000 + 23_000, PhantomEyeRules.expiresAt(23_000));
        assertEquals(2 * 24_000 + 23_000, PhantomEyeRules.expiresAt(22_999));
        assertEquals(2 * 24_000 + 23_000, PhantomEyeRules.expiresAt(-1_000));
        // night treats 23,000 as day and -2,000 as night, so negative times are accepted.
        assertFalse(PhantomEyeRules.night(23_000));
        assertTrue(PhantomEyeRules.night(-2_000));
        // variant steps up at 50 and 90: 49 gives 0, 50 and 89 give 1, and 90 gives 2.
        assertEquals(List.of(0, 1, 1, 2), List.of(PhantomEyeRules.variant(49), PhantomEyeRules.variant(50), PhantomEyeRules.variant(89), PhantomEyeRules.variant(90)));
    }
}
