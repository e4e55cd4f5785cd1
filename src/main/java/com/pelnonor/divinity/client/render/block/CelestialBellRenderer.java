/*
 * Draws a block entity's model with TEXTURE, animated from how many ticks have passed since the
 * entity's ringTime. The update step copies everything it needs into a State, and the render step
 * builds the model's animation state from that State alone. A direction is passed on only during
 * the first 50 ticks after ringTime; outside that window it is null.
 */
package com.pelnonor.divinity.client.render.block;

import com.pelnonor.divinity.block.CelestialBellBlockEntity;

import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_827;
import net.minecraft.class_9943;

public final class CelestialBellRenderer implements class_827<CelestialBellBlockEntity, CelestialBellRenderer.State> {
    private static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity", "textures/block/sky_bell_cloud.png");
    private final class_9943 model;

    public CelestialBellRenderer() {
        this.model = new class_9943(class_9943.method_62064().method_32109());
    }

    @Override
    public State method_74335() {
        return new State();
    }

    @Override
    public void method_74331(CelestialBellBlockEntity entity, State state, float tickProgress, class_243 cameraPos, class_11683.class_11792 crumblingOverlay) {
        class_827.super.method_74331(entity, state, tickProgress, cameraPos, crumblingOverlay);
        // Elapsed ticks since ringTime, with tickProgress added for smooth frames; e.g. world time
        // 1020, ringTime 1000 and tickProgress 0.5 give 20.5. Without a world the fixed 100 lies
        // outside the window below.
        state.elapsed = entity.method_10997() == null
                ? 100.0F
                : (float) (entity.method_10997().method_75260() - entity.ringTime) + tickProgress;
        // Direction is kept only for elapsed in [0, 50); a ringTime ahead of the world time gives
        // a negative value and also yields null.
        state.direction = state.elapsed >= 0.0F && state.elapsed < 50.0F ? entity.direction : null;
    }

    @Override
    public void method_3569(State state, class_4587 matrices, class_11659 submitNodeCollector, class_12075 cameraRenderState) {
        class_9943.class_11649 renderState = new class_9943.class_11649(state.elapsed, state.direction);
        submitNodeCollector.method_73490(this.model, renderState, matrices, class_12249.method_75994(TEXTURE), state.field_62676, class_4608.field_21444, -1, null, 0, state.field_62677);
    }

    public static final class State extends class_11954 { float elapsed; class_2350 direction; }
}
