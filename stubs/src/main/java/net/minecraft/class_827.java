// Stand-in for Minecraft 1.21.11's BlockEntityRenderer (class_827): copies a block entity into a render state, then
// submits it to the render command queue.
package net.minecraft;

public interface class_827<T extends class_2586, S extends class_11954> {
    S method_74335();

    // Block state and crumbling; there is no light engine, so the light is full.
    default void method_74331(T entity, S state, float tickProgress, class_243 cameraPos, class_11683.class_11792 crumbling) {
        state.field_62674 = entity.method_11010();
        state.field_62676 = 0xF000F0;
        state.field_62677 = crumbling;
    }

    void method_3569(S state, class_4587 matrices, class_11659 queue, class_12075 camera);

    default boolean method_3563() {
        return false;
    }

    default int method_33893() {
        return 64;
    }
}
