// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): the attributes an entity type starts with.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, class_1324> instances;

    private class_5132(Map<class_6880<class_1320>, class_1324> instances) {
        this.instances = instances;
    }

    public static class_5133 method_26861() {
        return new class_5133();
    }

    public boolean method_27310(class_6880<class_1320> attribute) {
        return instances.containsKey(attribute);
    }

    public double method_26864(class_6880<class_1320> attribute) {
        class_1324 instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.method_6194();
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, class_1324> instances = new LinkedHashMap<>();

        public class_5133 method_26867(class_6880<class_1320> attribute) {
            // The update callback does nothing in this stub, whereas Minecraft gives a default
            // attribute instance a callback that throws when its value is changed.
            instances.put(attribute, new class_1324(attribute, instance -> { }));
            return this;
        }

        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            method_26867(attribute);
            instances.get(attribute).method_6192(baseValue);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(instances));
        }
    }
}
