// Stand-in for Minecraft's Dilation (class_5605): how far a cuboid grows past its size on each axis.
package net.minecraft;

public class class_5605 {
    static final class_5605 NONE = new class_5605(0.0F);
    final float x;
    final float y;
    final float z;

    public class_5605(float radius) {
        x = y = z = radius;
    }
}
