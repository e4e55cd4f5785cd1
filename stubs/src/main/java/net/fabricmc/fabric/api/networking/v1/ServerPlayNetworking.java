// Stand-in for Fabric API's ServerPlayNetworking: receivers and sends go through the stand-in network.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return StandInNetworking.SERVER_RECEIVERS.putIfAbsent(id.comp_2242(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        // Delivered at once, within this call, not queued on the player's connection as in the
        // game.
        StandInNetworking.toClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
