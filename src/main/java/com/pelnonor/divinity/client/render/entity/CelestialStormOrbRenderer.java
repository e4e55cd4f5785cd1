/*
 * Renders the storm orb as two copies of one model drawn under the same scale and offset. Each
 * copy is an anonymous subclass that sets a flag on different parts after its setup call. The
 * State subclass carries the entity's thunder flag from extraction to render, where it changes
 * only the inner copy's colour.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.entity.CelestialStormOrbEntity;

import net.minecraft.class_10014;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.class_9946;

public final class CelestialStormOrbRenderer extends class_897<CelestialStormOrbEntity, CelestialStormOrbRenderer.State> {
    /**
     * Holds the thunder flag copied from the entity on each extraction.
     */
    public static class State extends class_10014 {
        public boolean thunder;
    }

    private static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity", "textures/entity/cloud_crystal.png");
    private final class_9946 glass;
    private final class_9946 core;

    public CelestialStormOrbRenderer(class_5617.class_5618 context) {
        super(context);
        this.glass = new class_9946(context.method_32167(class_5602.field_27563)) {
            @Override
            public void method_62083(class_10014 state) {
                // The flag is set after the superclass setup, so it stays set whatever that call
                // did first.
                super.method_62083(state);
                field_52902.field_38456 = true;
            }
        };
        this.core = new class_9946(context.method_32167(class_5602.field_27563)) {
            @Override
            public void method_62083(class_10014 state) {
                super.method_62083(state);
                field_52900.field_38456 = true;
                field_52901.field_38456 = true;
            }
        };
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62354(CelestialStormOrbEntity entity, State state, float delta) {
        super.method_62354(entity, state, delta);
        // The tick count plus the partial tick gives a time that advances smoothly between ticks.
        state.field_53328 = entity.field_6012 + delta;
        // Cleared here, while the cloud crystal renderer sets the same field to true.
        state.field_53311 = false;
        state.thunder = entity.thunder();
    }

    @Override
    public void method_3936(State state, class_4587 matrices, class_11659 orderedRenderCommandQueue, class_12075 cameraRenderState) {
        matrices.method_22903();
        // The scale comes first, so the 0.65 drop is in scaled units and moves the model down 0.65
        // × 1.4 = 0.91.
        matrices.method_22905(1.4F, 1.4F, 1.4F);
        matrices.method_22904(0.0D, -0.65D, 0.0D);
        orderedRenderCommandQueue.method_73490(glass, state, matrices, class_12249.method_75994(TEXTURE), 15728880, class_4608.field_21444, 0xFFFFFFFF, null, state.field_61821, null);
        // Same layer and transform as the glass pass; only the colour changes when thunder is set.
        orderedRenderCommandQueue.method_73490(core, state, matrices, class_12249.method_75994(TEXTURE), 15728880, class_4608.field_21444, state.thunder ? 0xFFFFC040 : 0xFFFFFFFF, null, state.field_61821, null);
        matrices.method_22909();
        super.method_3936(state, matrices, orderedRenderCommandQueue, cameraRenderState);
    }
}
