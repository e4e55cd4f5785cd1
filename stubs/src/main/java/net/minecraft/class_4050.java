// Stand-in for Minecraft's EntityPose (class_4050): only the standing pose the stand-in entities keep.
package net.minecraft;

public enum class_4050 {
    field_18076
}
