package com.pelnonor.divinity;

import java.nio.file.Path;

import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** The mod started through its main entrypoints, with a stand-in server and its overworld. */
public final class TestGame {
    private static int players;
    public final MinecraftServer server;
    public final class_3218 world;

    private TestGame(Path save) {
        server = new MinecraftServer(save);
        world = server.method_30002();
    }

    public static TestGame start() {
        return start(null);
    }

    /** A server whose worlds are saved in the folder, and read back from it by the next one. */
    public static TestGame start(Path save) {
        StandInHost.startMain();
        return new TestGame(save);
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

    /** A main-hand right click with the stack on a block's face, through the player's interaction manager. */
    public static class_1269 useOn(class_3218 world, class_3222 player, class_1799 stack, class_2338 pos, class_2350 side) {
        return player.field_13974.method_14262(player, world, stack, class_1268.field_5808, new class_3965(class_243.method_24953(pos), side, pos, false));
    }

    /** A square of diorite at height y, so that falling entities land. */
    public void ground(int y, int radius) {
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++) world.method_8652(new class_2338(x, y, z), class_2246.field_10508.method_9564(), 3);
    }

    /** An entity of the type, made and spawned into a world the way the game spawns one. */
    public <T extends class_1297> T spawn(class_3218 in, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(in, class_3730.field_16465);
        entity.method_5814(x, y, z);
        in.method_8649(entity);
        return entity;
    }

    public <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        return spawn(world, type, x, y, z);
    }

    /** A zombie at full health with the given max health, which makes percentage damage visible. */
    public class_1642 zombie(double x, double y, double z, double maxHealth) {
        class_1642 zombie = spawn(class_1299.field_6051, x, y, z);
        zombie.method_5996(class_5134.field_23716).method_6192(maxHealth);
        zombie.method_6033((float) maxHealth);
        return zombie;
    }

    /** The world's entry for one of the mod's enchantments (winois-divinity:path). */
    public class_6880<class_1887> enchantment(String path) {
        return world.method_30349().method_30530(class_7924.field_41265).method_46747(class_5321.method_29179(class_7924.field_41265, PelnonorSDivinity.id(path)));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
