// Stand-in for Minecraft's UseAction (class_1839): the animation shown while an item is used.
package net.minecraft;

public enum class_1839 {
    field_8952, field_8950, field_8949, field_8953, field_63380
}
