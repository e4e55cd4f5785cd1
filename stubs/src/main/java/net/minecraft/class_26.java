// Stand-in for Minecraft's PersistentStateManager (class_26): a world's saved states by id, created on first request.
package net.minecraft;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    // What the game would read from the world's data folder: saved states by id, decoded with their type's codec.
    public final Map<String, JsonElement> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) states.computeIfAbsent(type.comp_3595(), id -> saved.containsKey(id) ? type.comp_3597().decode(saved.get(id)) : type.comp_3596().get());
    }
}
