// Stand-in for Minecraft's WorldBorder (class_2784): a square around a settable center with a settable size.
package net.minecraft;

public class class_2784 {
    public double centerX, centerZ, size = 5.9999968E7;

    public boolean method_35317(double x, double z) {
        return x >= centerX - size / 2 && x < centerX + size / 2 && z >= centerZ - size / 2 && z < centerZ + size / 2;
    }

    public boolean method_11952(class_2338 pos) {
        return method_35317(pos.method_10263(), pos.method_10260());
    }

    boolean contains(class_238 box) {
        return box.field_1323 >= centerX - size / 2 && box.field_1320 <= centerX + size / 2 && box.field_1321 >= centerZ - size / 2 && box.field_1324 <= centerZ + size / 2;
    }
}
