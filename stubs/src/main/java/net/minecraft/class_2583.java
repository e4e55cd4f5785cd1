// Stand-in for Minecraft's Style (class_2583): a text's colour and shift-click insertion.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    private final Integer color;
    private final String insertion;

    private class_2583(Integer color, String insertion) {
        this.color = color;
        this.insertion = insertion;
    }

    public class_2583 method_36139(int color) {
        return new class_2583(color & 0xFFFFFF, insertion);
    }

    public class_2583 method_10975(String insertion) {
        return new class_2583(color, insertion);
    }

    public String method_10955() {
        return insertion;
    }

    // This style with the values it leaves unset taken from the parent's.
    class_2583 inherit(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, insertion != null ? insertion : parent.insertion);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(insertion, s.insertion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, insertion);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? null : String.format("#%06X", color)) + ", insertion=" + insertion + "}";
    }
}
