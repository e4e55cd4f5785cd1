/*
 * Draws the cloud crystal in one of two ways: as a doubled, lowered model once formed, or as a
 * beam toward a target before then. method_62354 fills the state each frame with the time, the
 * formed flag and the target relative to the entity's interpolated position, and method_3936 reads
 * only those fields. method_3933 also returns true whenever a beam target exists, whatever the
 * base frustum test says.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.entity.CloudCrystalEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10014;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_895;
import net.minecraft.class_897;
import net.minecraft.class_9946;

@Environment(EnvType.CLIENT)
public class CloudCrystalRenderer extends class_897<CloudCrystalEntity, CloudCrystalRenderState> {
    private static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity", "textures/entity/cloud_crystal.png");
    private static final class_1921 RENDER_LAYER;
    private final class_9946 model;

    public CloudCrystalRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.5F;
        this.model = new class_9946(context.method_32167(class_5602.field_27563)) {
            @Override
            public void method_62083(class_10014 endCrystalEntityRenderState) {
                super.method_62083(endCrystalEntityRenderState);
                this.field_52899.field_37938 = 0.6666667F;
                this.field_52899.field_37940 = 0.6666667F;
            }
        };
    }

    public void method_3936(CloudCrystalRenderState state, class_4587 matrixStack, class_11659 orderedRenderCommandQueue, class_12075 cameraRenderState) {
        // A formed crystal draws only the model; the beam below is skipped for it.
        if (state.formed) {
            matrixStack.method_22903();
            matrixStack.method_22905(2.0F, 2.0F, 2.0F);
            // Translation happens after doubling the scale, so the model drops a full unit.
            matrixStack.method_46416(0.0F, -0.5F, 0.0F);
            orderedRenderCommandQueue.method_73489(this.model, state, matrixStack, RENDER_LAYER, state.field_61820, class_4608.field_21444, state.field_61821, null);
            matrixStack.method_22909();
        }

        class_243 target = state.field_53312;

        // The target is relative, so translating by it moves the origin to the target. Negating it
        // in the beam call points back toward the entity, raised by getYOffset.
        if (target != null && !state.formed) {
            matrixStack.method_22903();
            matrixStack.method_61958(target);
            class_895.method_3917((float) -target.field_1352, (float) -target.field_1351 + getYOffset(state.field_53328), (float) -target.field_1350, state.field_53328, matrixStack, orderedRenderCommandQueue, state.field_61820);
            matrixStack.method_22909();
        }

        super.method_3936(state, matrixStack, orderedRenderCommandQueue, cameraRenderState);
    }

    /**
     * Bobbing height. The sine term puts f in 0..1, f² + f maps that to 0..2, and × 0.4 gives
     * 0..0.8, so the result runs from −1.4 to −0.6. At time 0, f = 0.5 and the result is (0.25 +
     * 0.5) × 0.4 − 1.4 = −1.1.
     */
    public static float getYOffset(float time) {
        float f = class_3532.method_15374(time * 0.2F) / 2.0F + 0.5F;
        f = (f * f + f) * 0.4F;
        return f - 1.4F;
    }

    public CloudCrystalRenderState method_55269() {
        return new CloudCrystalRenderState();
    }

    public void method_62354(CloudCrystalEntity entity, CloudCrystalRenderState state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        state.field_53328 = (float) entity.field_6012 + tickDelta;
        // Set true here, unlike the storm orb renderer, which clears the same field.
        state.field_53311 = true;
        state.formed = entity.formed();
        class_243 target = entity.beamTarget(tickDelta);
        // Stored as target minus the interpolated position so the render pass can work from the
        // entity's origin; a missing target stays null.
        state.field_53312 = target == null ? null : target.method_1020(entity.method_30950(tickDelta));
    }

    public boolean method_3933(CloudCrystalEntity entity, class_4604 frustum, double x, double y, double z) {
        // The beam check uses the full-tick target, not the partial-tick one.
        return super.method_3933(entity, frustum, x, y, z) || entity.beamTarget(1.0F) != null;
    }

    static {
        // One layer is built for all instances from the shared texture.
        RENDER_LAYER = class_12249.method_75994(TEXTURE);
    }
}
