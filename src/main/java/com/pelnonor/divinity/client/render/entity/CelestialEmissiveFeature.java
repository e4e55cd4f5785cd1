/*
 * Feature layer that redraws the phantom with a glow model at full brightness, tinted grey by the
 * formation opacity. It stops at death-timer tick 108, where the body is left to the death glow,
 * and while field_53333 is set.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.CelestialPhantomEntityModel;
import com.pelnonor.divinity.client.model.CelestialPhantomRenderState;

import net.minecraft.class_10052;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_588;

final class CelestialEmissiveFeature
        extends class_3887<class_10052, class_588> {
    private final CelestialPhantomEntityModel glowModel =
            new CelestialPhantomEntityModel(true);

    CelestialEmissiveFeature(class_3883<class_10052, class_588> featureRendererContext) {
        super(featureRendererContext);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue,
                            int light, class_10052 state, float limbAngle, float limbDistance) {
        if (state.field_53333 || state.field_53449 >= 108.0f) {
            return;
        }
        // Non-phantom states count as fully formed.
        float opacity = state instanceof CelestialPhantomRenderState phantom
                ? phantom.formationOpacity() : 1.0f;
        if (opacity <= 0.0f) {
            return;
        }
        int intensity = Math.round(255.0f * opacity);
        // Opacity scales all three colour channels while alpha stays 255, so opacity 0.5 gives
        // 0xFF808080.
        int color = 0xFF000000 | intensity << 16 | intensity << 8 | intensity;
        queue.method_73529(1).method_73490(
                glowModel, state, matrices, class_12249.method_76014(CelestialPhantomEntityModel.TEXTURE), 0xF000F0,
                class_4608.field_21444, color, null, state.field_61821, null);
    }
}
