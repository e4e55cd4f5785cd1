// Stand-in for Minecraft's RandomSpreadStructurePlacement (class_6872): one start per spacing-sized region, placed like the game's linear spread.
package net.minecraft;

import java.util.Random;

public class class_6872 extends class_6874 {
    private final int spacing;
    private final int separation;
    private final int salt;

    public class_6872(int spacing, int separation, int salt) {
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    public int method_41632() {
        return spacing;
    }

    // java.util.Random is the same LCG as the game's region random, so the starts match the game's.
    public class_1923 method_40169(long seed, int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, spacing), regionZ = Math.floorDiv(chunkZ, spacing);
        Random random = new Random(regionX * 341873128712L + regionZ * 132897987541L + seed + salt);
        int x = random.nextInt(spacing - separation);
        int z = random.nextInt(spacing - separation);
        return new class_1923(regionX * spacing + x, regionZ * spacing + z);
    }
}
