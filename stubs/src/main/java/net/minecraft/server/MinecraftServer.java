// Stand-in for Minecraft's MinecraftServer: its worlds by key (the overworld from the start), players, advancements, queued tasks and ticks.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

public class MinecraftServer implements Executor {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public long seed;
    private final class_5455 registries = class_5455.load();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2989 advancementLoader = new class_2989();
    private final List<Runnable> tasks = new ArrayList<>();
    private int ticks;

    public MinecraftServer() {
        new class_3218(this, class_1937.field_25179);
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

    // Runs the tasks queued so far (tasks they queue wait for the next tick), ticks every world, then fires END_SERVER_TICK.
    public void tick() {
        ticks++;
        List<Runnable> due = List.copyOf(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        for (class_3218 world : List.copyOf(worlds.values())) world.method_18765(() -> true);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
