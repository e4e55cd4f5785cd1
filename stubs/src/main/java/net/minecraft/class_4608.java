// Stand-in for Minecraft's OverlayTexture (class_4608): packed overlay coordinates.
package net.minecraft;

public class class_4608 {
    // u 0 (no white flash), v 10 (no red hurt tint), packed as u | v << 16.
    public static final int field_21444 = 10 << 16;
}
