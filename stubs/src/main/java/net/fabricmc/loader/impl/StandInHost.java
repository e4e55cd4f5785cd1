// Stand-in host: does Fabric Loader's part (reads fabric.mod.json, runs the entrypoints), then runs a
// stand-in server with the overworld and one player and a stand-in client, and prints what the mod registered.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10443;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3300;
import net.minecraft.class_5602;
import net.minecraft.class_5616;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class StandInHost {
    private static final String[] BOOTSTRAP = {"net.minecraft.class_2246", "net.minecraft.class_1802", "net.minecraft.class_1299",
        "net.minecraft.class_1294", "net.minecraft.class_3417", "net.minecraft.class_2398", "net.minecraft.class_9334"};
    private static JsonObject metadata;
    private static boolean mainStarted;
    private static boolean clientStarted;

    private StandInHost() {}

    /** The mod's fabric.mod.json, read from the classpath. */
    public static synchronized JsonObject metadata() {
        if (metadata == null) {
            metadata = StandInAgent.readMetadata();
            // Only these ids count as loaded, so isModLoaded is false for any other mod on the
            // classpath, unlike Fabric Loader, which registers every mod it finds.
            for (String id : List.of("minecraft", "java", "fabricloader", "fabric-api", metadata.get("id").getAsString())) FabricLoader.getInstance().addMod(id);
        }
        return metadata;
    }

    /** Creates the entrypoint classes listed under the key, in order. */
    public static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        JsonElement list = metadata().getAsJsonObject("entrypoints").get(key);
        if (list == null) return result;
        // Each entry must be a plain class name with a no-argument constructor; Fabric Loader also
        // accepts object entries and field or method references, which this loop cannot read.
        for (JsonElement name : list.getAsJsonArray()) {
            try {
                result.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name.getAsString(), e);
            }
        }
        return result;
    }

    /** Loads the game's own content, then runs the "main" entrypoints once. */
    public static synchronized void startMain() {
        if (mainStarted) return;
        mainStarted = true;
        StandInAgent.audit();
        try {
            for (String name : BOOTSTRAP) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    /** Runs the "client" entrypoints once, after the main ones. */
    public static synchronized void startClient() {
        startMain();
        if (clientStarted) return;
        clientStarted = true;
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        String mod = metadata().get("id").getAsString();
        System.out.println("Loading " + metadata().get("name").getAsString() + " " + metadata().get("version").getAsString());
        startMain();
        MinecraftServer server = new MinecraftServer();
        class_3218 overworld = server.method_30002();
        class_3222 player = new class_3222(server, overworld, "Player");
        player.method_5814(0.5, overworld.method_8624(net.minecraft.class_2902.class_2903.field_13203, 0, 0), 0.5);
        overworld.method_8649(player);
        startClient();
        class_310 client = new class_310(new class_3300());
        // The client's player stands in the server's world: the stand-in client has no world of its own.
        client.joinWorld(null, new class_746(overworld, "Player"), player);
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
        int entities = 0;
        for (Object entity : overworld.method_27909()) entities++;
        System.out.println("Ran " + ticks + " server and client ticks; world time " + overworld.method_75260() + ", entities " + entities);

        print("Mixins applied", StandInAgent.applied());
        print("Items", ids(class_7923.field_41178, mod));
        print("Blocks", ids(class_7923.field_41175, mod));
        print("Block entity types", ids(class_7923.field_41181, mod));
        print("Entity types", ids(class_7923.field_41177, mod).stream()
            .map(id -> FabricDefaultAttributeRegistry.DEFAULTS.containsKey(class_7923.field_41177.method_63535(class_2960.method_60654(id))) ? id + " (attributes)" : id).toList());
        print("Sound events", ids(class_7923.field_41172, mod));
        print("Particle types", ids(class_7923.field_41180, mod));
        print("Structure types", ids(class_7923.field_41147, mod));
        print("Item groups", ids(class_7923.field_44687, mod));
        print("Payload types (server to client)", PayloadTypeRegistry.playS2C().codecs().keySet().stream().map(Object::toString).sorted().toList());
        print("Payload types (client to server)", PayloadTypeRegistry.playC2S().codecs().keySet().stream().map(Object::toString).sorted().toList());
        print("Entity renderers", names(EntityRendererRegistry.FACTORIES, type -> class_7923.field_41177.method_10221(type).toString()));
        print("Block-entity renderers", names(class_5616.FACTORIES, type -> class_7923.field_41181.method_10221(type).toString()));
        print("Model layers", class_5602.DEFINITIONS.keySet().stream().map(Object::toString).filter(s -> s.startsWith(mod)).sorted().toList());
        print("Particle factories", names(ParticleFactoryRegistry.FACTORIES, type -> class_7923.field_41180.method_10221(type).toString()));
        print("Item-model types", class_10443.field_55336.values.keySet().stream().map(Object::toString).filter(s -> s.startsWith(mod)).sorted().toList());
        print("Key bindings", KeyBindingHelper.KEY_BINDINGS.stream().map(key -> key.method_1431() + " (key " + key.code() + ", " + key.category().id() + ")").toList());
        client.disconnect();
        server.stop();
    }

    private static <T> List<String> ids(class_2378<T> registry, String namespace) {
        List<String> ids = new ArrayList<>();
        for (T value : registry) {
            class_2960 id = registry.method_10221(value);
            if (id.method_12836().equals(namespace)) ids.add(id.toString());
        }
        return ids;
    }

    private static <K> List<String> names(Map<K, ?> map, Function<K, String> name) {
        return map.keySet().stream().map(name).toList();
    }

    private static void print(String title, List<String> entries) {
        System.out.println(title + " (" + entries.size() + "):");
        entries.forEach(entry -> System.out.println("  " + entry));
    }
}
