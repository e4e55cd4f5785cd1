/*
 * Checks the flight boost payload on the server. A player who glides in a golden chestplate
 * enchanted with broken_divinity has their velocity halved and pushed along their look. A player
 * missing either condition is left alone. Each player is built and sends the payload before the
 * tick that processes it.
 */
package com.pelnonor.divinity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.network.FlightBoostPayload;

import java.util.List;

import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class FlightBoostTest {
    private final TestGame game = TestGame.start();

    /**
     * The player is placed at height 150 so it stays airborne. Only chestplate ids containing
     * golden get broken_divinity at level 1, so the netherite one stays plain. The velocity 0.4,
     * -0.2, 0.8 is set before the payload is sent.
     */
    private class_3222 glider(double x, String chest, boolean gliding) {
        class_3222 player = game.player(x, 150, 0.5);
        if (chest != null) {
            class_1799 stack = new class_1799(class_7923.field_41178.method_63535(PelnonorSDivinity.id(chest)));
            if (chest.contains("golden")) stack.method_7978(game.enchantment("broken_divinity"), 1);
            player.method_5673(class_1304.field_6174, stack);
        }
        player.gliding = gliding;
        player.method_36456(30);
        player.method_36457(-20);
        player.method_18800(0.4, -0.2, 0.8);
        StandInNetworking.toServer(player, new FlightBoostPayload());
        return player;
    }

    @Test
    void aGlidingPlayerInABrokenDivinityChestplateIsBoostedAlongTheLook() {
        class_3222 player = glider(0.5, "origin_golden_chestplate", true);
        game.tick(1);
        // Expected: half the old velocity, which is 0.2, -0.1, 0.4, plus 1.1 times the look vector
        // given by the two angles set in glider.
        class_243 expected = new class_243(0.4, -0.2, 0.8).method_1021(0.5).method_1019(player.method_5720().method_1021(1.1));
        assertEquals(0, player.method_18798().method_1020(expected).method_1033(), 1e-9);
        // Exactly one class_2743 packet goes out, carrying the player's id and their new velocity.
        assertEquals(List.of(new class_2743(player.method_5628(), player.method_18798())), player.field_13987.sent.stream().filter(p -> p instanceof class_2743).toList());
    }

    @Test
    void withoutTheEnchantedChestplateOrWithoutGlidingNothingChanges() {
        // Each player stands at a separate x so the three do not collide.
        List<class_3222> players = List.of(glider(0.5, null, true), glider(5.5, "origin_netherite_chestplate", true), glider(10.5, "origin_golden_chestplate", false));
        game.tick(1);
        for (class_3222 player : players) {
            assertEquals(new class_243(0.4, -0.2, 0.8), player.method_18798());
            assertTrue(player.field_13987.sent.stream().noneMatch(p -> p instanceof class_2743));
        }
    }
}
