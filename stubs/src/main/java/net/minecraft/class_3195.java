// Stand-in for Minecraft's Structure (class_3195): a structure with its valid biomes that finds its position for a start chunk.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class class_3195 {
    private final class_7302 config;

    protected class_3195(class_7302 config) {
        this.config = config;
    }

    public class_6885<class_1959> method_41607() {
        return config.comp_560();
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    // Decodes the config's fields; the biome list keeps its tag or ids and tests entries against them, as no biome
    // registry is at hand while decoding.
    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return new MapCodec<>() {
            // Writes nothing, unlike the game's structure codec, which writes the structure's
            // fields back out.
            @Override public void encode(S value, JsonObject into) { }
            @Override public S decode(JsonObject from) {
                for (String key : new String[] {"biomes", "spawn_overrides", "step"}) if (!from.has(key)) throw new IllegalStateException("No key " + key);
                // Only the biomes are kept; the game's config also holds the spawn overrides, step
                // and terrain adaptation.
                return factory.apply(new class_7302(biomes(from.get("biomes"))));
            }
        };
    }

    private static class_6885<class_1959> biomes(JsonElement json) {
        Predicate<class_6880<class_1959>> test;
        if (json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
            class_6862<class_1959> tag = class_6862.method_40092(class_7924.field_41236, class_2960.method_60654(json.getAsString().substring(1)));
            test = entry -> entry.method_40220(tag);
        } else {
            List<class_2960> ids = new ArrayList<>();
            (json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)).forEach(id -> ids.add(class_2960.method_60654(id.getAsString())));
            test = entry -> ids.stream().anyMatch(entry::method_40226);
        }
        return new class_6885<>() {
            @Override public boolean method_40241(class_6880<class_1959> entry) { return test.test(entry); }
            // Cannot be iterated, unlike the game's entry lists.
            @Override public Iterator<class_6880<class_1959>> iterator() { throw new UnsupportedOperationException("a decoded biome list is not resolved"); }
        };
    }

    public record class_7149(class_2794 comp_562, class_1966 comp_563, class_7138 comp_564, class_1923 comp_568, class_5539 comp_569, Predicate<class_6880<class_1959>> comp_570) {
    }

    public record class_7150(class_2338 comp_577, Consumer<class_6130> comp_578) {
    }

    public record class_7302(class_6885<class_1959> comp_560) {
    }
}
