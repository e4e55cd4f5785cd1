// Stand-in for Minecraft's LazyEntityReference (class_10583): an entity kept by UUID, with the entity itself cached while it is loaded.
package net.minecraft;

import java.util.UUID;

public final class class_10583<T> {
    private final UUID uuid;
    private T cached;

    private class_10583(UUID uuid) {
        this.uuid = uuid;
    }

    public static <T extends class_1297> class_10583<T> method_73299(T entity) {
        class_10583<T> reference = new class_10583<>(entity.method_5667());
        reference.cached = entity;
        return reference;
    }

    // The cached entity while it is not removed, else the entity with that UUID in the server world, else null.
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> T method_73301(class_10583<T> reference, class_1937 world) {
        if (reference == null) return null;
        if (reference.cached != null && !((class_1297) reference.cached).method_31481()) return reference.cached;
        reference.cached = world instanceof class_3218 server ? (T) server.method_66347(reference.uuid) : null;
        return reference.cached;
    }

    public void method_66259(class_11372 view, String key) {
        view.method_71469(key, uuid.toString());
    }

    public static void method_71612(class_10583<?> reference, class_11372 view, String key) {
        if (reference != null) reference.method_66259(view, key);
    }

    public static <T> class_10583<T> method_66262(class_11368 view, String key) {
        String value = view.method_71428(key, "");
        try {
            return value.isEmpty() ? null : new class_10583<>(UUID.fromString(value));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
