// Stand-in for Minecraft's EquipmentSlot (class_1304): the two hands and the four armour slots.
package net.minecraft;

import java.util.List;

public enum class_1304 {
    field_6173(class_1305.field_6177), field_6171(class_1305.field_6177),
    field_6166(class_1305.field_6178), field_6172(class_1305.field_6178), field_6174(class_1305.field_6178), field_6169(class_1305.field_6178);

    public static final List<class_1304> field_54086 = List.of(values());
    private final class_1305 type;

    class_1304(class_1305 type) {
        this.type = type;
    }

    public class_1305 method_5925() { return type; }

    public enum class_1305 {
        field_6177, field_6178
    }
}
