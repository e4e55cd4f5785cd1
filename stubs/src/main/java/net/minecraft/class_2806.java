// Stand-in for Minecraft's ChunkStatus (class_2806): the generation step a chunk is requested at.
package net.minecraft;

public final class class_2806 {
    public static final class_2806 field_16423 = new class_2806(); // STRUCTURE_STARTS

    private class_2806() {
    }
}
