// Stand-in for Minecraft's Property (class_2769): a named block-state property with its allowed values.
package net.minecraft;

import java.util.List;

/**
 * Equal only to itself here, where the game's properties compare by name, type and values.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected class_2769(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    public String name() {
        return name;
    }

    public Class<T> type() {
        return type;
    }

    public List<T> values() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
