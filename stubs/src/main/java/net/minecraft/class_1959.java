// Stand-in for Minecraft's Biome (class_1959): a biome object that registry entries and biome sources hand out.
package net.minecraft;

public class class_1959 {
}
