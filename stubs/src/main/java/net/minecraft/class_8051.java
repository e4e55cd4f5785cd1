// Stand-in for Minecraft's EquipmentType (class_8051): the armor pieces with their slot and base durability.
package net.minecraft;

public enum class_8051 {
    field_41934("helmet", class_9274.field_49223, 11),
    field_41935("chestplate", class_9274.field_49222, 16),
    field_41936("leggings", class_9274.field_49221, 15),
    field_41937("boots", class_9274.field_49220, 13),
    field_48838("body", class_9274.field_49225, 16);

    final String typeName;
    final class_9274 slot;
    final int baseDurability;

    class_8051(String typeName, class_9274 slot, int baseDurability) {
        this.typeName = typeName;
        this.slot = slot;
        this.baseDurability = baseDurability;
    }
}
