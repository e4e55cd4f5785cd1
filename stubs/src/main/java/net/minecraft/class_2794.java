// Stand-in for Minecraft's ChunkGenerator (class_2794): a biome source and a settable terrain height function (flat at 64 by default).
package net.minecraft;

import java.util.function.IntBinaryOperator;

public class class_2794 {
    public IntBinaryOperator height = (x, z) -> 64;
    private final class_1966 biomeSource;

    public class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    public class_1966 method_12098() {
        return biomeSource;
    }

    public int method_20402(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noise) {
        return height.applyAsInt(x, z);
    }
}
