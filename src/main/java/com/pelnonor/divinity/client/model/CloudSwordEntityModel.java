/*
 * Builds a flat sword from forty cuboids, each one unit high, with all six faces of a cuboid
 * mapped to one rectangle of the texture. The cuboids are placed in a part named sword, which is
 * tilted by -pi/4 through field_3674, and that part is wrapped in an otherwise empty root. Because
 * createRoot is public and static, the same tree can be built without constructing the model; the
 * constructor passes it on with method_75994.
 */
package com.pelnonor.divinity.client.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_12249;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_3902;
import net.minecraft.class_630;

/**
 * Flat, one-pixel-thick cloud-sword model. Each row cuboid maps its faces to
 * a strip of the 32x32 texture, and the blade is tilted by 45 degrees.
 */
public final class CloudSwordEntityModel extends class_3879<class_3902> {
    public static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity",
            "textures/entity/cloud_sword.png");

    public CloudSwordEntityModel() {
        super(createRoot(), class_12249::method_75994);
    }

    public static class_630 createRoot() {
        // Rows run top to bottom, with y from -27 to 4. Where a row has two separate runs, at y
        // -15 to -11 and -3 to -1, each run is its own cuboid.
        List<class_630.class_628> cuboids = new ArrayList<>(56);

        // Texture rectangles follow the geometry: u = x + 5, v = y + 27, u2 = u + width and v2 = v
        // + 1. So the row at (23, -27) with width 4 maps to (28, 0)-(32, 1); keep this relation
        // when editing a row.
        cuboids.add(box(23, -27, -.5F, 4, 1, 1, 28, 0, 32, 1));
        cuboids.add(box(22, -26, -.5F, 5, 1, 1, 27, 1, 32, 2));
        cuboids.add(box(21, -25, -.5F, 6, 1, 1, 26, 2, 32, 3));
        cuboids.add(box(20, -24, -.5F, 7, 1, 1, 25, 3, 32, 4));
        cuboids.add(box(19, -23, -.5F, 7, 1, 1, 24, 4, 31, 5));
        cuboids.add(box(18, -22, -.5F, 7, 1, 1, 23, 5, 30, 6));
        cuboids.add(box(17, -21, -.5F, 7, 1, 1, 22, 6, 29, 7));
        cuboids.add(box(16, -20, -.5F, 7, 1, 1, 21, 7, 28, 8));
        cuboids.add(box(15, -19, -.5F, 7, 1, 1, 20, 8, 27, 9));
        cuboids.add(box(14, -18, -.5F, 7, 1, 1, 19, 9, 26, 10));
        cuboids.add(box(13, -17, -.5F, 7, 1, 1, 18, 10, 25, 11));
        cuboids.add(box(12, -16, -.5F, 7, 1, 1, 17, 11, 24, 12));
        cuboids.add(box(0, -15, -.5F, 2, 1, 1, 5, 12, 7, 13));
        cuboids.add(box(11, -15, -.5F, 7, 1, 1, 16, 12, 23, 13));
        cuboids.add(box(0, -14, -.5F, 3, 1, 1, 5, 13, 8, 14));
        cuboids.add(box(10, -14, -.5F, 7, 1, 1, 15, 13, 22, 14));
        cuboids.add(box(0, -13, -.5F, 4, 1, 1, 5, 14, 9, 15));
        cuboids.add(box(9, -13, -.5F, 7, 1, 1, 14, 14, 21, 15));
        cuboids.add(box(0, -12, -.5F, 5, 1, 1, 5, 15, 10, 16));
        cuboids.add(box(8, -12, -.5F, 7, 1, 1, 13, 15, 20, 16));
        cuboids.add(box(1, -11, -.5F, 5, 1, 1, 6, 16, 11, 17));
        cuboids.add(box(7, -11, -.5F, 7, 1, 1, 12, 16, 19, 17));
        cuboids.add(box(2, -10, -.5F, 11, 1, 1, 7, 17, 18, 18));
        cuboids.add(box(2, -9, -.5F, 10, 1, 1, 7, 18, 17, 19));
        cuboids.add(box(2, -8, -.5F, 9, 1, 1, 7, 19, 16, 20));
        cuboids.add(box(3, -7, -.5F, 7, 1, 1, 8, 20, 15, 21));
        cuboids.add(box(3, -6, -.5F, 8, 1, 1, 8, 21, 16, 22));
        cuboids.add(box(2, -5, -.5F, 10, 1, 1, 7, 22, 17, 23));
        cuboids.add(box(1, -4, -.5F, 12, 1, 1, 6, 23, 18, 24));
        cuboids.add(box(0, -3, -.5F, 5, 1, 1, 5, 24, 10, 25));
        cuboids.add(box(7, -3, -.5F, 7, 1, 1, 12, 24, 19, 25));
        cuboids.add(box(-1, -2, -.5F, 5, 1, 1, 4, 25, 9, 26));
        cuboids.add(box(10, -2, -.5F, 5, 1, 1, 15, 25, 20, 26));
        cuboids.add(box(-3, -1, -.5F, 6, 1, 1, 2, 26, 8, 27));
        cuboids.add(box(11, -1, -.5F, 4, 1, 1, 16, 26, 20, 27));
        cuboids.add(box(-4, 0, -.5F, 6, 1, 1, 1, 27, 7, 28));
        cuboids.add(box(-5, 1, -.5F, 6, 1, 1, 0, 28, 6, 29));
        cuboids.add(box(-5, 2, -.5F, 6, 1, 1, 0, 29, 6, 30));
        cuboids.add(box(-4, 3, -.5F, 4, 1, 1, 1, 30, 5, 31));
        cuboids.add(box(-3, 4, -.5F, 2, 1, 1, 2, 31, 4, 32));

        class_630 sword = new class_630(cuboids, Map.of());
        // This is set before the default pose is captured, so method_32084 below already reads the
        // -pi/4 tilt; capturing it first would store an untilted default.
        sword.field_3674 = (float) (-Math.PI / 4.0);
        // Keep the tilt as the part's default pose.
        sword.method_41918(sword.method_32084());

        // The outer root has no cuboids of its own, only the child named sword that carries the
        // tilt.
        return new class_630(List.of(), Map.of("sword", sword));
    }

    /** A cuboid whose six faces all show the same texture rectangle (u, v)-(u2, v2). */
    private static class_630.class_628 box(float x, float y, float z, float sx, float sy, float sz, float u, float v,
            float u2, float v2) {
        // FaceUvCuboid supplies the box shape; each entry of its face array is then replaced.
        FaceUvCuboid cube = new FaceUvCuboid(x, y, z, sx, sy, sz);
        class_2350[] directions = {class_2350.field_11033, class_2350.field_11036, class_2350.field_11039,
                class_2350.field_11043, class_2350.field_11034, class_2350.field_11035};
        // Each new face pairs index face of field_3649 with directions[face] and works against a
        // 32 by 32 size. It receives a clone of the old face's comp_3184 array, so the old and new
        // faces do not share that array.
        for (int face = 0; face < directions.length; ++face)
            cube.field_3649[face] = new class_630.class_593(
                    cube.field_3649[face].comp_3184().clone(), u, v, u2, v2, 32, 32, false, directions[face]);
        return cube;
    }
}
