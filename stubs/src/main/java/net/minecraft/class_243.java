// Stand-in for Minecraft's Vec3d (class_243): an immutable double vector with the game's maths.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

public class class_243 implements class_2374 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);
    public static final Codec<class_243> field_38277 = new Codec<>() {
        @Override
        public JsonElement encode(class_243 v) {
            JsonArray array = new JsonArray();
            array.add(v.field_1352);
            array.add(v.field_1351);
            array.add(v.field_1350);
            return array;
        }

        @Override
        public class_243 decode(JsonElement json) {
            // A list longer than three decodes from its first three entries here, while
            // Minecraft's codec rejects any list that does not hold exactly three numbers.
            JsonArray array = json.getAsJsonArray();
            return new class_243(array.get(0).getAsDouble(), array.get(1).getAsDouble(), array.get(2).getAsDouble());
        }
    };
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public static class_243 method_24954(class_2382 v) {
        return new class_243(v.method_10263(), v.method_10264(), v.method_10260());
    }

    public static class_243 method_24953(class_2382 v) {
        return new class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5);
    }

    public static class_243 method_24955(class_2382 v) {
        return new class_243(v.method_10263() + 0.5, v.method_10264(), v.method_10260() + 0.5);
    }

    public static class_243 method_1030(float pitch, float yaw) {
        float f = class_3532.method_15362(-yaw * (float) (Math.PI / 180.0) - (float) Math.PI);
        float g = class_3532.method_15374(-yaw * (float) (Math.PI / 180.0) - (float) Math.PI);
        float h = -class_3532.method_15362(-pitch * (float) (Math.PI / 180.0));
        float i = class_3532.method_15374(-pitch * (float) (Math.PI / 180.0));
        return new class_243(g * h, i, f * h);
    }

    public class_243 method_1020(class_243 v) {
        return method_1023(v.field_1352, v.field_1351, v.field_1350);
    }

    public class_243 method_1023(double x, double y, double z) {
        return method_1031(-x, -y, -z);
    }

    public class_243 method_1019(class_243 v) {
        return method_1031(v.field_1352, v.field_1351, v.field_1350);
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    public class_243 method_1021(double value) {
        return method_18805(value, value, value);
    }

    public class_243 method_18805(double x, double y, double z) {
        return new class_243(field_1352 * x, field_1351 * y, field_1350 * z);
    }

    public class_243 method_1029() {
        double d = Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350);
        return d < 1.0E-5F ? field_1353 : new class_243(field_1352 / d, field_1351 / d, field_1350 / d);
    }

    public double method_1026(class_243 v) {
        return field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350;
    }

    public class_243 method_1036(class_243 v) {
        return new class_243(field_1351 * v.field_1350 - field_1350 * v.field_1351,
                field_1350 * v.field_1352 - field_1352 * v.field_1350,
                field_1352 * v.field_1351 - field_1351 * v.field_1352);
    }

    public double method_1022(class_243 v) {
        return Math.sqrt(method_1025(v));
    }

    public double method_1025(class_243 v) {
        double dx = v.field_1352 - field_1352, dy = v.field_1351 - field_1351, dz = v.field_1350 - field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_1033() {
        return Math.sqrt(method_1027());
    }

    public double method_1027() {
        return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350;
    }

    public double method_37267() {
        return Math.sqrt(method_37268());
    }

    public double method_37268() {
        return field_1352 * field_1352 + field_1350 * field_1350;
    }

    public class_243 method_35590(class_243 to, double delta) {
        return new class_243(class_3532.method_16436(delta, field_1352, to.field_1352),
                class_3532.method_16436(delta, field_1351, to.field_1351),
                class_3532.method_16436(delta, field_1350, to.field_1350));
    }

    public class_243 method_1037(float angle) {
        float c = class_3532.method_15362(angle), s = class_3532.method_15374(angle);
        return new class_243(field_1352, field_1351 * c + field_1350 * s, field_1350 * c - field_1351 * s);
    }

    public class_243 method_1024(float angle) {
        float c = class_3532.method_15362(angle), s = class_3532.method_15374(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    public class_243 method_31033(float angle) {
        float c = class_3532.method_15362(angle), s = class_3532.method_15374(angle);
        return new class_243(field_1352 * c + field_1351 * s, field_1351 * c - field_1352 * s, field_1350);
    }

    public class_243 method_38499(class_2350.class_2351 axis, double value) {
        return new class_243(axis == class_2350.class_2351.field_11048 ? value : field_1352,
                axis == class_2350.class_2351.field_11052 ? value : field_1351,
                axis == class_2350.class_2351.field_11051 ? value : field_1350);
    }

    @Override
    public double method_10216() {
        return field_1352;
    }

    @Override
    public double method_10214() {
        return field_1351;
    }

    @Override
    public double method_10215() {
        return field_1350;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0
                && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(field_1352, field_1351, field_1350);
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
