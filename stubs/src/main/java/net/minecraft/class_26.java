// Stand-in for Minecraft's PersistentStateManager (class_26): a world's saved states by id, created on first request or
// read from the world's data folder, where the changed ones are saved through their type's codec (as JSON, where the
// game writes NBT).
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final Map<String, class_10741<?>> types = new HashMap<>();
    // The world's data folder; null for a world that is not stored.
    private final Path folder;

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) states.computeIfAbsent(type.comp_3595(), id -> {
            types.put(id, type);
            Path file = folder == null ? null : folder.resolve(id + ".json");
            if (file == null || !Files.exists(file)) return type.comp_3596().get();
            try {
                return type.comp_3597().decode(JsonParser.parseString(Files.readString(file)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    // Writes each changed state to <folder>/<id>.json.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void save() {
        if (folder == null) return;
        try {
            for (Map.Entry<String, class_18> state : states.entrySet()) {
                if (!state.getValue().method_79()) continue;
                Files.createDirectories(folder);
                Files.writeString(folder.resolve(state.getKey() + ".json"), ((class_10741) types.get(state.getKey())).comp_3597().encode(state.getValue()).toString());
                state.getValue().dirty = false;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
