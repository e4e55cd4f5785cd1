// Stand-in for Minecraft's NbtCompound (class_2487): named values kept as Gson JSON elements. It is also the
// read and write view the game builds over a compound, so an entity's or block entity's data round-trips through it.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.Optional;

public class class_2487 implements class_11368, class_11372 {
    private final JsonObject values = new JsonObject();

    private JsonPrimitive primitive(String key) {
        return values.get(key) instanceof JsonPrimitive p ? p : null;
    }

    private Number number(String key) {
        JsonPrimitive p = primitive(key);
        return p != null && p.isNumber() ? p.getAsNumber() : null;
    }

    public void method_10569(String key, int value) {
        values.addProperty(key, value);
    }

    public int method_68083(String key, int fallback) {
        return method_71424(key, fallback);
    }

    @Override
    public int method_71424(String key, int fallback) {
        Number n = number(key);
        return n != null ? n.intValue() : fallback;
    }

    @Override
    public long method_71425(String key, long fallback) {
        Number n = number(key);
        return n != null ? n.longValue() : fallback;
    }

    @Override
    public float method_71423(String key, float fallback) {
        Number n = number(key);
        return n != null ? n.floatValue() : fallback;
    }

    @Override
    public double method_71422(String key, double fallback) {
        Number n = number(key);
        return n != null ? n.doubleValue() : fallback;
    }

    @Override
    public String method_71428(String key, String fallback) {
        JsonPrimitive p = primitive(key);
        return p != null && p.isString() ? p.getAsString() : fallback;
    }

    @Override
    public boolean method_71433(String key, boolean fallback) {
        JsonPrimitive p = primitive(key);
        if (p == null) return fallback;
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber().intValue() != 0 : fallback;
    }

    // A value the codec cannot decode reads as absent, as the game logs the error and carries on.
    @Override
    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        JsonElement json = values.get(key);
        if (json == null) return Optional.empty();
        try {
            return Optional.ofNullable(codec.decode(json));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    @Override
    public void method_71465(String key, int value) {
        values.addProperty(key, value);
    }

    @Override
    public void method_71466(String key, long value) {
        values.addProperty(key, value);
    }

    @Override
    public void method_71464(String key, float value) {
        values.addProperty(key, value);
    }

    @Override
    public void method_71463(String key, double value) {
        values.addProperty(key, value);
    }

    @Override
    public void method_71469(String key, String value) {
        values.addProperty(key, value);
    }

    @Override
    public void method_71472(String key, boolean value) {
        values.addProperty(key, value);
    }

    @Override
    public <T> void method_71468(String key, Codec<T> codec, T value) {
        values.add(key, codec.encode(value));
    }

    @Override
    public <T> void method_71477(String key, Codec<T> codec, T value) {
        if (value != null) method_71468(key, codec, value);
    }

    /**
     * Gson compares numbers by value, so an int, long or float of equal value under the same key
     * match here, while Minecraft's compound tells its int, long and float tags apart.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 nbt && values.equals(nbt.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Gives JSON text, not the SNBT text Minecraft's compound prints.
        return values.toString();
    }
}
