// Stand-in for Minecraft's BlockBox (class_3341): an inclusive integer box of block positions.
package net.minecraft;

public class class_3341 {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        // Inverted bounds are swapped silently; the game swaps them too but reports the box as
        // invalid first.
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public int method_35415() {
        return minX;
    }

    public int method_35416() {
        return minY;
    }

    public int method_35417() {
        return minZ;
    }

    public int method_35418() {
        return maxX;
    }

    public int method_35419() {
        return maxY;
    }

    public int method_35420() {
        return maxZ;
    }

    public boolean method_14662(class_2382 v) {
        return v.method_10263() >= minX && v.method_10263() <= maxX && v.method_10260() >= minZ && v.method_10260() <= maxZ
                && v.method_10264() >= minY && v.method_10264() <= maxY;
    }

    boolean intersects(class_3341 other) {
        return maxX >= other.minX && minX <= other.maxX && maxZ >= other.minZ && minZ <= other.maxZ && maxY >= other.minY && minY <= other.maxY;
    }

    public class_2338 method_22874() {
        return new class_2338(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3341 b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "BlockBox[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
