/*
 * Defines the id and key under which ModItems.initialize registers this item, and the subclass it
 * instantiates there, which returns true from method_7886 for every stack and passes its inherited
 * method_7864 text through method_27661 and method_27692 with class_124.field_1061.
 */
package com.pelnonor.divinity.item;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class LamentOfPurgatoryItem {
    public static final class_2960 ITEM_ID = class_2960.method_60655("winois-divinity", "lament_of_purgatory");
    public static final class_5321<class_1792> ITEM_KEY = class_5321.method_29179(class_7924.field_41197, ITEM_ID);
    /**
     * Null until ModItems.initialize assigns the registered instance.
     */
    public static class_1792 ITEM;

    public static class LamentOfPurgatory extends class_1792 {

        public LamentOfPurgatory(class_1792.class_1793 settings) {
            super(settings);
        }

        @Override
        public boolean method_7886(class_1799 stack) {
            return true;
        }

        @Override
        public class_2561 method_7864(class_1799 stack) {
            return super.method_7864(stack).method_27661().method_27692(class_124.field_1061);
        }
    }
}
