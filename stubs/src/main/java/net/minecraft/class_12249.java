// Stand-in for Minecraft 1.21.11's RenderLayers (class_12249): factories of the entity render layers.
package net.minecraft;

public final class class_12249 {
    private class_12249() {}

    /**
     * Each call builds a new layer holding only a name and texture; the game memoizes this layer
     * per texture and returns one shared object.
     */
    public static class_1921 method_75982(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }

    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_75998(class_2960 texture) {
        return new class_1921("item_entity_translucent_cull", texture);
    }

    public static class_1921 method_76000(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_76006(class_2960 texture) {
        return new class_1921("entity_decal", texture);
    }

    public static class_1921 method_76012(class_2960 texture) {
        return new class_1921("dragon_explosion_alpha", texture);
    }

    public static class_1921 method_76014(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    public static class_1921 method_76005() {
        return new class_1921("dragon_rays", null);
    }

    public static class_1921 method_76007() {
        return new class_1921("dragon_rays_depth", null);
    }

    // The texture scrolls by (u, v); the offset is part of the layer's name.
    public static class_1921 method_75967(class_2960 texture, float u, float v) {
        return new class_1921("breeze_wind[" + u + "," + v + "]", texture);
    }
}
