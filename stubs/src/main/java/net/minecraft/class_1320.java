// Stand-in for Minecraft's EntityAttribute (class_1320): a default value and the range values are clamped to.
package net.minecraft;

public class class_1320 {
    final double defaultValue;
    private final double min;
    private final double max;

    class_1320(double defaultValue, double min, double max) {
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    double clamp(double value) {
        return Double.isNaN(value) ? min : Math.clamp(value, min, max);
    }
}
