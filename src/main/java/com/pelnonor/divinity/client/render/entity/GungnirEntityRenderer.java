/*
 * Draws the thrown spear with a custom model, turned to its flight angles and stretched along its
 * shaft. Extraction copies two angles at the partial tick and a flag from the entity. Rendering
 * builds a layer list from that flag and submits the model once per layer, each in a queue slot
 * numbered by its position in the list.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.client.model.GungnirEntityModel;
import com.pelnonor.divinity.client.model.ModModelLayers;

import java.util.List;

import net.minecraft.class_10073;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1685;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_918;

public class GungnirEntityRenderer extends class_897<class_1685, class_10073> {
    private static final class_2960 TEXTURE = PelnonorSDivinity.id("textures/entity/gungnir.png");
    private final GungnirEntityModel model;

    public GungnirEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new GungnirEntityModel(context.method_32167(ModModelLayers.GUNGNIR));
    }

    @Override
    public void method_3936(class_10073 state, class_4587 matrices, class_11659 queue,
                       class_12075 cameraRenderState) {
        matrices.method_22903();

        // First the first stored angle minus 90 degrees, then the second plus 90; the order
        // matters, since swapping the two turns gives a different final orientation.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(state.field_53593 - 90.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(state.field_53592 + 90.0F));
        // Non-uniform, after the turn: the shaft, along the model's second axis, stretches to 1.7
        // while the other two stay at 1.445, whichever way the spear flies.
        matrices.method_22905(1.445F, 1.7F, 1.445F);

        final class_1921 baseLayer = model.method_23500(TEXTURE);
        // The layer list depends on the base layer and on the flag copied from the entity; false
        // is passed as the middle argument.
        final List<class_1921> layers = class_918.method_72988(baseLayer, false, state.field_53594);

        // Layer i goes to queue slot i, matching list order.
        for (int i = 0; i < layers.size(); i++) {
            // A unit value is passed as the model state, so the pose never depends on the entity.
            queue.method_73529(i).method_73490(model, class_3902.field_17274, matrices,
                    layers.get(i), state.field_61820, class_4608.field_21444, -1, null, state.field_61821, null);
        }

        matrices.method_22909();
        super.method_3936(state, matrices, queue, cameraRenderState);
    }

    @Override
    public class_10073 method_55269() {
        return new class_10073();
    }

    @Override
    public void method_62354(class_1685 gungnirEntity, class_10073 gungnirEntityRenderState,
                                  float tickDelta) {
        super.method_62354(gungnirEntity, gungnirEntityRenderState, tickDelta);
        // Both angles are taken at the partial tick, so they move smoothly between ticks.
        gungnirEntityRenderState.field_53593 =
                gungnirEntity.method_61415(tickDelta);
        gungnirEntityRenderState.field_53592 =
                gungnirEntity.method_61414(tickDelta);
        // Copied every frame so the layer list follows the entity's current value.
        gungnirEntityRenderState.field_53594 = gungnirEntity.method_23751();
    }
}
