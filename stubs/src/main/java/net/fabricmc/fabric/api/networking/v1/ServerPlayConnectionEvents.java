// Stand-in for Fabric API's ServerPlayConnectionEvents, fired when a stand-in player disconnects.
package net.fabricmc.fabric.api.networking.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * Only DISCONNECT is here; Fabric's class also has INIT and JOIN.
 */
public final class ServerPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, server) -> {
        for (Disconnect listener : List.copyOf(listeners)) listener.onPlayDisconnect(handler, server);
    });

    private ServerPlayConnectionEvents() {}

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, MinecraftServer server);
    }
}
