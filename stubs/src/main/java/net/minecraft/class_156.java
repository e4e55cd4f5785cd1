// Stand-in for Minecraft's Util (class_156): object initialisation helper and the monotonic millisecond clock.
package net.minecraft;

import java.util.function.Consumer;

public class class_156 {
    public static <T> T method_654(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
