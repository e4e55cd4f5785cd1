// Stand-in for Fabric API's ServerTickEvents, fired by the stand-in server's tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Only end-of-tick events are here; Fabric also has START_SERVER_TICK and START_WORLD_TICK.
 */
public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(listeners -> server -> {
        for (EndTick listener : List.copyOf(listeners)) listener.onEndTick(server);
    });
    public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>(listeners -> world -> {
        for (EndWorldTick listener : List.copyOf(listeners)) listener.onEndTick(world);
    });

    private ServerTickEvents() {}

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }

    @FunctionalInterface
    public interface EndWorldTick {
        void onEndTick(class_3218 world);
    }
}
