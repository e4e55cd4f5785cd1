// Stand-in for Minecraft's WriteView (class_11372): typed writes of saved data; class_2487 implements it.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_11372 {
    void method_71465(String key, int value);

    void method_71466(String key, long value);

    void method_71464(String key, float value);

    void method_71463(String key, double value);

    void method_71469(String key, String value);

    void method_71472(String key, boolean value);

    <T> void method_71468(String key, Codec<T> codec, T value);

    <T> void method_71477(String key, Codec<T> codec, T value);
}
