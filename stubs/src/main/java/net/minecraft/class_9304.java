// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): the enchantments on a stack with their levels.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of());
    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        // Keeps insertion order, which the game's hash-backed component does not promise.
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 base) {
            this.levels = new LinkedHashMap<>(base.levels);
        }

        int level(class_6880<class_1887> enchantment) {
            return levels.getOrDefault(enchantment, 0);
        }

        public void method_57547(class_6880<class_1887> enchantment, int level) {
            if (level <= 0) levels.remove(enchantment);
            else levels.put(enchantment, Math.min(level, 255));
        }

        public class_9304 method_57549() {
            return new class_9304(levels);
        }
    }
}
