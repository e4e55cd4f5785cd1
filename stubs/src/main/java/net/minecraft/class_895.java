// Stand-in for Minecraft's EnderDragonEntityRenderer (class_895): only the end crystal beam.
package net.minecraft;

public class class_895 {
    private static final class_1921 BEAM = class_12249.method_75994(class_2960.method_60656("textures/entity/end_crystal/end_crystal_beam.png"));

    // An eight-sided tube from the origin to (dx, dy, dz) two blocks up, its texture scrolling with the age.
    public static void method_3917(float dx, float dy, float dz, float age, class_4587 matrices, class_11659 queue, int light) {
        float horizontal = (float) Math.sqrt(dx * dx + dz * dz);
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        matrices.method_22903();
        matrices.method_46416(0.0F, 2.0F, 0.0F);
        matrices.method_22907(class_7833.field_40716.rotation((float) -Math.atan2(dz, dx) - (float) Math.PI / 2.0F));
        matrices.method_22907(class_7833.field_40714.rotation((float) -Math.atan2(horizontal, dy) - (float) Math.PI / 2.0F));
        float v0 = -age * 0.01F;
        float v1 = length / 32.0F - age * 0.01F;
        queue.method_73483(matrices, BEAM, (entry, vertices) -> {
            float x0 = 0.0F, y0 = 0.75F, u0 = 0.0F;
            for (int i = 1; i <= 8; i++) {
                float angle = i * (float) Math.PI * 2.0F / 8.0F;
                // The cosine here comes from Math.cos, not from the game's table-based
                // MathHelper.cos, so the y values can differ very slightly from the game's.
                float x1 = class_3532.method_15374(angle) * 0.75F, y1 = (float) Math.cos(angle) * 0.75F, u1 = i / 8.0F;
                vertices.method_56824(entry, x0 * 0.2F, y0 * 0.2F, 0.0F).method_39415(0xFF000000).method_22913(u0, v0)
                        .method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);
                vertices.method_56824(entry, x0, y0, length).method_39415(0xFFFFFFFF).method_22913(u0, v1)
                        .method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);
                vertices.method_56824(entry, x1, y1, length).method_39415(0xFFFFFFFF).method_22913(u1, v1)
                        .method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);
                vertices.method_56824(entry, x1 * 0.2F, y1 * 0.2F, 0.0F).method_39415(0xFF000000).method_22913(u1, v0)
                        .method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);
                x0 = x1;
                y0 = y1;
                u0 = u1;
            }
        });
        matrices.method_22909();
    }
}
