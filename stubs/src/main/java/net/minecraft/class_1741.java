// Stand-in for Minecraft's ArmorMaterial (class_1741): durability, defense per piece and the other armor numbers.
package net.minecraft;

import java.util.Map;

public record class_1741(int durability, Map<class_8051, Integer> defense, int enchantmentValue, class_6880<class_3414> equipSound,
                         float toughness, float knockbackResistance, class_6862<class_1792> repairIngredient, class_5321<class_10394> assetId) {
    class_9285 attributeModifiers(class_8051 type) {
        class_2960 id = class_2960.method_60656("armor." + type.typeName);
        class_9285.class_9286 builder = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(id, defense.getOrDefault(type, 0), class_1322.class_1323.field_6328), type.slot)
                .method_57487(class_5134.field_23725, new class_1322(id, toughness, class_1322.class_1323.field_6328), type.slot);
        if (knockbackResistance > 0) {
            builder.method_57487(class_5134.field_23718, new class_1322(id, knockbackResistance, class_1322.class_1323.field_6328), type.slot);
        }
        return builder.method_57486();
    }
}
