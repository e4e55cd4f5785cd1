// Stand-in for Minecraft's PersistentStateManager (class_26): a world's saved states by id, created on first request.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) states.computeIfAbsent(type.comp_3595(), id -> type.comp_3596().get());
    }
}
