// Stand-in for Minecraft 1.21.11's BlockEntityRenderState (class_11954): block state, light and crumbling.
package net.minecraft;

public class class_11954 {
    public class_2680 field_62674;
    public int field_62676;
    public class_11683.class_11792 field_62677;
}
