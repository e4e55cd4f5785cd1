// Stand-in for Minecraft's EntityRenderer (class_897): copies an entity into a render state, then submits it to the
// render command queue (here only the name label).
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_10017 method_55269();

    // A new state filled from the entity, as the render dispatcher asks for one every frame.
    @SuppressWarnings("unchecked")
    public S getAndUpdateRenderState(T entity, float tickDelta) {
        S state = (S) method_55269();
        method_62354(entity, state, tickDelta);
        return state;
    }

    public void method_62354(T entity, S state, float tickDelta) {
        class_243 pos = entity.method_30950(tickDelta);
        state.field_53325 = pos.field_1352;
        state.field_53326 = pos.field_1351;
        state.field_53327 = pos.field_1350;
        state.field_53328 = entity.field_6012 + tickDelta;
        state.field_53333 = entity.method_5767();
        state.field_53332 = class_310.method_1551().field_1773.method_19418().method_19326().method_1025(pos);
        state.field_53337 = entity.method_16914() ? entity.method_5476() : null;
        class_238 box = entity.method_5829();
        state.field_53338 = state.field_53337 == null ? null : new class_243(0.0, box.field_1325 - box.field_1322 + 0.5, 0.0);
        // No light engine: everything is lit fully.
        state.field_61820 = 0xF000F0;
    }

    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        if (state.field_53337 != null) method_3926(state, matrices, queue, camera);
    }

    protected void method_3926(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        queue.method_73482(matrices, state.field_53338, 0, state.field_53337, !state.field_53334, state.field_61820,
                state.field_53332, camera);
    }

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return frustum.method_23093(method_62358(entity).method_1014(0.5));
    }

    protected class_238 method_62358(T entity) {
        return entity.method_5829();
    }

    protected float method_55831(class_10017 state) {
        return field_4673;
    }
}
