/*
 * Draws a cuboid by writing every vertex of its field_3649 quads straight to the vertex consumer.
 * The normal is computed once per quad, and each position is run through the entry's method_23761
 * matrix.
 */
package com.pelnonor.divinity.client.model;

import java.util.EnumSet;

import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class FaceUvCuboid extends class_630.class_628 {
    public FaceUvCuboid(float x, float y, float z, float w, float h, float d) {
        super(0, 0, x, y, z, w, h, d, 0.0F, 0.0F, 0.0F, false, 64.0F, 64.0F, EnumSet.allOf(class_2350.class));
    }

    public void method_32089(class_4587.class_4665 entry, class_4588 vertexConsumer, int light, int overlay,
            int color) {
        Matrix4f matrix = entry.method_23761();
        // A single scratch vector per call serves both each quad's normal and every transformed
        // position.
        Vector3f scratch = new Vector3f();
        for (class_630.class_593 quad : this.field_3649) {
            entry.method_56821(quad.comp_3185(), scratch);
            // The normal is copied into three floats because the inner loop reuses scratch for
            // positions, which would otherwise overwrite it after the first vertex.
            float normalX = scratch.x;
            float normalY = scratch.y;
            float normalZ = scratch.z;
            for (class_630.class_618 vertex : quad.comp_3184()) {
                matrix.transformPosition(vertex.method_74250(), vertex.method_74251(), vertex.method_74252(), scratch);
                // overlay is passed ahead of light here, the reverse of this method's own
                // parameter order.
                vertexConsumer.method_23919(scratch.x, scratch.y, scratch.z, color,
                        vertex.comp_3187(), vertex.comp_3188(), overlay, light,
                        normalX, normalY, normalZ);
            }
        }
    }
}
