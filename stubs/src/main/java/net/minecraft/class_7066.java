// Stand-in for Minecraft's RegistryPredicateArgumentType (class_7066): holds the parsed "id or #tag" predicate type.
package net.minecraft;

import java.util.function.Predicate;

public final class class_7066 {
    private class_7066() {
    }

    public interface class_7068<T> extends Predicate<class_6880<T>> {
        String method_41176();
    }
}
