// Stand-in for Minecraft's LivingEntityRenderState (class_10042): adds body yaw, pitch, death time and the hurt flag.
package net.minecraft;

public class class_10042 extends class_10017 {
    public float bodyYaw;
    public float field_53448;
    public float field_53449;
    public boolean field_53460;
}
