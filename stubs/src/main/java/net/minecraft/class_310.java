// Stand-in for Minecraft's MinecraftClient (class_310): the one client, with its world, player, screen, hud, sounds,
// particles and options; the stand-in host connects it to a server player and ticks it.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 implements Executor {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    private final class_1144 soundManager = new class_1144();
    private final class_1142 musicTracker;
    private final class_9779 renderTickCounter = new class_9779();
    private final class_3300 resourceManager;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final List<class_703> particles = new ArrayList<>();
    // The window's size in GUI pixels (854 x 480 at GUI scale 2).
    public int scaledWidth = 427;
    public int scaledHeight = 240;
    // The server-side player this client plays as, and its connection while in game.
    public class_3222 serverPlayer;
    public class_634 networkHandler;

    public class_310(class_3300 resourceManager) {
        instance = this;
        this.resourceManager = resourceManager;
        field_1705 = new class_329(this);
        musicTracker = new class_1142(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void joinWorld(class_638 world, class_746 player, class_3222 serverPlayer) {
        field_1687 = world;
        field_1724 = player;
        this.serverPlayer = serverPlayer;
        networkHandler = new class_634();
    }

    public void disconnect() {
        if (networkHandler != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        networkHandler = null;
        serverPlayer = null;
        field_1724 = null;
        field_1687 = null;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    // Tasks run on the client thread, before its next tick.
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
        for (class_703 particle : List.copyOf(particles)) particle.method_3070();
        particles.removeIf(particle -> !particle.isAlive());
        musicTracker.method_18669();
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1142 method_1538() {
        return musicTracker;
    }

    public class_9779 method_61966() {
        return renderTickCounter;
    }
}
