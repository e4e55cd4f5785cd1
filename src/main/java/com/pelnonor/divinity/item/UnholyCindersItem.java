/*
 * Supplies the cinders' id and item registry key, and an ITEM slot that starts null. Its item
 * subclass always glints and colours its name with class_124.field_1061, the same formatting as
 * both tears items.
 */
package com.pelnonor.divinity.item;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class UnholyCindersItem {
    public static final class_2960 ITEM_ID =
            class_2960.method_60655("winois-divinity", "unholy_cinders");
    public static final class_5321<class_1792> ITEM_KEY =
            class_5321.method_29179(class_7924.field_41197, ITEM_ID);
    public static class_1792 ITEM;

    public static class UnholyCinders extends class_1792 {
        public UnholyCinders(class_1792.class_1793 settings) {
            super(settings);
        }

        public boolean method_7886(class_1799 stack) {
            return true;
        }

        @Override
        public class_2561 method_7864(class_1799 stack) {
            // The copy keeps the superclass's name untouched while the formatted version is
            // returned.
            return super.method_7864(stack).method_27661().method_27692(class_124.field_1061);
        }
    }
}
