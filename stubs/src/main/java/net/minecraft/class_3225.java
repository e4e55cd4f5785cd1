// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): a server player's game mode and use of blocks.
package net.minecraft;

public class class_3225 {
    protected final class_3222 field_14008;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    public class_1934 method_14257() { return gameMode; }

    // A player's use of a block, in the game's order: the block with the held item unless the player sneaks holding
    // something; where the block passes to its default action, for the main hand, the block without the item; then the
    // item on the block unless it is cooling down. Spectators use nothing here (the game may open a block's screen).
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        if (gameMode == class_1934.field_9219) return class_1269.field_5811;
        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        if (!(player.method_5715() && (!player.method_6047().method_7960() || !player.method_6079().method_7960()))) {
            class_1269 result = state.method_26204().method_55765(stack, state, world, pos, player, hand, hit);
            if (result instanceof class_1269.class_9860) return result;
            if (result instanceof class_1269.class_9862 && hand == class_1268.field_5808) {
                result = state.method_26204().method_55766(state, world, pos, player, hit);
                if (result instanceof class_1269.class_9860) return result;
            }
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack)) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }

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
