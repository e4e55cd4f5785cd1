// Stand-in for Minecraft's MovementType (class_1313): an entity moving by itself.
package net.minecraft;

public enum class_1313 {
    field_6308
}
