// Stand-in for Minecraft's ItemCooldownManager (class_1796): cooldowns per item group (the item's id), ticked by the player.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_2960, int[]> entries = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1799 stack) { return method_7905(stack, 0.0F) > 0.0F; }

    public float method_7905(class_1799 stack, float tickProgress) {
        int[] entry = entries.get(group(stack));
        if (entry == null) return 0.0F;
        float total = entry[1] - entry[0];
        return Math.clamp((entry[1] - (tick + tickProgress)) / total, 0.0F, 1.0F);
    }

    public void method_62835(class_1799 stack, int duration) {
        entries.put(group(stack), new int[] {tick, tick + duration});
    }

    public void method_7903() {
        tick++;
        entries.values().removeIf(entry -> entry[1] <= tick);
    }

    /**
     * Always the item's registry id; the game uses the stack's use-cooldown group when it has one.
     */
    private static class_2960 group(class_1799 stack) { return class_7923.field_41178.method_10221(stack.method_7909()); }
}
