// Stand-in for Minecraft 1.21.11's HeldItemContext (class_11566): whoever holds the item being drawn.
package net.minecraft;

@FunctionalInterface
public interface class_11566 {
    class_1309 method_72393();
}
