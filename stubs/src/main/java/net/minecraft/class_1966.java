// Stand-in for Minecraft's BiomeSource (class_1966): a settable function from biome (quarter-block) coordinates to a biome.
package net.minecraft;

import java.util.function.Function;

public class class_1966 {
    public Function<class_2338, class_6880<class_1959>> biomes;

    public class_1966(Function<class_2338, class_6880<class_1959>> biomes) {
        this.biomes = biomes;
    }

    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        return biomes.apply(new class_2338(x, y, z));
    }
}
