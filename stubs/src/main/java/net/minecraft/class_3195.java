// Stand-in for Minecraft's Structure (class_3195): a structure with its valid biomes that finds its position for a start chunk.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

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

    // The config's biome list is registry data that the stand-in codecs cannot name, so structures are built in code, not decoded.
    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return new MapCodec<>() {
            @Override public void encode(S value, JsonObject into) { }
            @Override public S decode(JsonObject from) { throw new UnsupportedOperationException("structures are not data-driven in the stand-in"); }
        };
    }

    public record class_7149(class_2794 comp_562, class_1966 comp_563, class_7138 comp_564, class_1923 comp_568, class_5539 comp_569, Predicate<class_6880<class_1959>> comp_570) {
    }

    public record class_7150(class_2338 comp_577, Consumer<class_6130> comp_578) {
    }

    public record class_7302(class_6885<class_1959> comp_560) {
    }
}
