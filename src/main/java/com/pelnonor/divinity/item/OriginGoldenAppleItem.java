/*
 * Same pattern as the other apple classes: a fixed id and item key, a mutable ITEM slot that
 * starts null, a subclass that always glints and formats its name, and package-level food and
 * on-eat effect values. Its effects sit between the plain apple's and the enchanted apple's in
 * both length and strength.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_10124;
import net.minecraft.class_10128;
import net.minecraft.class_10132;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class OriginGoldenAppleItem {
    public static final class_2960 ITEM_ID =
            class_2960.method_60655("winois-divinity", "origin_golden_apple");
    public static final class_5321<class_1792> ITEM_KEY =
            class_5321.method_29179(class_7924.field_41197, ITEM_ID);
    public static class_1792 ITEM;

    public static class OriginGoldenApple extends class_1792 {
        public OriginGoldenApple(class_1792.class_1793 settings) {
            super(settings);
        }

        public boolean method_7886(class_1799 stack) {
            return true;
        }

        @Override
        public class_2561 method_7864(class_1799 stack) {
            return super.method_7864(stack).method_27661().method_27692(class_124.field_1065);
        }
    }

    /**
     * Always edible; 40 nutrition at modifier 0.25 yields 40 × 0.25 × 2 = 20 saturation, the same
     * as the other two apples.
     */
    static final class_4174 FOOD =
            new class_4174.class_4175()
                    .method_19240()
                    .method_19238(40)
                    .method_19237(0.25f)
                    .method_19242();

    /**
     * Seven effects, all with chance 1.0. 18000 ticks is 15 minutes and absorption at amplifier 9
     * is level 10. Regeneration runs 1800 ticks, 90 seconds, at level 3, and instant health gets
     * 300 ticks at level 2.
     */
    static final class_10124 CONSUMABLE =
            class_10128.method_62858()
                    .method_62854(new class_10132(new class_1293(PelnonorSDivinity.RESISTANCE_EFFECT, 18000, 1), 1.0f))
                    .method_62854(new class_10132(new class_1293(PelnonorSDivinity.FIRE_RESISTANCE_EFFECT, 18000, 0), 1.0f))
                    .method_62854(new class_10132(new class_1293(PelnonorSDivinity.NIGHT_VISION_EFFECT, 18000, 0), 1.0f))
                    .method_62854(new class_10132(new class_1293(PelnonorSDivinity.SATURATION_EFFECT, 18000, 0), 1.0f))
                    .method_62854(new class_10132(new class_1293(PelnonorSDivinity.ABSORPTION_EFFECT, 18000, 9), 1.0f))
                    .method_62854(new class_10132(new class_1293(PelnonorSDivinity.REGENERATION_EFFECT, 1800, 2), 1.0f))
                    .method_62854(new class_10132(new class_1293(PelnonorSDivinity.INSTANT_HEALTH_EFFECT, 300, 1), 1.0f))
                    .method_62851();}
