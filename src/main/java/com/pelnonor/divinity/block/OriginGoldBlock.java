/*
 * Registers one plain block under the id winois-divinity:origin_gold_block, and a block item under
 * the same id. register must run before BLOCK or BLOCK_ITEM is read, since both stay null until
 * then. Calling it again would register the same id again.
 */
package com.pelnonor.divinity.block;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8177;

public class OriginGoldBlock {
    public static final class_2960 BLOCK_ID = class_2960.method_60655("winois-divinity", "origin_gold_block");
    public static final class_5321<class_2248> BLOCK_KEY = class_5321.method_29179(class_7924.field_41254, BLOCK_ID);
    public static class_2248 BLOCK;
    public static class_1792 BLOCK_ITEM;

    public static void register() {
        // Hardness 36 with blast resistance at the float maximum. The block requires a tool to
        // drop, takes its sound group from a predefined set, and every state emits light level 15.
        BLOCK = class_2378.method_39197(class_7923.field_41175, BLOCK_KEY, new OriginGold(
                class_4970.class_2251.method_9637()
                        .method_63500(BLOCK_KEY)
                        .method_9629(36.0F, Float.MAX_VALUE)
                        .method_29292()
                        .method_9626(class_8177.field_42821.comp_1290())
                        .method_9631(state -> 15)
        ));

        // The item key reuses BLOCK_ID, so block and item share one name. Stacks hold up to 64.
        BLOCK_ITEM = class_2378.method_10230(class_7923.field_41178, BLOCK_ID, new class_1747(BLOCK, new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, BLOCK_ID))
                .method_7889(64)));
    }

    public static class OriginGold extends class_2248 {
        public OriginGold(class_4970.class_2251 settings) {
            super(settings);
        }
    }
}
