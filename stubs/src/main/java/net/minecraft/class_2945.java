// Stand-in for Minecraft's DataTracker (class_2945): an entity's synced values, one entry per tracked data id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final class_1297 entity;
    private final Object[] values;

    private class_2945(class_1297 entity, Object[] values) {
        this.entity = entity;
        this.values = values;
    }

    // Ids continue after those the class's superclasses registered, as in the game.
    public static <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Integer last = LAST_IDS.get(c);
            if (last != null) {
                id = last + 1;
                break;
            }
        }
        LAST_IDS.put(owner, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        return (T) entry(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (value.equals(entry(data))) return;
        values[data.comp_2327()] = value;
        entity.method_5674(data);
    }

    // Takes on the values of the server's copy of the entity, as the client's copy does from its data updates.
    public void copyFrom(class_2945 server) {
        System.arraycopy(server.values, 0, values, 0, Math.min(values.length, server.values.length));
    }

    private Object entry(class_2940<?> data) {
        Object value = data.comp_2327() < values.length ? values[data.comp_2327()] : null;
        if (value == null) throw new IllegalArgumentException("Data value id not found: " + data.comp_2327());
        return value;
    }

    public static class class_9222 {
        private final class_1297 entity;
        private Object[] values = new Object[0];

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            int id = data.comp_2327();
            if (id >= values.length) values = java.util.Arrays.copyOf(values, id + 1);
            if (values[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            values[id] = value;
            return this;
        }

        public class_2945 method_56914() { return new class_2945(entity, values); }
    }
}
