// Stand-in for Minecraft's OptionalChunk (class_9259): a chunk load result that may be missing.
package net.minecraft;

public interface class_9259<T> {
    T method_57130(T other);

    static <T> class_9259<T> of(T value) {
        return other -> value != null ? value : other;
    }
}
