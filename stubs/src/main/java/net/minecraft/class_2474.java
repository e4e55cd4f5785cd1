// Stand-in for Minecraft's TagProvider (class_2474): builds one registry's tags and writes them as data/<ns>/tags/... JSON.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public abstract class class_2474<T> {
    private final class_7784 output;
    private final class_5321<? extends class_2378<T>> registryKey;
    private final CompletableFuture<class_7225.class_7874> registries;
    private final Map<class_6862<T>, class_3495> builders = new LinkedHashMap<>();

    protected class_2474(class_7784 output, class_5321<? extends class_2378<T>> registryKey, CompletableFuture<class_7225.class_7874> registries) {
        this.output = output;
        this.registryKey = registryKey;
        this.registries = registries;
    }

    protected abstract void method_10514(class_7225.class_7874 registries);

    protected class_3495 method_27169(class_6862<T> tag) {
        return builders.computeIfAbsent(tag, t -> new class_3495());
    }

    // Stand-in for run(DataWriter): configures the tags, writes one JSON file per tag and returns the builders.
    public Map<class_6862<T>, class_3495> run() {
        builders.clear();
        method_10514(registries.join());
        try {
            for (Map.Entry<class_6862<T>, class_3495> tag : builders.entrySet()) {
                class_2960 id = tag.getKey().comp_327();
                Path file = output.getPath().resolve("data/" + id.method_12836() + "/tags/" + class_2378.Simple.dir(registryKey) + "/" + id.method_12832() + ".json");
                JsonArray values = new JsonArray();
                // Entries are written unchecked; Minecraft's provider throws when a tag names an
                // element or tag found neither in the registry nor among defined tags.
                tag.getValue().build().forEach(entry -> values.add(entry.toString()));
                JsonObject json = new JsonObject();
                json.add("values", values);
                Files.createDirectories(file.getParent());
                Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return builders;
    }
}
