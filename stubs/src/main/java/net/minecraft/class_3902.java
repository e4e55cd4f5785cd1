// Stand-in for Minecraft's Unit (class_3902): the single-valued marker used as a component value.
package net.minecraft;

public enum class_3902 {
    field_17274
}
