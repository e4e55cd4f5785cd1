// Stand-in for Minecraft's MinecraftServer: its worlds by key (the overworld and each data/<ns>/dimension/*.json from the
// start), players, advancements, queued tasks and ticks; stopping saves the worlds' states in its save folder.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;

public class MinecraftServer implements Executor {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    // The folder the worlds are saved in; null for a server whose worlds are not stored.
    public final Path save;
    public long seed;
    private final class_5455 registries = class_5455.load();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2989 advancementLoader = new class_2989();
    private final List<Runnable> tasks = new ArrayList<>();
    private int ticks;

    // The overworld is in plains; a data dimension takes the height range of its dimension type and the biome of its flat
    // generator settings. Each world gets the structure placements its biome allows.
    public MinecraftServer() {
        this(null);
    }

    public MinecraftServer(Path save) {
        this.save = save;
        class_5455.placeStructures(new class_3218(this, class_1937.field_25179), class_2960.method_60656("plains"));
        Map<class_2960, JsonElement> types = new HashMap<>();
        class_5455.readData("dimension_type").forEach(file -> types.put(file.getKey(), file.getValue()));
        for (Map.Entry<class_2960, JsonElement> file : class_5455.readData("dimension")) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, file.getKey());
            if (worlds.containsKey(key)) continue;
            class_3218 world = new class_3218(this, key);
            JsonObject json = file.getValue().getAsJsonObject();
            JsonElement type = types.get(class_2960.method_60654(json.get("type").getAsString()));
            if (type == null) throw new IllegalStateException("Unknown dimension type " + json.get("type") + " in " + file.getKey());
            world.bottomY = type.getAsJsonObject().get("min_y").getAsInt();
            world.height = type.getAsJsonObject().get("height").getAsInt();
            JsonObject settings = json.getAsJsonObject("generator").getAsJsonObject("settings");
            class_5455.placeStructures(world, class_2960.method_60654(settings != null && settings.has("biome") ? settings.get("biome").getAsString() : "plains"));
        }
    }

    public class_5455 method_30611() {
        return registries;
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public int method_3780() {
        return ticks;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    // Runs the queued tasks, and those they queue, as the game drains its queue between ticks; ticks every world, then fires
    // END_SERVER_TICK.
    public void tick() {
        ticks++;
        while (!tasks.isEmpty()) tasks.removeFirst().run();
        for (class_3218 world : List.copyOf(worlds.values())) world.method_18765(() -> true);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    // Stopping saves every world's changed states.
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3218 world : worlds.values()) world.method_17983().save();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
