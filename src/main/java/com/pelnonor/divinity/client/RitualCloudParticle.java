/*
 * Builds a tinted cloud particle whose motion, size and lifetime settings depend on launch speed.
 * Each method_3070 call then recomputes field_62636 from how far field_3866 has run through
 * field_3847.
 */
package com.pelnonor.divinity.client;

import net.minecraft.class_3940;
import net.minecraft.class_4002;
import net.minecraft.class_638;

/** Drifting cloud particle; launched with speed it lingers much longer than a slow one. */
final class RitualCloudParticle extends class_3940 {
    RitualCloudParticle(class_638 world, double x, double y, double z, double velocityX, double velocityY,
            double velocityZ, class_4002 sprites, int packedColor) {
        super(world, x, y, z, sprites.method_74304());
        // The squared speed is compared with 0.04, so burst holds only above a speed of 0.2;
        // velocity (0.3, 0, 0) squares to 0.09 and is a burst.
        boolean burst = velocityX * velocityX + velocityY * velocityY + velocityZ * velocityZ > 0.04;
        method_34753(velocityX, velocityY, velocityZ);
        field_3862 = false;
        field_3844 = 0.0F;
        field_28786 = burst ? 0.975F : 0.98F;
        field_17867 = 1.15F + field_3840.method_43057() * 0.45F;
        field_3847 = burst ? 140 + field_3840.method_43048(40) : 28 + field_3840.method_43048(12);
        // packedColor is read as 0xRRGGBB and each byte is scaled to 0..1, so 0xFF8000 gives 1.0,
        // about 0.502 and 0.0; any bits above the low 24 are ignored.
        method_74305((packedColor >> 16 & 0xFF) / 255.0F, (packedColor >> 8 & 0xFF) / 255.0F,
                (packedColor & 0xFF) / 255.0F);
    }

    public class_3940.class_11941 method_74255() {
        return class_3940.class_11941.field_62641;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        float life = field_3866 / (float) field_3847;
        // Opacity ramps up over the first four steps of field_3866, then falls linearly to zero
        // once life passes 0.25; at life 0.625 with the ramp done it is 0.92 × 0.5 = 0.46.
        field_62636 = 0.92F * Math.min(1.0F, field_3866 / 4.0F) * (1.0F - Math.max(0.0F, (life - 0.25F) / 0.75F));
    }
}
