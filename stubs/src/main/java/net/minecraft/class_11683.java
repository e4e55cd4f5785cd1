// Stand-in for Minecraft 1.21.11's ModelCommandRenderer (class_11683): only its crumbling overlay record.
package net.minecraft;

public class class_11683 {
    // How far a block is broken (0-9) and the camera pose the overlay is projected from.
    public record class_11792(int progress, class_4587.class_4665 cameraMatrices) {
    }
}
