// Stand-in for Minecraft's Vec3i (class_2382): an immutable integer vector.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    /**
     * Final here, while Minecraft's Vec3i has protected setters its mutable subclass uses.
     */
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public String method_23854() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 v && x == v.x && y == v.y && z == v.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(class_2382 v) {
        return y != v.y ? Integer.compare(y, v.y) : z != v.z ? Integer.compare(z, v.z) : Integer.compare(x, v.x);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
