// Stand-in for Minecraft's IntProperty (class_2758): a block-state property over a range of integers.
package net.minecraft;

import java.util.stream.IntStream;

public final class class_2758 extends class_2769<Integer> {
    private class_2758(String name, int min, int max) {
        super(name, Integer.class, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static class_2758 method_11867(String name, int min, int max) {
        if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range " + min + ".." + max + " for " + name);
        return new class_2758(name, min, max);
    }
}
