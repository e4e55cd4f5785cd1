// Stand-in for Minecraft 1.21.11's ModelRenderProperties (class_10809): a model's lighting and particle texture,
// applied to each item layer drawn with it.
package net.minecraft;

import java.util.Map;

public record class_10809(boolean useLight, class_2960 particle) {
    public static class_10809 method_68001(class_1088.class_7778 baker, class_10819 model, Map<String, String> textures) {
        String particle = textures.getOrDefault("particle", textures.get("layer0"));
        return new class_10809(model.sideLit(), particle == null ? null : class_2960.method_60654(particle.replace("#", "")));
    }

    public void method_68000(class_10444.class_10446 layer, class_811 displayContext) {
        layer.useLight = useLight;
        layer.particle = particle;
    }
}
