/*
 * Builds the model's part tree in code. createRoot makes four children, ice_1, ice_3, ice_5 and
 * ice_6, each holding one cuboid from ice. It sets three values on each through method_2851 and
 * three through method_33425, then wraps them in a root with no cuboids of its own. ice builds a
 * FaceUvCuboid and rebuilds its six quads, and FaceUvCuboid draws them. The constructor passes
 * that root with class_12249::method_75982 to class_3879.
 */
package com.pelnonor.divinity.client.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_12249;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_3902;
import net.minecraft.class_630;

public final class HailEntityModel extends class_3879<class_3902> {
    public static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity", "textures/entity/hail.png");

    public HailEntityModel() {
        super(createRoot(), class_12249::method_75982);
    }

    public static class_630 createRoot() {
        // The map keys become the child names under the root.
        HashMap<String, class_630> parts = new HashMap<>();
        class_630 ice1 = new class_630(List.of(ice(-1.9F, -1.6F, -2.0F, 3.0F, 2.9F, 3.0F)), Map.of());
        ice1.method_2851(0.5F, 0.1F, 0.0F);
        ice1.method_33425(0.3665191F, 0.0F, 0.2617994F);
        // On every part this call comes after both setters, and it hands method_41918 the value
        // read back by method_32084.
        ice1.method_41918(ice1.method_32084());
        parts.put("ice_1", ice1);

        class_630 ice3 = new class_630(List.of(ice(1.1F, -0.8F, -1.8F, 2.4F, 2.4F, 2.4F)), Map.of());
        ice3.method_2851(-1.2F, 0.0F, 0.0F);
        ice3.method_33425(-0.0F, 0.0F, -0.2617994F);
        ice3.method_41918(ice3.method_32084());
        parts.put("ice_3", ice3);

        class_630 ice5 = new class_630(List.of(ice(-0.5F, 1.2F, -1.1F, 2.3F, 2.3F, 2.3F)), Map.of());
        ice5.method_2851(0.6F, -1.7F, 0.0F);
        ice5.method_33425(-0.0F, 0.0F, 0.1919862F);
        ice5.method_41918(ice5.method_32084());
        parts.put("ice_5", ice5);

        class_630 ice6 = new class_630(List.of(ice(-1.2F, -0.8F, -3.6F, 2.7F, 2.7F, 2.7F)), Map.of());
        ice6.method_2851(0.0F, 0.0F, 1.1F);
        ice6.method_33425(-0.1745329F, 0.0F, -0.0F);
        ice6.method_41918(ice6.method_32084());
        parts.put("ice_6", ice6);
        // The root holds no cuboids itself; all four ice parts are its direct children.
        return new class_630(List.of(), parts);
    }

    // Each face gets the full 16x16 texture instead of the usual box UV layout
    private static class_630.class_628 ice(float x, float y, float z, float w, float h, float d) {
        FaceUvCuboid cube = new FaceUvCuboid(x, y, z, w, h, d);
        // faces[i] is paired with the i-th existing quad, so this order has to match the order in
        // which the superclass constructor filled field_3649. The loop also assumes field_3649 has
        // exactly six entries.
        class_2350[] faces = { class_2350.field_11033, class_2350.field_11036, class_2350.field_11039,
                class_2350.field_11043, class_2350.field_11034, class_2350.field_11035 };
        for (int i = 0; i < 6; i++) {
            // The vertex array is cloned, so the new quad does not share the array object with the
            // quad it replaces.
            cube.field_3649[i] = new class_630.class_593(cube.field_3649[i].comp_3184().clone(),
                    0.0F, 0.0F, 16.0F, 16.0F, 16.0F, 16.0F, false, faces[i]);
        }
        return cube;
    }
}
