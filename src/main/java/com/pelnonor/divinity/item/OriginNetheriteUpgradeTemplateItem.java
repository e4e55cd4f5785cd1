/*
 * Builds and registers a smithing template item whose four descriptive texts come from translation
 * keys under the mod's item namespace. register() creates those texts and passes them, with two
 * empty icon lists and settings that allow stacks of 64, to the template subclass. It then stores
 * the registered instance in TEMPLATE, which stays null until register() runs. The subclass only
 * forwards its arguments to the vanilla template constructor and forces the enchantment glint.
 */
package com.pelnonor.divinity.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8052;

public class OriginNetheriteUpgradeTemplateItem {
    public static final class_2960 TEMPLATE_ID =
            class_2960.method_60655(
                    "winois-divinity",
                    "origin_netherite_upgrade_smithing_template"
            );

    public static final class_5321<class_1792> TEMPLATE_KEY =
            class_5321.method_29179(class_7924.field_41197, TEMPLATE_ID);

    public static class_1792 TEMPLATE;

    /**
     * Run this before anything reads TEMPLATE. The settings carry TEMPLATE_KEY, the same key
     * passed to method_39197, so the item and its registry entry agree.
     */
    public static void register() {
        class_2561 appliesTo =
                class_2561.method_43471("item.winois-divinity.origin_netherite_upgrade_smithing_template.applies_to");

        class_2561 ingredients =
                class_2561.method_43471("item.winois-divinity.origin_netherite_upgrade_smithing_template.ingredients");

        class_2561 baseSlotDescription =
                class_2561.method_43471("item.winois-divinity.origin_netherite_upgrade_smithing_template.base_slot_description");

        class_2561 additionsSlotDescription =
                class_2561.method_43471("item.winois-divinity.origin_netherite_upgrade_smithing_template.additions_slot_description");

        // One immutable empty list serves both icon parameters, so neither the base slot nor the
        // additions slot gets extra placeholder icons.
        List<class_2960> emptyList = List.of();

        TEMPLATE = class_2378.method_39197(
                class_7923.field_41178,
                TEMPLATE_KEY,
                new OriginNetheriteUpgradeTemplate(
                        appliesTo,
                        ingredients,
                        baseSlotDescription,
                        additionsSlotDescription,
                        emptyList,
                        emptyList,
                        new class_1792.class_1793()
                                .method_63686(TEMPLATE_KEY)
                                .method_7889(64)
                )
        );
    }

    public static class OriginNetheriteUpgradeTemplate extends class_8052 {
        public OriginNetheriteUpgradeTemplate(
                class_2561 appliesTo,
                class_2561 ingredients,
                class_2561 baseSlotDescription,
                class_2561 additionsSlotDescription,
                List<class_2960> additionalBaseIcons,
                List<class_2960> additionalAdditionsIcons,
                class_1792.class_1793 settings
        ) {
            super(
                    appliesTo,
                    ingredients,
                    baseSlotDescription,
                    additionsSlotDescription,
                    additionalBaseIcons,
                    additionalAdditionsIcons,
                    settings
            );
        }

        /**
         * Always true, so the template glints like the other items in this package.
         */
        public boolean method_7886(class_1799 stack) {
            return true;
        }
    }
}
