/*
 * Holds the class_5321 key for the broken_divinity id in class_7924.field_41265, which
 * BrokenDivinityHelper matches against stack entries.
 */
package com.pelnonor.divinity.enchantment;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_1887;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class ModEnchantments {

    public static final class_5321<class_1887> BROKEN_DIVINITY = class_5321.method_29179(class_7924.field_41265,
            PelnonorSDivinity.id("broken_divinity"));
}
