// Stand-in for DataFixerUpper's MapCodec: reads and writes named fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);

    public abstract A decode(JsonObject from);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override public void encode(A v, JsonObject into) { }
            @Override public A decode(JsonObject from) { return value; }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec, A absent, boolean optional) {
        return new MapCodec<>() {
            @Override public void encode(A value, JsonObject into) {
                if (optional && (value == null || value.equals(absent))) return;
                into.add(name, codec.encode(value));
            }
            @Override public A decode(JsonObject from) {
                JsonElement element = from.get(name);
                if (element == null) {
                    if (optional) return absent;
                    // A missing required field throws here, unlike DataFixerUpper, which returns
                    // an error DataResult.
                    throw new IllegalStateException("No key " + name);
                }
                return codec.decode(element);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override public JsonElement encode(A value) { JsonObject o = new JsonObject(); self.encode(value, o); return o; }
            @Override public A decode(JsonElement json) { return self.decode(json.getAsJsonObject()); }
        };
    }

}
