// Stand-in for Minecraft's RegistryEntry (class_6880): a value, either registered under a key (with its tags) or direct.
package net.minecraft;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    boolean method_40225(class_5321<T> key);

    boolean method_40226(class_2960 id);

    boolean method_40220(class_6862<T> tag);

    Optional<class_5321<T>> method_40230();

    static <T> class_6880<T> method_40223(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T comp_349) implements class_6880<T> {
        @Override public boolean method_40225(class_5321<T> key) { return false; }
        @Override public boolean method_40226(class_2960 id) { return false; }
        @Override public boolean method_40220(class_6862<T> tag) { return false; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
    }

    // A registered entry; its registry binds the tags it belongs to.
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        /**
         * This starts empty, so an entry whose tags were never bound is simply in no tag, where
         * the game's reference throws when its tags are unbound.
         */
        final Set<class_6862<T>> tags = new HashSet<>();

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }
        @Override public boolean method_40225(class_5321<T> key) { return this.key == key; }
        @Override public boolean method_40226(class_2960 id) { return key.method_29177().equals(id); }
        @Override public boolean method_40220(class_6862<T> tag) { return tags.contains(tag); }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
