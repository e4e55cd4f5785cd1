// Stand-in for Minecraft's AttributeModifierSlot (class_9274): where an item's attribute modifier applies.
package net.minecraft;

public enum class_9274 {
    field_49217(class_1304.field_6173), field_49220(class_1304.field_6166), field_49221(class_1304.field_6172),
    field_49222(class_1304.field_6174), field_49223(class_1304.field_6169), field_49225(null);

    // The equipment slot a modifier in this slot applies in (main hand, feet, legs, chest, head; the body has none here).
    final class_1304 equipmentSlot;

    class_9274(class_1304 equipmentSlot) {
        this.equipmentSlot = equipmentSlot;
    }
}
