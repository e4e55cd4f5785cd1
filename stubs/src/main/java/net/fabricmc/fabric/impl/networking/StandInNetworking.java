// Stand-in for the game's connection between client and server: payloads cross it encoded and decoded.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class StandInNetworking {
    public static final Map<class_2960, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new HashMap<>();
    /** Set by the client side: hands a decoded server-to-client payload to the client's receivers. */
    public static java.util.function.BiConsumer<class_3222, class_8710> clientSide;

    private StandInNetworking() {}

    /** Encodes the payload with the codec registered for its id and decodes it again, as the wire does. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> T transfer(PayloadTypeRegistry<class_9129> registry, T payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<? super class_9129, ? extends class_8710> codec = registry.codecs().get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered");
        class_9129 buf = new class_9129();
        ((class_9139<class_9129, T>) codec).encode(buf, payload);
        return (T) codec.decode(buf);
    }

    /** A server-to-client payload: kept by the player's connection, then handed to the client. */
    public static void toClient(class_3222 player, class_8710 payload) {
        class_8710 received = transfer(PayloadTypeRegistry.playS2C(), payload);
        player.field_13987.sent.add(received);
        if (clientSide != null) clientSide.accept(player, received);
    }

    /** A client-to-server payload from this player, handed to the receiver the server registered. */
    @SuppressWarnings("unchecked")
    public static void toServer(class_3222 player, class_8710 payload) {
        class_8710 received = transfer(PayloadTypeRegistry.playC2S(), payload);
        var handler = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) SERVER_RECEIVERS.get(received.method_56479().comp_2242());
        if (handler == null) return;
        MinecraftServer server = player.method_51469().method_8503();
        handler.receive(received, new ServerPlayNetworking.Context() {
            @Override public MinecraftServer server() { return server; }
            @Override public class_3222 player() { return player; }
        });
    }
}
