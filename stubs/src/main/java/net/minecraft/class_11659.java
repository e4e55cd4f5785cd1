// Stand-in for Minecraft 1.21.11's OrderedRenderCommandQueue (class_11659): keeps every submitted model, custom
// geometry and label, with the vertices they produce, instead of drawing them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game, which queues models, custom geometry and labels and draws them later in
 * batches, this queue builds each submission's vertices at once and keeps them in its lists.
 */
public class class_11659 {
    public final List<ModelCommand> models;
    public final List<CustomCommand> customs;
    public final List<LabelCommand> labels;
    private final int order;

    public class_11659() {
        this(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0);
    }

    private class_11659(List<ModelCommand> models, List<CustomCommand> customs, List<LabelCommand> labels, int order) {
        this.models = models;
        this.customs = customs;
        this.labels = labels;
        this.order = order;
    }

    // The same queue; what is submitted through it is drawn in the given order relative to the default 0.
    public class_11659 method_73529(int order) {
        return new class_11659(models, customs, labels, order);
    }

    public <S> void method_73489(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light,
                                 int overlay, int outlineColor, class_11683.class_11792 crumbling) {
        method_73490(model, state, matrices, layer, light, overlay, -1, null, outlineColor, crumbling);
    }

    // The model is posed from the state and its parts are drawn at once with the current pose.
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light,
                                 int overlay, int color, class_1058 sprite, int outlineColor,
                                 class_11683.class_11792 crumbling) {
        // The sprite and crumbling arguments are ignored here; in the game a sprite retextures the
        // model and crumbling draws the breaking overlay.
        model.method_2819(state);
        Vertices vertices = new Vertices();
        model.method_63512().method_22699(matrices, vertices, light, overlay, color);
        models.add(new ModelCommand(order, model, state, layer, light, overlay, color, outlineColor, vertices.list));
    }

    public void method_73483(class_4587 matrices, class_1921 layer, Custom renderer) {
        Vertices vertices = new Vertices();
        // The renderer runs at once on a copy of the current pose, not at a later flush as in the
        // game.
        renderer.render(matrices.method_23760().copy(), vertices);
        customs.add(new CustomCommand(order, layer, vertices.list));
    }

    public void method_73482(class_4587 matrices, class_243 pos, int y, class_2561 text, boolean notSneaking, int light,
                             double squaredDistanceToCamera, class_12075 camera) {
        // The matrices and camera are ignored, so no label position or facing is worked out here.
        labels.add(new LabelCommand(order, pos, y, text, notSneaking, light, squaredDistanceToCamera));
    }

    @FunctionalInterface
    public interface Custom {
        void render(class_4587.class_4665 entry, class_4588 vertices);
    }

    public record ModelCommand(int order, class_3879<?> model, Object state, class_1921 layer, int light, int overlay,
                               int color, int outlineColor, List<Vertex> vertices) {
    }

    public record CustomCommand(int order, class_1921 layer, List<Vertex> vertices) {
    }

    public record LabelCommand(int order, class_243 pos, int y, class_2561 text, boolean notSneaking, int light,
                               double squaredDistanceToCamera) {
    }

    public static final class Vertex {
        public float x, y, z, u, v, normalX, normalY, normalZ;
        public int color = -1, overlay, light;
    }

    // A vertex consumer that keeps each vertex; attributes go to the vertex last started.
    private static final class Vertices implements class_4588 {
        final List<Vertex> list = new ArrayList<>();

        private Vertex last() {
            return list.getLast();
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            list.add(vertex);
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            last().color = argb;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            last().overlay = overlay;
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            last().light = light;
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            last().normalX = x;
            last().normalY = y;
            last().normalZ = z;
            return this;
        }
    }
}
