/*
 * Feature layer for the death sequence. After death-timer tick 16 it draws light rays that grow in
 * number and length with a charge value. From tick 108 it also draws the model through an erosion
 * texture whose alpha rises to full by tick 188, then draws the model again on top. It does
 * nothing while field_53333 is set.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.CelestialPhantomEntityModel;

import java.util.Random;

import net.minecraft.class_10052;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_588;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

final class CelestialDeathGlow
        extends class_3887<class_10052, class_588> {
    private static final class_2960 EROSION =
            class_2960.method_60656("textures/entity/enderdragon/dragon_exploding.png");

    CelestialDeathGlow(class_3883<class_10052, class_588> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue,
                            int light, class_10052 state, float limbAngle, float limbDistance) {
        if (state.field_53449 <= 16 || state.field_53333) {
            return;
        }
        // Rays grow from tick 16 to 108; from 108 to 188 the model dissolves.
        float burst = 108.0f;
        float end = 188.0f;
        // Dissolve is 0 before tick 108 and 1 from tick 188 onward; tick 148 gives 0.5.
        float dissolve = Math.clamp((state.field_53449 - burst) / (end - burst), 0, 1);
        if (state.field_53449 >= burst) {
            // The erosion pass puts dissolve into the alpha byte over white, so 0.5 gives alpha
            // 128.
            queue.method_73529(0).method_73490(
                    method_17165(), state, matrices,
                    class_12249.method_76012(EROSION), light,
                    class_4608.field_21444, Math.round(dissolve * 255) << 24 | 0xFFFFFF, null, state.field_61821, null);
            // Second pass draws the model again over the dissolve layer.
            queue.method_73529(1).method_73490(
                    method_17165(), state, matrices,
                    class_12249.method_76006(
                            CelestialPhantomEntityModel.TEXTURE), light,
                    class_4608.field_21444, 0xFFFFFFFF, null, state.field_61821, null);
        }
        // Charge goes from 0 at tick 16 to 1 at tick 108; tick 62 gives 0.5.
        float charge = Math.clamp(
                (state.field_53449 - 16) / (burst - 16), 0, 1);
        float time = state.field_53449;
        matrices.method_22903();
        matrices.method_22904(0, -0.1, -0.12);
        // Both passes rebuild the rays from the same seed and inputs, so the two render layers get
        // identical geometry.
        rays(matrices, queue, class_12249.method_76005(), charge, dissolve, time);
        rays(matrices, queue, class_12249.method_76007(), charge, dissolve, time);
        matrices.method_22909();
    }

    private static void rays(class_4587 matrices, class_11659 queue,
                             class_1921 layer, float charge, float dissolve, float time) {
        queue.method_73483(matrices, layer, (entry, vertices) -> {
            // The fixed seed regenerates the same rays every frame and in both passes, so the rays
            // stay in place and only time turns them. The order of the nextFloat calls below fixes
            // each ray's shape.
            Random random = new Random(74183L);
            // The ray count runs from 3 with no charge to 25 at full charge.
            int count = 3 + Math.round(charge * 22);
            // Opacity is 0.75 at full charge with no dissolve, giving alpha 191, and it falls to 0
            // as dissolve reaches 1.
            float opacity = (0.15f + 0.6f * charge) * (1 - dissolve * dissolve);
            int alpha = Math.round(opacity * 255);
            Matrix4f position = entry.method_23761();
            for (int i = 0; i < count; i++) {
                Quaternionf rotation = new Quaternionf().rotationXYZ(
                        random.nextFloat() * 6.28f,
                        random.nextFloat() * 6.28f,
                        random.nextFloat() * 6.28f + time * 0.006f);
                float length = 2.24f * (0.5f + random.nextFloat() * 2.3f) * (0.3f + 0.7f * charge) * (1 + dissolve * 0.5f);
                float width = length * (0.06875f + random.nextFloat() * 0.06875f);
                Vector3f origin = new Vector3f((random.nextFloat() - 0.5f) * 0.35f, 0, (random.nextFloat() - 0.5f) * 0.5f);
                // Points a, b and c sit 120° apart on a circle of radius width, at height length,
                // so each ray is a three-sided cone from the origin.
                Vector3f a = new Vector3f(-0.866f * width, length, -0.5f * width).rotate(rotation).add(origin);
                Vector3f b = new Vector3f(0.866f * width, length, -0.5f * width).rotate(rotation).add(origin);
                Vector3f c = new Vector3f(0, length, width).rotate(rotation).add(origin);
                // Once dissolving, every fourth ray turns gold; otherwise rays alternate between
                // blue and white.
                int rgb = dissolve > 0 && i % 4 == 0 ? 0xFFE5A0 : i % 2 == 0 ? 0xB4E8FF : 0xFFFFFF;
                // The ring repeats a, so index j + 1 closes the third triangle.
                Vector3f[] ring = {a, b, c, a};
                for (int j = 0; j < 3; j++) {
                    // Only the apex vertex carries the alpha byte. The outer vertices pass bare
                    // RGB, so their alpha is zero and each ray fades toward its tip.
                    vertices.method_22918(position, origin.x, origin.y, origin.z)
                            .method_39415(alpha << 24 | rgb);
                    vertices.method_22918(position, ring[j].x, ring[j].y, ring[j].z)
                            .method_39415(rgb);
                    vertices.method_22918(position, ring[j + 1].x, ring[j + 1].y, ring[j + 1].z)
                            .method_39415(rgb);
                }
            }
        });
    }
}
