// Stand-in for Minecraft's GameRules (class_1928): rule values by key, each key with its default.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<Boolean> field_19390 = new class_4313<>(true); // spawn_mobs
    public static final class_4313<Boolean> field_62436 = new class_4313<>(true); // spawn_monsters
    public static final class_4313<Boolean> field_20637 = new class_4313<>(true); // spawn_phantoms
    private final Map<class_4313<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_76185(class_4313<T> rule) {
        return values.containsKey(rule) ? (T) values.get(rule) : rule.defaultValue;
    }

    public <T> void set(class_4313<T> rule, T value) {
        values.put(rule, value);
    }

    public static final class class_4313<T> {
        private final T defaultValue;

        class_4313(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
