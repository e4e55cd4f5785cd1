package com.pelnonor.divinity.client;

import com.pelnonor.divinity.TestGame;

import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3300;
import net.minecraft.class_638;
import net.minecraft.class_746;

// The mod's client started, and a stand-in client playing as a server player.
public final class TestClient {
    private TestClient() {
    }

    // With no client world, the client player stands in the server player's world, as the stand-in host runs it.
    public static class_310 join(class_638 world, class_3222 player) {
        StandInHost.startClient();
        class_310 client = new class_310(new class_3300());
        class_746 self = new class_746(world != null ? world : player.method_51469(), player.method_5477().getString());
        self.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        client.joinWorld(world, self, player);
        return client;
    }

    public static class_638 world(TestGame game) {
        return new class_638(class_1937.field_25179, game.server.method_30611());
    }

    // The client's copy of a server entity, placed where it is and with its synced data.
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> T copy(T entity, class_638 world) {
        T copy = (T) entity.method_5864().method_5883(world, null);
        copy.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
        copy.method_5841().copyFrom(entity.method_5841());
        world.method_8649(copy);
        return copy;
    }
}
