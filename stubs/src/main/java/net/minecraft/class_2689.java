// Stand-in for Minecraft's StateManager (class_2689): every combination of an owner's property values, one state each.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class class_2689<O, S> {
    private final List<S> states = new ArrayList<>();
    private final Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();

    public List<S> states() {
        return states;
    }

    S state(Map<class_2769<?>, Comparable<?>> values) {
        return byValues.get(values);
    }

    @FunctionalInterface
    interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> values, class_2689<O, S> manager);
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new TreeMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are rejected here; the game's builder also rejects names outside
         * [a-z0-9_] and properties with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) {
                if (this.properties.containsKey(property.name())) throw new IllegalArgumentException(owner + " has duplicate property " + property.name());
                this.properties.put(property.name(), property);
            }
            return this;
        }

        // States are the cartesian product of the values, properties taken in name order.
        class_2689<O, S> build(Factory<O, S> factory) {
            class_2689<O, S> manager = new class_2689<>();
            List<Map<class_2769<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new LinkedHashMap<>());
            for (class_2769<?> property : properties.values()) {
                List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<class_2769<?>, Comparable<?>> partial : combinations) {
                    for (Comparable<?> value : property.values()) {
                        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>(partial);
                        values.put(property, value);
                        next.add(values);
                    }
                }
                combinations = next;
            }
            for (Map<class_2769<?>, Comparable<?>> values : combinations) {
                S state = factory.create(owner, Collections.unmodifiableMap(values), manager);
                manager.states.add(state);
                manager.byValues.put(values, state);
            }
            return manager;
        }
    }
}
