/*
 * Builds a fixed-size, tinted spark particle from the given velocity and packed color. Each
 * method_3070 call sets field_62636 so that it fades in over three steps of field_3866 and out
 * over the last twelve before field_3847.
 */
package com.pelnonor.divinity.client;

import net.minecraft.class_3940;
import net.minecraft.class_4002;
import net.minecraft.class_638;

/** Short-lived, fully lit spark particle. */
final class RitualSparkParticle extends class_3940 {
    RitualSparkParticle(class_638 world, double x, double y, double z, double velocityX, double velocityY,
            double velocityZ, class_4002 sprites, int packedColor) {
        super(world, x, y, z, sprites.method_74304());
        method_34753(velocityX, velocityY, velocityZ);
        field_3862 = false;
        field_3844 = 0.0F;
        field_28786 = 0.96F;
        field_17867 = 0.65F;
        field_3847 = 32 + field_3840.method_43048(12);
        method_74305((packedColor >> 16 & 0xFF) / 255.0F, (packedColor >> 8 & 0xFF) / 255.0F,
                (packedColor & 0xFF) / 255.0F);
    }

    // Maximum block and sky light
    protected int method_3068(float tint) {
        // tint is ignored, so the returned lighting value never changes over the particle's life.
        return 15728880;
    }

    public class_3940.class_11941 method_74255() {
        return class_3940.class_11941.field_62641;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Both factors cap at 1, so the middle of the life is fully opaque; with field_3847 = 36
        // and field_3866 = 30, this gives 1 × 6/12 = 0.5.
        field_62636 = Math.min(1.0F, field_3866 / 3.0F) * Math.min(1.0F, (field_3847 - field_3866) / 12.0F);
    }
}
