// Stand-in for Minecraft's MultiNoiseUtil (class_6544): holds the noise sampler type that biome look-ups take.
package net.minecraft;

public class class_6544 {
    public static class class_6552 {
    }
}
