// Stand-in for Minecraft's SpawnReason (class_3730): why an entity was created.
package net.minecraft;

public enum class_3730 {
    field_16460, // JOCKEY
    field_16461, // TRIGGERED
    field_16465, // SPAWN_ITEM_USE
    field_16467 // EVENT
}
