// Stand-in for Minecraft's EnchantmentScreenHandler (class_1718): offers enchantments for a stack, seeded per player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class class_1718 extends class_1703 {
    private final int seed;

    public class_1718(int seed) {
        this.seed = seed;
        method_7621(new class_1735());
    }

    // One enchantment from the world's enchantment registry, at a level that grows with the table level
    // (up to 30) and the item's enchantability; nothing for an item that cannot be enchanted.
    public List<class_1889> method_7637(class_5455 registries, class_1799 stack, int slot, int level) {
        Random random = new Random(seed + slot);
        int enchantability = stack.method_7909().enchantability();
        class_2378<class_1887> registry = registries.method_30530(class_7924.field_41265);
        List<class_6880<class_1887>> candidates = new ArrayList<>();
        for (class_1887 enchantment : registry) candidates.add(registry.method_47983(enchantment));
        List<class_1889> offers = new ArrayList<>();
        if (enchantability <= 0 || candidates.isEmpty()) return offers;
        int power = Math.min(30, level + 1 + random.nextInt(enchantability / 4 + 1) + random.nextInt(enchantability / 4 + 1));
        class_6880<class_1887> chosen = candidates.get(random.nextInt(candidates.size()));
        int maxLevel = chosen.comp_349().method_8183();
        offers.add(new class_1889(chosen, Math.max(1, Math.min(maxLevel, power * maxLevel / 30))));
        return offers;
    }
}
