// Stand-in for Minecraft's VertexConsumer (class_4588): vertex attributes written one vertex at a time.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_39415(int argb);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    default class_4588 method_61032(class_4587.class_4665 entry, Vector3f position) {
        return method_56824(entry, position.x, position.y, position.z);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.method_56821(new Vector3f(x, y, z), new Vector3f());
        return method_22914(n.x, n.y, n.z);
    }

    default class_4588 method_61959(class_4587.class_4665 entry, Vector3f normal) {
        return method_60831(entry, normal.x, normal.y, normal.z);
    }

    default void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light,
                              float normalX, float normalY, float normalZ) {
        method_22912(x, y, z).method_39415(color).method_22913(u, v).method_22922(overlay).method_60803(light)
                .method_22914(normalX, normalY, normalZ);
    }
}
