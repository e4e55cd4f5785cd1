// Stand-in for Minecraft's VoxelShapes (class_259): makes empty, full-cube, cuboid and union shapes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = shape(List.of());
    private static final class_265 FULL_CUBE = method_1081(0, 0, 0, 1, 1, 1);

    private static class_265 shape(List<class_238> boxes) {
        return new class_265(boxes) {};
    }

    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 method_1077() {
        return FULL_CUBE;
    }

    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // A min above its max gives the empty shape here, where the game's cuboid throws
        // IllegalArgumentException; equal bounds give empty in both.
        return minX < maxX && minY < maxY && minZ < maxZ ? shape(List.of(new class_238(minX, minY, minZ, maxX, maxY, maxZ))) : EMPTY;
    }

    public static class_265 method_17786(class_265 first, class_265... others) {
        List<class_238> boxes = new ArrayList<>(first.boxes());
        for (class_265 shape : others) boxes.addAll(shape.boxes());
        return shape(boxes);
    }
}
