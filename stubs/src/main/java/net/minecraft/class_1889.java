// Stand-in for Minecraft's EnchantmentLevelEntry (class_1889): an enchantment entry and a level.
package net.minecraft;

public record class_1889(class_6880<class_1887> comp_3486, int comp_3487) {
}
