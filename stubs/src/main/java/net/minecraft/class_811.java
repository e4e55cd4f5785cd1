// Stand-in for Minecraft's ItemDisplayContext (class_811): where an item is being rendered.
package net.minecraft;

public enum class_811 {
    field_4321, field_4322, field_4317, field_4319
}
