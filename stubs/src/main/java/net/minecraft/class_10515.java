// Stand-in for Minecraft 1.21.11's SpecialModelRenderer (class_10515): an item drawn by code from data taken from
// its stack.
package net.minecraft;

import java.util.function.Consumer;
import org.joml.Vector3fc;

public interface class_10515<T> {
    void method_65694(T data, class_811 displayContext, class_4587 matrices, class_11659 queue, int light, int overlay,
                      boolean glint, int outlineColor);

    void method_72175(Consumer<Vector3fc> output);

    T method_65695(class_1799 stack);
}
