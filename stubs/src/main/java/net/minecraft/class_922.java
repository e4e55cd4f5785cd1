// Stand-in for Minecraft's LivingEntityRenderer (class_922): poses a living entity, submits its model in the layer
// for its visibility, then lets each feature renderer add its own layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        extends class_897<T, S> implements class_3883<S, M> {
    protected M field_4737;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        field_4737 = model;
        field_4673 = shadowRadius;
    }

    public boolean method_4046(class_3887<S, M> feature) {
        return field_4738.add(feature);
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    public abstract class_2960 method_3885(class_10042 state);

    @Override
    public void method_62354(T entity, S state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        // Copies only yaw, pitch and death time; the game's renderer also fills limb swing, head
        // yaw, scale and baby state.
        state.bodyYaw = entity.field_6283;
        state.field_53448 = entity.method_61414(tickDelta);
        state.field_53449 = entity.field_6213 > 0 ? entity.field_6213 + tickDelta : 0.0F;
        state.field_53460 = entity.field_6213 > 0;
    }

    @Override
    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        method_4054(state, matrices, queue, camera);
    }

    public void method_4054(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        matrices.method_22903();
        method_4089(state, matrices, state.field_53328, state.bodyYaw);
        // Models are built upside down around a pivot 24 units (1.5 blocks) up.
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        boolean showBody = !state.field_53333;
        class_1921 layer = method_24302(state, showBody, false, state.field_61821 != 0);
        if (layer != null) {
            // Always submits the default overlay, so a hurt or dying entity is not tinted red as
            // in the game.
            queue.method_73529(0).method_73490(field_4737, state, matrices, layer, state.field_61820,
                    class_4608.field_21444, method_62484(state), null, state.field_61821, null);
        }
        if (!state.field_53333) {
            for (class_3887<S, M> feature : field_4738) {
                feature.method_4199(matrices, queue, state.field_61820, state, state.bodyYaw, state.field_53448);
            }
        }
        matrices.method_22909();
        super.method_3936(state, matrices, queue, camera);
    }

    // Turns the model to the body's yaw; a dying entity falls over onto its side over 20 ticks.
    protected void method_4089(S state, class_4587 matrices, float animationProgress, float bodyYaw) {
        // Handles only yaw and dying; the game also lays out sleeping entities and flips
        // upside-down ones.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        if (state.field_53449 > 0.0F) {
            float fall = (float) Math.sqrt(Math.min(1.0F, (state.field_53449 - 1.0F) / 20.0F * 1.6F));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(Math.max(0.0F, fall) * 90.0F));
        }
    }

    protected class_1921 method_24302(S state, boolean showBody, boolean translucent, boolean showOutline) {
        class_2960 texture = method_3885(state);
        if (translucent) return class_12249.method_75998(texture);
        if (showBody) return field_4737.method_23500(texture);
        return showOutline ? new class_1921("outline", texture) : null;
    }

    protected int method_62484(S state) {
        return -1;
    }

    @Override
    protected float method_55831(class_10017 state) {
        return method_55832((class_10042) state);
    }

    protected float method_55832(class_10042 state) {
        return super.method_55831(state);
    }
}
