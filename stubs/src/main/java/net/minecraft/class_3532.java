// Stand-in for Minecraft's MathHelper (class_3532): the game's helper formulas (sin and cos exact instead of table-based).
package net.minecraft;

public class class_3532 {
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static int method_15357(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int method_15340(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Exact Math.atan2 here, where the game's version approximates the angle from a lookup table,
     * so results can differ slightly in the low digits.
     */
    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float method_15356(float first, float second) {
        return Math.abs(method_15393(second - first));
    }

    public static float method_15348(float from, float to, float step) {
        step = Math.abs(step);
        return from < to ? method_15363(from + step, from, to) : method_15363(from - step, to, from);
    }

    public static float method_15388(float from, float to, float step) {
        return method_15348(from, from + method_15393(to - from), step);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static double method_33723(double n) {
        return n * n;
    }
}
