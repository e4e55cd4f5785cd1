// Stand-in for Minecraft's Enchantment (class_1887): its description and maximum level.
package net.minecraft;

public record class_1887(class_2561 comp_2686, int maxLevel) {
    public int method_8183() {
        return maxLevel;
    }
}
