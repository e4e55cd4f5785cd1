// Stand-in for Fabric API's ClientPlayConnectionEvents, fired when the stand-in client disconnects.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Only DISCONNECT is here; Fabric's class also has INIT and JOIN.
 */
public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> {
        for (Disconnect listener : List.copyOf(listeners)) listener.onPlayDisconnect(handler, client);
    });

    private ClientPlayConnectionEvents() {}

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
