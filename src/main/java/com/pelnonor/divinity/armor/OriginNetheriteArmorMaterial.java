/*
 * Defines the second armor material, built the same way as the golden one but with smaller
 * numbers: 74, 15, 4.0F and 0.2F against 300, 60, 12.0F and 0.5F. It has its own repair tag and
 * the ORIGIN_NETHERITE asset key.
 */
package com.pelnonor.divinity.armor;

import com.pelnonor.divinity.PelnonorSDivinity;

import java.util.EnumMap;

import net.minecraft.class_156;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_3417;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_8051;

public class OriginNetheriteArmorMaterial {
    private static EnumMap<class_8051, Integer> createDefenseMap() {
        // Five slots get 4, 7, 9, 4 and 4. EnumMap keeps them in enum order whatever the put
        // order.
        return class_156.method_654(new EnumMap<>(class_8051.class), (map) -> {
            map.put(class_8051.field_41937, 4);
            map.put(class_8051.field_41936, 7);
            map.put(class_8051.field_41935, 9);
            map.put(class_8051.field_41934, 4);
            map.put(class_8051.field_48838, 4);
        });
    }

    /**
     * The repair tag id differs from the golden one's, so each material is repaired by its own
     * items.
     */
    private static final class_6862<class_1792> REPAIR_TAG = class_6862.method_40092(class_7923.field_41178.method_46765(), PelnonorSDivinity.id("repairs_origin_netherite_armor"));

    /**
     * Follows REPAIR_TAG in the source so that the static tag is non-null when this runs.
     */
    public static final class_1741 INSTANCE = new class_1741(
            74,
            createDefenseMap(),
            15,
            class_6880.method_40223(class_3417.field_21866.comp_349()),
            4.0F,
            0.2F,
            REPAIR_TAG,
            ModEquipmentAssetKeys.ORIGIN_NETHERITE);
}
