/*
 * Registers nine simple particle types, with ids built by PelnonorSDivinity.id, as the class
 * loads, and groups three of them into STARS.
 */
package com.pelnonor.divinity.particle;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_7923;

public final class DivinityParticles {
    public static final class_2400 RITUAL_SPARK_WHITE = register("ritual_spark_white");
    public static final class_2400 RITUAL_SPARK_BLUE = register("ritual_spark_blue");
    public static final class_2400 RITUAL_WHITE = register("ritual_white");
    public static final class_2400 RITUAL_BLUE = register("ritual_blue");
    public static final class_2400 RITUAL_GOLD = register("ritual_gold");
    public static final class_2400 YELLOW_STAR = register("yellow_star");
    public static final class_2400 GREEN_STAR = register("green_star");
    public static final class_2400 SKY_STAR = register("sky_star");
    public static final class_2400 WHITE_STAR = register("white_star");

    /**
     * Declared after the fields it lists, since static initializers run in order and an earlier
     * position would fill the array with nulls; SKY_STAR is not included.
     */
    public static final class_2400[] STARS = new class_2400[] {YELLOW_STAR, GREEN_STAR, WHITE_STAR};

    /** Registration happens when the class loads; this only forces that. */
    public static void initialize() {
    }

    /**
     * Each call registers at once, so every field holds an already-registered type by the time
     * initialize is reached.
     */
    private static class_2400 register(String path) {
        return class_2378.method_10230(class_7923.field_41180, PelnonorSDivinity.id(path), FabricParticleTypes.simple());
    }
}
