// Stand-in for Minecraft's EnchantmentHelper (class_1890): reads the enchantments on stacks.
package net.minecraft;

import java.util.function.Consumer;

public class class_1890 {
    // Enchanted books keep their enchantments as stored enchantments, every other item as applied ones.
    static class_9331<class_9304> componentType(class_1799 stack) {
        return stack.method_31574(class_1802.field_8598) ? class_9334.field_49643 : class_9334.field_49633;
    }

    public static class_9304 method_57532(class_1799 stack) {
        return stack.method_58695(componentType(stack), class_9304.field_49385);
    }

    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.method_58695(class_9334.field_49633, class_9304.field_49385).method_57536(enchantment);
    }

    // Runs the weapon's post-attack enchantment effects. Enchantment effects are not modelled by the
    // stand-ins (class_1887 carries no effect list), so there is nothing to run and the weapon never breaks here.
    public static void method_63016(class_3218 world, class_1297 target, class_1282 source, class_1799 weapon, Consumer<class_1792> breakCallback) {
    }
}
