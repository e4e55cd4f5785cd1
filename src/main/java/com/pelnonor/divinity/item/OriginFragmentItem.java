/*
 * Declares the fragment's id and item registry key, and an ITEM slot that is not final and starts
 * null. Its item subclass always glints and shows its name in class_124.field_1054 formatting, not
 * the field_1065 used by the apple and ingot items.
 */
package com.pelnonor.divinity.item;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class OriginFragmentItem {
    public static final class_2960 ITEM_ID =
            class_2960.method_60655("winois-divinity", "origin_fragment");

    public static final class_5321<class_1792> ITEM_KEY =
            class_5321.method_29179(class_7924.field_41197, ITEM_ID);

    public static class_1792 ITEM;

    public static class OriginFragment extends class_1792 {
        public OriginFragment(class_1792.class_1793 settings) {
            super(settings);
        }

        /**
         * Returning true unconditionally makes every stack of this item show the glint.
         */
        public boolean method_7886(class_1799 stack) {
            return true;
        }

        @Override
        public class_2561 method_7864(class_1799 stack) {
            return super.method_7864(stack).method_27661().method_27692(class_124.field_1054);
        }
    }
}
