// Stand-in for Minecraft's TridentEntityRenderState (class_10073): pitch, yaw and the enchantment glint.
package net.minecraft;

public class class_10073 extends class_10017 {
    public float field_53592;
    public float field_53593;
    public boolean field_53594;
}
