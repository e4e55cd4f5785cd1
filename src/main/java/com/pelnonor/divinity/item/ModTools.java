/*
 * Defines two tool materials and three builders that each turn a material plus damage and speed
 * numbers into a registered item that is fireproof and does not stack. Each builder makes item
 * settings keyed to the id it registers under and applies the sword, pickaxe or axe preset for the
 * material. It adds the enchantment component only when one is given, then puts a new item into
 * the item registry and returns it. The six tool fields are not final and start as null.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

public class ModTools {

    // Define materials
    public static final class_9886 ORIGIN_NETHERITE = new class_9886(
            class_3481.field_49925,
            2500,
            12.0f,
            7.0f,
            20,
            class_3489.field_52385
    );

    /**
     * Arguments follow the material record's order: a block tag, durability 8000, mining speed
     * 28.0, attack bonus 12.0, enchantability 60, then the repair item tag. ORIGIN_NETHERITE uses
     * a built-in item tag for repair, but this one points at a tag under the mod's own id, so data
     * files decide which items repair it.
     */
    public static final class_9886 ORIGIN_GOLDEN = new class_9886(
            class_3481.field_49925,
            8000,
            28.0f,
            12.0f,
            60,
            class_6862.method_40092(class_7924.field_41197,
                    PelnonorSDivinity.id("origin_golden_repair"))
    );

    // Tool references
    public static class_1792 ORIGIN_NETHERITE_SWORD;
    /**
     * These fields have no initializer, so each is null until an item is stored in it; reading one
     * earlier yields null.
     */
    public static class_1792 ORIGIN_NETHERITE_PICKAXE;
    public static class_1792 ORIGIN_NETHERITE_AXE;

    public static class_1792 ORIGIN_GOLDEN_SWORD;
    public static class_1792 ORIGIN_GOLDEN_PICKAXE;
    public static class_1792 ORIGIN_GOLDEN_AXE;

    // Registration helpers
    public static class_1792 registerSword(String id, class_9886 mat, float extraDmg, float speed, class_9304 ench) {
        // The registry key built here uses the same id as the method_10230 call below, so the
        // settings and the registry entry share one key; method_7889(1) limits a stack to a single
        // item.
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197,
                        PelnonorSDivinity.id(id)))
                .method_7889(1)
                .method_24359()
                .method_66333(mat, extraDmg, speed);
        // Same rule as for the pickaxe and axe: a null ench leaves the settings without it.
        if (ench != null) settings = settings.method_57349(class_9334.field_49643, ench);
        return class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id(id), new class_1792(settings));
    }

    /**
     * Differs from registerSword only in using method_66330 for the material preset and in also
     * passing mat.comp_2934() to method_61649, a call the sword builder does not make.
     */
    public static class_1792 registerPickaxe(String id, class_9886 mat, float extraDmg, float speed, class_9304 ench) {
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197,
                        PelnonorSDivinity.id(id)))
                .method_7889(1)
                .method_24359()
                .method_66330(mat, extraDmg, speed)
                .method_61649(mat.comp_2934());
        if (ench != null) settings = settings.method_57349(class_9334.field_49643, ench);
        return class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id(id), new class_1792(settings));
    }

    /**
     * Same shape as registerPickaxe, with method_67190 as the preset call; that one call is the
     * only difference between the pickaxe and axe builders.
     */
    public static class_1792 registerAxe(String id, class_9886 mat, float extraDmg, float speed, class_9304 ench) {
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197,
                        PelnonorSDivinity.id(id)))
                .method_7889(1)
                .method_24359()
                .method_67190(mat, extraDmg, speed)
                .method_61649(mat.comp_2934());
        // Same rule as for the sword and pickaxe: a null ench leaves the settings without that component.
        if (ench != null) settings = settings.method_57349(class_9334.field_49643, ench);
        return class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id(id), new class_1792(settings));
    }
}
