// Stand-in for Minecraft 1.21.11's ItemRenderState (class_10444): the layers an item model filled for one frame,
// drawn into the render command queue.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.joml.Vector3fc;

public class class_10444 {
    public final List<Object> modelKeys = new ArrayList<>();
    public final List<class_10446> layers = new ArrayList<>();
    public class_811 displayContext;
    public boolean animated;

    public void method_70946(Object key) {
        modelKeys.add(key);
    }

    public void method_70947() {
        animated = true;
    }

    public class_10446 method_65601() {
        class_10446 layer = new class_10446();
        layers.add(layer);
        return layer;
    }

    public void clear() {
        modelKeys.clear();
        layers.clear();
        displayContext = null;
        animated = false;
    }

    public void render(class_4587 matrices, class_11659 queue, int light, int overlay, int outlineColor) {
        for (class_10446 layer : layers) layer.render(displayContext, matrices, queue, light, overlay, outlineColor);
    }

    public enum class_10445 {
        field_55342
    }

    public static class class_10446 {
        private class_10515<Object> specialModel;
        private Object specialData;
        public Supplier<Vector3fc[]> vertices;
        public class_10445 glint;
        public boolean useLight;
        public class_2960 particle;

        @SuppressWarnings("unchecked")
        public <T> void method_65617(class_10515<T> renderer, T data) {
            specialModel = (class_10515<Object>) renderer;
            specialData = data;
        }

        public void method_67995(Supplier<Vector3fc[]> vertices) {
            this.vertices = vertices;
        }

        public void method_65615(class_10445 glint) {
            this.glint = glint;
        }

        void render(class_811 displayContext, class_4587 matrices, class_11659 queue, int light, int overlay, int outlineColor) {
            // Only layers holding a special model draw in this stub, and any other layer draws
            // nothing, unlike Minecraft, which also draws a layer's baked quads.
            if (specialModel == null) return;
            matrices.method_22903();
            specialModel.method_65694(specialData, displayContext, matrices, queue, light, overlay, glint != null, outlineColor);
            matrices.method_22909();
        }
    }
}
