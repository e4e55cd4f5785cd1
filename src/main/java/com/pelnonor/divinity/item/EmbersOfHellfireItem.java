/*
 * Declares the embers_of_hellfire item's identifier and registry key in the winois-divinity
 * namespace and a static field for the registered instance. The nested item class always glints
 * and shows a coloured copy of its default name.
 */
package com.pelnonor.divinity.item;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class EmbersOfHellfireItem {
    public static final class_2960 ITEM_ID = class_2960.method_60655("winois-divinity", "embers_of_hellfire");
    public static final class_5321<class_1792> ITEM_KEY = class_5321.method_29179(class_7924.field_41197, ITEM_ID);
    /**
     * Nothing in this class assigns it, so it stays null until set from outside.
     */
    public static class_1792 ITEM;

    public static class EmbersOfHellfire extends class_1792 {
        public EmbersOfHellfire(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        public boolean method_7886(class_1799 stack) {
            return true;
        }

        @Override
        public class_2561 method_7864(class_1799 stack) {
            // A copy is styled so the base name stays unchanged; the colour constant is the same
            // one HellfireItem uses.
            return super.method_7864(stack).method_27661().method_27692(class_124.field_1061);
        }
    }
}
