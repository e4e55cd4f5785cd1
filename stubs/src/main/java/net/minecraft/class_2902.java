// Stand-in for Minecraft's Heightmap (class_2902): only its types; a stand-in world's height is its highest non-air block.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13194, // WORLD_SURFACE_WG
        field_13203  // MOTION_BLOCKING_NO_LEAVES
    }
}
