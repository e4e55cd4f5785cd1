/*
 * Two registry keys that the armor materials pass as their asset key. Both are built from mod ids
 * in the same key space. ORIGIN_GOLDEN's id path is origin_gold.
 */
package com.pelnonor.divinity.armor;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_10191;
import net.minecraft.class_10394;
import net.minecraft.class_5321;

public class ModEquipmentAssetKeys {
    public static final class_5321<class_10394> ORIGIN_NETHERITE = class_5321.method_29179(
            class_10191.field_55214, PelnonorSDivinity.id("origin_netherite")
    );
    public static final class_5321<class_10394> ORIGIN_GOLDEN = class_5321.method_29179(
            class_10191.field_55214, PelnonorSDivinity.id("origin_gold")
    );
}
