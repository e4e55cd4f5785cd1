// Stand-in for Minecraft's EndCrystalEntityRenderer (class_892): only the crystal's bobbing offset.
package net.minecraft;

public class class_892 {
    public static float method_23155(float age) {
        float f = class_3532.method_15374(age * 0.2F) / 2.0F + 0.5F;
        f = (f * f + f) * 0.4F;
        return f - 1.4F;
    }
}
