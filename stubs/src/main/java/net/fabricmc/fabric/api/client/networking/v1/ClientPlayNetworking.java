// Stand-in for Fabric API's ClientPlayNetworking: the client's payload receivers, fed by the stand-in network, and
// sends to the server as the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    // Only payloads sent to the client's own player arrive here.
    static {
        StandInNetworking.clientSide = (player, payload) -> {
            class_310 client = class_310.method_1551();
            if (client != null && client.serverPlayer == player) receive(client, payload);
        };
    }

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.comp_2242(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client.serverPlayer == null) throw new IllegalStateException("Cannot send packets when not in game!");
        client.networkHandler.sent.add(payload);
        StandInNetworking.toServer(client.serverPlayer, payload);
    }

    // Handlers run on the client thread, as Fabric runs them.
    @SuppressWarnings("unchecked")
    private static void receive(class_310 client, class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) return;
        Context context = new Context() {
            @Override public class_310 client() { return client; }
            @Override public class_746 player() { return client.field_1724; }
        };
        client.execute(() -> handler.receive(payload, context));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();
    }
}
