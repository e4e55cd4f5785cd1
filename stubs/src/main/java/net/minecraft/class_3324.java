// Stand-in for Minecraft's PlayerManager (class_3324): the players on the server, gathered from its worlds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        List<class_3222> players = new ArrayList<>();
        for (class_3218 world : server.worlds.values()) players.addAll(world.method_18456());
        return players;
    }
}
