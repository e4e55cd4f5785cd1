// Stand-in for Minecraft's InGameHud (class_329): holds the boss bar hud.
package net.minecraft;

public class class_329 {
    private final class_337 bossBarHud;

    public class_329(class_310 client) {
        bossBarHud = new class_337(client);
    }

    public class_337 method_1740() {
        return bossBarHud;
    }
}
