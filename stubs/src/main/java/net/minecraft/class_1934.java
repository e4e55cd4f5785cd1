// Stand-in for Minecraft's GameMode (class_1934): survival, creative and spectator.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220, field_9219
}
