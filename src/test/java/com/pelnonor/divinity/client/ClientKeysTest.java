/*
 * Checks the mod's three key bindings on the client. Each press is handled on the next client tick
 * and sends its payload only when its condition holds. Spike mode needs the gohei held and no
 * screen open. God punishment needs neither and sends at most one press a tick. Flight boost needs
 * the chestplate with BROKEN_DIVINITY and gliding at the moment the press is handled. The helpers
 * press a key down and up, tick the client, and read back the ids of the payloads the network
 * handler recorded.
 */
package com.pelnonor.divinity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.enchantment.ModEnchantments;
import com.pelnonor.divinity.item.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8710;

import org.junit.jupiter.api.Test;

class ClientKeysTest {
    static class_304 key(String name) {
        // Looks a registered binding up by its translation key, and throws if none matches.
        return KeyBindingHelper.KEY_BINDINGS.stream().filter(k -> k.method_1431().equals(name)).findFirst().orElseThrow();
    }

    static void strike(String key, int times) {
        for (int i = 0; i < times; i++) {
            // One down and up counts as a single press, so several presses can queue before a
            // tick.
            key(key).method_23481(true);
            key(key).method_23481(false);
        }
    }

    // Ticks the client once and returns the ids of what it sent meanwhile.
    static List<String> tick(class_310 client) {
        client.networkHandler.sent.clear();
        client.tick();
        // Keeps only each payload id's path, such as "spike_mode", without its namespace.
        return client.networkHandler.sent.stream().map(class_8710::method_56479).map(id -> id.comp_2242().method_12832()).toList();
    }

    static List<String> press(class_310 client, String key, int times) {
        strike(key, times);
        List<String> sent = tick(client);
        // A press that no listener took stays pending; drop it so that no later tick sees it.
        while (key(key).method_1436()) {
        }
        return sent;
    }

    static class_1799 brokenDivinityChestplate(TestGame game) {
        // The chestplate is found by id in the item registry and enchanted through the server's
        // registry, so the enchantment entry is the game's own.
        class_1799 chestplate = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("winois-divinity", "origin_netherite_chestplate")));
        chestplate.method_7978(game.server.method_30611().method_30530(class_7924.field_41265).method_46747(ModEnchantments.BROKEN_DIVINITY), 1);
        return chestplate;
    }

    @Test
    void keysSendTheirPayloadsWhenTheirConditionsHold() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 0);
        // A null world is enough, since the keys depend only on the client player and screen.
        class_310 client = TestClient.join(null, player);
        assertEquals(List.of(), press(client, "key.winois-divinity.spike_mode", 1));
        // The client player's hand decides whether to send. The server player's hand decides
        // whether the payload charges spike mode.
        client.field_1724.method_5673(class_1304.field_6173, new class_1799(ModItems.DARK_HAKUREI_GOHEI));
        player.method_5673(class_1304.field_6173, new class_1799(ModItems.DARK_HAKUREI_GOHEI));
        assertEquals(List.of("spike_mode"), press(client, "key.winois-divinity.spike_mode", 1));
        game.tick(1);
        assertEquals("message.winois-divinity.spike_mode.charged", player.messages.getLast().text().getString());

        assertEquals(List.of("god_punishment"), press(client, "key.winois-divinity.god_punishment", 1));

        client.field_1724.method_5673(class_1304.field_6174, brokenDivinityChestplate(game));
        client.field_1724.gliding = true;
        assertEquals(List.of("flight_boost"), press(client, "key.winois.flight_boost", 1));
    }

    @Test
    void screensBlockOnlySpikeModeAndBoostsNeedGlidingInBrokenDivinity() {
        TestGame game = TestGame.start();
        class_310 client = TestClient.join(null, game.player(0, 100, 0));
        client.field_1724.method_5673(class_1304.field_6171, new class_1799(ModItems.DARK_HAKUREI_GOHEI));
        // Two presses in one tick send two payloads. Here the gohei sits in another equipment slot
        // and still counts.
        assertEquals(List.of("spike_mode", "spike_mode"), press(client, "key.winois-divinity.spike_mode", 2));
        client.method_1507(new class_437(class_2561.method_43470("menu")) {
        });
        assertEquals(List.of(), press(client, "key.winois-divinity.spike_mode", 1));
        // God punishment still goes with a screen open, but one press a tick.
        strike("key.winois-divinity.god_punishment", 2);
        assertEquals(List.of("god_punishment"), tick(client));
        assertEquals(List.of("god_punishment"), tick(client));
        assertEquals(List.of(), tick(client));

        // The chestplate without the enchantment fails even while gliding.
        client.field_1724.method_5673(class_1304.field_6174, new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("winois-divinity", "origin_netherite_chestplate"))));
        client.field_1724.gliding = true;
        assertEquals(List.of(), press(client, "key.winois.flight_boost", 1));
        client.field_1724.method_5673(class_1304.field_6174, brokenDivinityChestplate(game));
        client.field_1724.gliding = false;
        assertEquals(List.of(), press(client, "key.winois.flight_boost", 1));
        // Presses made before gliding are used up then, and fire no boost once gliding starts.
        strike("key.winois.flight_boost", 2);
        assertEquals(List.of(), tick(client));
        client.field_1724.gliding = true;
        assertEquals(List.of(), tick(client));
    }
}
