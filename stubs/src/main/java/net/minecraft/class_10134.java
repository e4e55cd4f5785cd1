// Stand-in for Minecraft's ConsumeEffect (class_10134): something that happens to whoever consumes an item.
package net.minecraft;

public interface class_10134 {
    boolean apply(class_1937 world, class_1799 stack, class_1309 user);
}
