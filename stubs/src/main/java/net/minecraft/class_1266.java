// Stand-in for Minecraft's LocalDifficulty (class_1266): the difficulty at a place, from the world's difficulty and time.
package net.minecraft;

public class class_1266 {
    private final class_1267 globalDifficulty;
    private final float localDifficulty;

    public class_1266(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        this.globalDifficulty = difficulty;
        this.localDifficulty = compute(difficulty, timeOfDay, inhabitedTime, moonSize);
    }

    private static float compute(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        if (difficulty == class_1267.field_5801) return 0.0F;
        boolean hard = difficulty == class_1267.field_5807;
        float f = 0.75F;
        float g = Math.clamp((timeOfDay - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        f += g;
        float h = Math.clamp(inhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        h += Math.clamp(moonSize * 0.25F, 0.0F, g);
        if (difficulty == class_1267.field_5805) h *= 0.5F;
        f += h;
        return (float) difficulty.ordinal() * f;
    }

    public class_1267 method_5454() { return globalDifficulty; }

    public float method_5457() { return localDifficulty; }
}
