// Stand-in for Fabric API's ServerEntityEvents, fired when a stand-in server world adds an entity.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, world) -> {
        for (Load listener : List.copyOf(listeners)) listener.onLoad(entity, world);
    });

    private ServerEntityEvents() {}

    @FunctionalInterface
    public interface Load {
        void onLoad(class_1297 entity, class_3218 world);
    }
}
