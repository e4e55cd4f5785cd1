// Stand-in for Minecraft's AnvilScreenHandler (class_1706): combines the enchantments of two stacks for a level cost.
package net.minecraft;

public class class_1706 extends class_1703 {
    private int levelCost;

    public class_1706() {
        for (int i = 0; i < 3; i++) method_7621(new class_1735());
    }

    public int levelCost() {
        return levelCost;
    }

    public static int method_20398(int cost) {
        return (int) Math.min(cost * 2L + 1L, Integer.MAX_VALUE);
    }

    // Merges the right stack's enchantments into a copy of the left one (equal levels go up one, up to the
    // maximum); the cost is both repair costs plus the levels gained, and the result's repair cost grows.
    public void method_24928() {
        class_1799 left = method_7611(0).method_7677();
        class_1799 right = method_7611(1).method_7677();
        method_7611(2).method_7673(class_1799.field_8037);
        levelCost = 0;
        if (left.method_7960() || right.method_7960()) return;
        int cost = left.method_58695(class_9334.field_49639, 0) + right.method_58695(class_9334.field_49639, 0);
        class_1799 result = left.method_7972();
        class_9331<class_9304> type = class_1890.componentType(result);
        class_9304 incoming = class_1890.method_57532(right);
        class_9304.class_9305 merged = new class_9304.class_9305(result.method_58695(type, class_9304.field_49385));
        int gained = 0;
        for (class_6880<class_1887> enchantment : incoming.method_57534()) {
            int current = merged.level(enchantment);
            int offered = incoming.method_57536(enchantment);
            int level = Math.min(current == offered ? offered + 1 : Math.max(current, offered), enchantment.comp_349().method_8183());
            gained += Math.max(0, level - current);
            merged.method_57547(enchantment, level);
        }
        if (gained == 0) return;
        result.method_57379(type, merged.method_57549());
        int nextCost = Math.max(result.method_58695(class_9334.field_49639, 0), right.method_58695(class_9334.field_49639, 0));
        result.method_57379(class_9334.field_49639, method_20398(nextCost));
        levelCost = cost + gained;
        method_7611(2).method_7673(result);
    }
}
