// Stand-in for Minecraft's ItemRenderer (class_918): the layers an item is drawn in.
package net.minecraft;

import java.util.List;

public class class_918 {
    private static final class_2960 GLINT = class_2960.method_60656("textures/misc/enchanted_glint_item.png");

    // The base layer, followed by the glint layer when the item shines.
    public static List<class_1921> method_72988(class_1921 base, boolean translucent, boolean glint) {
        if (!glint) return List.of(base);
        return List.of(base, new class_1921(translucent ? "glint_translucent" : "entity_glint", GLINT));
    }
}
