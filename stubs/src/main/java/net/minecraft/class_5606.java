// Stand-in for Minecraft's ModelPartBuilder (class_5606): the cuboids of a part, each with its texture offset.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class class_5606 {
    private final List<Box> boxes = new ArrayList<>();
    private int u;
    private int v;

    private record Box(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
    }

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, class_5605.NONE);
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        boxes.add(new Box(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation));
        return this;
    }

    List<class_630.class_628> build(int textureWidth, int textureHeight) {
        List<class_630.class_628> cuboids = new ArrayList<>(boxes.size());
        for (Box b : boxes) {
            // Every cuboid is built unmirrored and with all six faces here, while Minecraft's
            // builder can mirror a cuboid and limit its faces.
            cuboids.add(new class_630.class_628(b.u, b.v, b.x, b.y, b.z, b.sizeX, b.sizeY, b.sizeZ,
                    b.dilation.x, b.dilation.y, b.dilation.z, false, textureWidth, textureHeight,
                    EnumSet.allOf(class_2350.class)));
        }
        return cuboids;
    }
}
