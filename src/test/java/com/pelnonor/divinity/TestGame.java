package com.pelnonor.divinity;

import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** The mod started through its main entrypoints, with a stand-in server and its overworld. */
public final class TestGame {
    private static int players;
    public final MinecraftServer server;
    public final class_3218 world;

    private TestGame() {
        server = new MinecraftServer();
        world = server.method_30002();
    }

    public static TestGame start() {
        StandInHost.startMain();
        return new TestGame();
    }

    /** A survival player with a name of its own, so that state kept by uuid never carries over between tests. */
    public class_3222 player(double x, double y, double z) {
        return player(world, x, y, z);
    }

    public class_3222 player(class_3218 in, double x, double y, double z) {
        class_3222 player = new class_3222(server, in, "player" + ++players);
        player.method_5814(x, y, z);
        in.method_8649(player);
        return player;
    }

    /** A square of diorite at height y, so that falling entities land. */
    public void ground(int y, int radius) {
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++) world.method_8652(new class_2338(x, y, z), class_2246.field_10508.method_9564(), 3);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
