// Stand-in for Minecraft's EntityAttributeInstance (class_1324): an attribute's base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Consumer<class_1324> updateCallback;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute, Consumer<class_1324> updateCallback) {
        this.attribute = attribute;
        this.updateCallback = updateCallback;
        this.baseValue = attribute.comp_349().defaultValue;
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double baseValue) {
        if (baseValue == this.baseValue) return;
        this.baseValue = baseValue;
        updateCallback.accept(this);
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        updateCallback.accept(this);
    }

    public boolean method_6200(class_2960 id) {
        if (modifiers.remove(id) == null) return false;
        updateCallback.accept(this);
        return true;
    }

    public void method_6203() {
        modifiers.clear();
        updateCallback.accept(this);
    }

    // Base plus every added value; each multiplied-base modifier then adds that sum times its amount; each
    // multiplied-total modifier scales the result by (1 + amount); clamped to the attribute's range.
    public double method_6194() {
        double sum = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) sum += m.comp_2449();
        double value = sum;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) value += sum * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) value *= 1 + m.comp_2449();
        return attribute.comp_349().clamp(value);
    }
}
