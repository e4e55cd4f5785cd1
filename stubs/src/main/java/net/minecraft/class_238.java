// Stand-in for Minecraft's Box (class_238): an immutable axis-aligned box with the game's maths.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_1323 = Math.min(x1, x2);
        this.field_1322 = Math.min(y1, y2);
        this.field_1321 = Math.min(z1, z2);
        this.field_1320 = Math.max(x1, x2);
        this.field_1325 = Math.max(y1, y2);
        this.field_1324 = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    public class_238(class_243 a, class_243 b) {
        this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
    }

    public static class_238 method_30048(class_243 center, double dx, double dy, double dz) {
        return new class_238(center.field_1352 - dx / 2, center.field_1351 - dy / 2, center.field_1350 - dz / 2,
                center.field_1352 + dx / 2, center.field_1351 + dy / 2, center.field_1350 + dz / 2);
    }

    public class_243 method_1005() {
        return new class_243(class_3532.method_16436(0.5, field_1323, field_1320), class_3532.method_16436(0.5, field_1322, field_1325),
                class_3532.method_16436(0.5, field_1321, field_1324));
    }

    public boolean method_1006(class_243 p) {
        return p.field_1352 >= field_1323 && p.field_1352 < field_1320 && p.field_1351 >= field_1322 && p.field_1351 < field_1325
                && p.field_1350 >= field_1321 && p.field_1350 < field_1324;
    }

    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }

    public class_238 method_1014(double value) {
        return method_1009(value, value, value);
    }

    public class_238 method_1011(double value) {
        return method_1014(-value);
    }

    public class_238 method_1012(double x, double y, double z) {
        return new class_238(x < 0 ? field_1323 + x : field_1323, y < 0 ? field_1322 + y : field_1322, z < 0 ? field_1321 + z : field_1321,
                x > 0 ? field_1320 + x : field_1320, y > 0 ? field_1325 + y : field_1325, z > 0 ? field_1324 + z : field_1324);
    }

    public class_238 method_18804(class_243 v) {
        return method_1012(v.field_1352, v.field_1351, v.field_1350);
    }

    public class_238 method_997(class_243 v) {
        return new class_238(field_1323 + v.field_1352, field_1322 + v.field_1351, field_1321 + v.field_1350,
                field_1320 + v.field_1352, field_1325 + v.field_1351, field_1324 + v.field_1350);
    }

    public class_238 method_991(class_238 b) {
        return new class_238(Math.min(field_1323, b.field_1323), Math.min(field_1322, b.field_1322), Math.min(field_1321, b.field_1321),
                Math.max(field_1320, b.field_1320), Math.max(field_1325, b.field_1325), Math.max(field_1324, b.field_1324));
    }

    // The point where the segment from -> to first enters the box through a face; empty if it starts inside or misses.
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double[] start = {from.field_1352, from.field_1351, from.field_1350};
        double[] delta = {to.field_1352 - start[0], to.field_1351 - start[1], to.field_1350 - start[2]};
        double[] min = {field_1323, field_1322, field_1321}, max = {field_1320, field_1325, field_1324};
        double best = 1.0;
        boolean hit = false;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(delta[a]) <= 1.0E-7) continue;
            double t = ((delta[a] > 0 ? min[a] : max[a]) - start[a]) / delta[a];
            if (!(0.0 < t && t < best)) continue;
            boolean inside = true;
            for (int b = 0; b < 3; b++) {
                double p = start[b] + t * delta[b];
                if (b != a && !(min[b] - 1.0E-7 < p && p < max[b] + 1.0E-7)) inside = false;
            }
            if (inside) {
                best = t;
                hit = true;
            }
        }
        return hit ? Optional.of(from.method_1031(best * delta[0], best * delta[1], best * delta[2])) : Optional.empty();
    }

    /**
     * Compares with == where Minecraft's Box.equals uses Double.compare, so here a box with -0.0
     * equals one with 0.0, and a box holding NaN is not equal even to itself.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
                && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324);
    }

    @Override
    public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
