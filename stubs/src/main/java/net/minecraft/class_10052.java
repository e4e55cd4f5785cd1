// Stand-in for Minecraft's PhantomEntityRenderState (class_10052): adds the wing flap progress.
package net.minecraft;

public class class_10052 extends class_10042 {
    public float field_53513;
}
