/*
 * Takes the part tree from class_588.method_32024().method_32109() and reshapes four parts found
 * by name under body before the class_588 constructor receives it. Each instance gets a freshly
 * built and adjusted tree.
 */
package com.pelnonor.divinity.client.model;

import net.minecraft.class_2960;
import net.minecraft.class_5603;
import net.minecraft.class_588;
import net.minecraft.class_630;

public final class StrayPhantomEntityModel extends class_588 {
    public static final class_2960 TEXTURE =
            class_2960.method_60655("winois-divinity", "textures/entity/stray_phantom.png");

    public StrayPhantomEntityModel() {
        super(createRoot());
    }

    public static class_630 createRoot() {
        class_630 root = class_588.method_32024().method_32109();
        class_630 body = root.method_32086("body");
        adjust(body.method_32086("head"), 0.94F, 1.0F, 1.08F, 0.0F);

        // The wing tips get equal and opposite offsets, -0.055 on the left and 0.055 on the right.
        // The head passes 0, so only its last three numbers change.
        adjust(body.method_32086("left_wing_base").method_32086("left_wing_tip"), 1.08F, 1.0F, 0.94F, -0.055F);
        adjust(body.method_32086("right_wing_base").method_32086("right_wing_tip"), 1.08F, 1.0F, 0.94F, 0.055F);
        adjust(body.method_32086("tail_base").method_32086("tail_tip"), 1.0F, 1.0F, 1.15F, 0.0F);
        return root;
    }

    // Rescales the part and offsets its yaw, keeping the result as its default transform too
    private static void adjust(class_630 part, float sx, float sy, float sz, float yawOffset) {
        class_5603 t = part.method_41921();
        // The last three arguments come straight from sx, sy and sz. They replace t's own values
        // rather than multiplying them.
        class_5603 modified = new class_5603(t.comp_2997(), t.comp_2998(), t.comp_2999(), t.comp_3000(),
                t.comp_3001() + yawOffset, t.comp_3002(), sx, sy, sz);
        part.method_41918(modified);
        // Both calls receive the same modified object.
        part.method_32085(modified);
    }
}
