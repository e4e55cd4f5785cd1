// Stand-in for Fabric API's ServerLifecycleEvents, fired when the stand-in server stops.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Only the stop events are here; Fabric's class also has starting, started and data pack reload
 * events.
 */
public final class ServerLifecycleEvents {
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(listeners -> server -> {
        for (ServerStopping listener : List.copyOf(listeners)) listener.onServerStopping(server);
    });
    public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(listeners -> server -> {
        for (ServerStopped listener : List.copyOf(listeners)) listener.onServerStopped(server);
    });

    private ServerLifecycleEvents() {}

    @FunctionalInterface
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }

    @FunctionalInterface
    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
