package com.pelnonor.divinity.worldgen;

import com.mojang.serialization.MapCodec;
import com.pelnonor.divinity.PelnonorSDivinity;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3773;
import net.minecraft.class_7151;
import net.minecraft.class_7923;

/**
 * The overworld Sky Altar structure. It is placed where the biome is valid and the
 * sampled surface heights around the chunk center differ by at most 16 blocks.
 */
public final class SkyAltarStructure extends class_3195 {
    public static final MapCodec<SkyAltarStructure> CODEC = class_3195.method_42699(SkyAltarStructure::new);
    public static final class_7151<SkyAltarStructure> TYPE =
            class_2378.method_10230(class_7923.field_41147, PelnonorSDivinity.id("sky_altar"),
                    (class_7151<SkyAltarStructure>) () -> CODEC);
    public static final class_3773 PIECE =
            class_2378.method_10230(class_7923.field_41146, PelnonorSDivinity.id("sky_altar"),
                    (class_3773.class_6615) SkyAltarPiece::new);

    public SkyAltarStructure(class_3195.class_7302 config) {
        super(config);
    }

    /** Registers the locator's server events */
    public static void initialize() {
        SkyAltarLocator.initialize();
    }

    @Override
    public class_7151<?> method_41618() {
        return TYPE;
    }

    @Override
    public Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        // The chunk start plus 8, the middle of the chunk, becomes the piece center.
        int x = context.comp_568().method_8326() + 8;
        int z = context.comp_568().method_8328() + 8;

        /* sample a 3x3 grid of heights 8 blocks apart; the spread must stay within 16 */
        int min = 10000;
        // These are sentinels that any real height replaces.
        int max = -10000;
        int baseY = context.comp_562().method_20402(x, z, class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
        // The biome is checked before the nine height samples, so a rejected chunk costs one
        // height query.
        if (!context.comp_570().test(context.comp_563().method_38109(x >> 2, baseY >> 2, z >> 2, context.comp_564().method_42371()))) {
            return Optional.empty();
        }
        // Offsets of -8, 0 and 8 span 17 x 17 blocks, the extent of the radius-8 disc.
        for (int dx = -8; dx <= 8; dx += 8) {
            for (int dz = -8; dz <= 8; dz += 8) {
                int h = context.comp_562().method_20402(x + dx, z + dz, class_2902.class_2903.field_13194,
                        context.comp_569(), context.comp_564());
                min = Math.min(min, h);
                max = Math.max(max, h);
            }
        }
        // The piece box reaches y + 9, so max + 10 must stay below the method_31600 bound.
        if (max - min > 16 || max + 10 >= context.comp_569().method_31600()) {
            return Optional.empty();
        }
        /* the platform sits at the highest sampled height */
        int y = max;
        // Every new piece is created with all stair parameters zero.
        return Optional.of(new class_3195.class_7150(new class_2338(x, y, z),
                collector -> collector.method_35462(
                        new SkyAltarPiece(x, y, z, 0, 0, 0, 0))));
    }
}
