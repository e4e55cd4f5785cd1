// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, with its game mode, connection and advancements.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225(this);
    public class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;
    private final class_2985 advancementTracker = new class_2985();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public MinecraftServer method_5682() { return server; }

    public class_3218 method_51469() { return (class_3218) method_73183(); }

    public class_2985 method_14236() { return advancementTracker; }

    public boolean method_7336(class_1934 gameMode) { return field_13974.method_30118(gameMode); }

    @Override
    public boolean method_68878() { return field_13974.method_14257() == class_1934.field_9220; }

    @Override
    public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    @Override
    public void method_7355() { field_13987.method_14364(new class_2696(method_31549())); }

    // The game declares the server player's own tick; the stand-in's adds nothing to the player's.
    @Override
    public void method_5773() { super.method_5773(); }

    // Inferred 1.21.11 token: the server player's teleport to a target (world, position, velocity, rotation).
    public void method_61275(class_5454 target) { method_5731(target); }
}
