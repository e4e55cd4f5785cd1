/*
 * Applies the same head, wing-tip and tail-tip reshaping as CreeperPhantomEntityModel to the tree
 * from class_588.method_32024, then passes it to the class_588 constructor. The only difference
 * between the two is TEXTURE. Each class has its own adjust method and its own numbers, so
 * changing one leaves the other untouched.
 */
package com.pelnonor.divinity.client.model;

import net.minecraft.class_2960;
import net.minecraft.class_5603;
import net.minecraft.class_588;
import net.minecraft.class_630;

/** Vanilla phantom rig with a slightly reshaped head, wing tips and tail. */
public final class CrimsonPhantomEntityModel extends class_588 {
    public static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity",
            "textures/entity/crimson_phantom.png");

    public CrimsonPhantomEntityModel() {
        super(createRoot());
    }

    public static class_630 createRoot() {
        class_630 root = class_588.method_32024().method_32109();
        class_630 body = root.method_32086("body");
        // The head gets scale 0.94, 1, 1.08 and no yaw change. The tail tip changes only its third
        // factor, to 1.15.
        adjust(body.method_32086("head"), .94f, 1f, 1.08f, 0f);
        adjust(body.method_32086("left_wing_base").method_32086("left_wing_tip"), 1.08f, 1f, .94f, -.055f);
        // The right wing tip's +0.055 mirrors the left tip's -0.055, so the two turn
        // symmetrically.
        adjust(body.method_32086("right_wing_base").method_32086("right_wing_tip"), 1.08f, 1f, .94f, .055f);
        adjust(body.method_32086("tail_base").method_32086("tail_tip"), 1f, 1f, 1.15f, 0f);
        return root;
    }

    private static void adjust(class_630 part, float sx, float sy, float sz, float yaw) {
        // The new transform keeps the first six values, adds yaw to comp_3001 and sets the last
        // three to sx, sy and sz directly, which overwrites any earlier scale on the part.
        class_5603 t = part.method_41921();
        class_5603 adjusted = new class_5603(t.comp_2997(), t.comp_2998(), t.comp_2999(),
                t.comp_3000(), t.comp_3001() + yaw,
                t.comp_3002(), sx, sy, sz);
        // Use the reshaped transform as both the default and the current pose.
        part.method_41918(adjusted);
        part.method_32085(adjusted);
    }
}
