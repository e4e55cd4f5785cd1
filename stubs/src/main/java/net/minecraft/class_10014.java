// Stand-in for Minecraft's EndCrystalEntityRenderState (class_10014): whether the base shows, and the beam's offset.
package net.minecraft;

public class class_10014 extends class_10017 {
    public boolean field_53311 = true;
    public class_243 field_53312;
}
