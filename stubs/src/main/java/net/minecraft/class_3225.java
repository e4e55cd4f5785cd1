// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): a server player's game mode.
package net.minecraft;

public class class_3225 {
    protected final class_3222 field_14008;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    public class_1934 method_14257() { return gameMode; }

    // Sets the abilities as the game's GameMode.setAbilities does and tells the client.
    public boolean method_30118(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        class_1656 abilities = field_14008.method_31549();
        boolean creative = mode == class_1934.field_9220, spectator = mode == class_1934.field_9219;
        abilities.field_7478 = creative || spectator;
        abilities.field_7477 = creative;
        abilities.field_7480 = creative || spectator;
        abilities.field_7479 = spectator || creative && abilities.field_7479;
        abilities.field_7476 = mode == class_1934.field_9215 || creative;
        field_14008.method_7355();
        return true;
    }
}
