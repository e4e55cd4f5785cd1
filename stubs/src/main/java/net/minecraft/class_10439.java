// Stand-in for Minecraft 1.21.11's ItemModel (class_10439): fills an item render state for a stack; its unbaked form
// comes from an item model file and is baked with a context.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_10439 {
    void method_65584(class_10444 state, class_1799 stack, class_10442 resolver, class_811 displayContext,
                      class_638 world, class_11566 heldItemContext, int seed);

    interface class_10441 extends class_10526 {
        MapCodec<? extends class_10441> method_65585();

        class_10439 method_65587(class_10440 context);
    }

    record class_10440(class_1088.class_7778 comp_3390) {
    }
}
