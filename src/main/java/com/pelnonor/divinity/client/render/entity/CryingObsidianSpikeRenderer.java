/*
 * Draws a spike cluster model for each spike entity, turned by a yaw that differs per entity. The
 * entity's render phase is passed to the model as its animation input. Extraction stores the phase
 * and the yaw. Rendering stops early while the emergence amount for that phase is zero or less, so
 * spikes that have not come up yet draw nothing.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.client.model.CryingObsidianSpikeClusterModel;
import com.pelnonor.divinity.entity.CryingObsidianSpikeEntity;

import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public final class CryingObsidianSpikeRenderer extends class_897<CryingObsidianSpikeEntity, CryingObsidianSpikeRenderer.State> {
    private final CryingObsidianSpikeClusterModel model =
            new CryingObsidianSpikeClusterModel(CryingObsidianSpikeClusterModel.getTexturedModelData().method_32109());

    public static final class State extends class_10017 {
        float phase;
        float yaw;
    }

    public CryingObsidianSpikeRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62354(CryingObsidianSpikeEntity entity, State state, float delta) {
        super.method_62354(entity, state, delta);
        // The phase is taken at the partial tick and drives both the early exit and the model's
        // pose. The yaw below adds (id × 137.508) mod 360 to the entity's own yaw; id 3, for
        // example, adds 412.524 − 360 = 52.524 degrees.
        state.phase = entity.renderPhase(delta);
        // Spread spikes' rotation by entity id so neighbours don't line up
        state.yaw = entity.method_36454() + entity.method_5628() * 137.508F % 360.0F;
    }

    @Override
    public void method_3936(State state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        final float amount = CryingObsidianSpikeEntity.emergence(state.phase);

        // Returning here also skips the parent render call at the end.
        if (amount <= 0.0F) {
            return;
        }

        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-state.yaw));
        // The negative middle factor mirrors the model along that axis while shrinking it to 0.8.
        matrices.method_22905(0.8F, -0.8F, 0.8F);
        // The phase float is the state handed to the model, and the texture layer is looked up
        // from the model each frame.
        queue.method_73529(0).method_73490(model, state.phase, matrices,
                model.method_23500(PelnonorSDivinity.id("textures/entity/crying_obsidian_spike.png")),
                state.field_61820, class_4608.field_21444, 0xFFFFFFFF, null, state.field_61821, null);
        matrices.method_22909();
        super.method_3936(state, matrices, queue, camera);
    }
}
