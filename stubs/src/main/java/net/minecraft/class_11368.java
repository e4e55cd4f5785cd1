// Stand-in for Minecraft's ReadView (class_11368): typed reads of saved data with a fallback for absent keys; class_2487 implements it.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface class_11368 {
    int method_71424(String key, int fallback);

    long method_71425(String key, long fallback);

    float method_71423(String key, float fallback);

    double method_71422(String key, double fallback);

    String method_71428(String key, String fallback);

    boolean method_71433(String key, boolean fallback);

    <T> Optional<T> method_71426(String key, Codec<T> codec);
}
