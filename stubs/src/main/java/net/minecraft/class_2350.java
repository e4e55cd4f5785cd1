// Stand-in for Minecraft's Direction (class_2350): the six block faces, in the game's order, with their offsets and axes.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 {
    field_11033(class_2350.class_2351.field_11052, 0, -1, 0),
    field_11036(class_2350.class_2351.field_11052, 0, 1, 0),
    field_11043(class_2350.class_2351.field_11051, 0, 0, -1),
    field_11035(class_2350.class_2351.field_11051, 0, 0, 1),
    field_11039(class_2350.class_2351.field_11048, -1, 0, 0),
    field_11034(class_2350.class_2351.field_11048, 1, 0, 0);

    // The game's horizontal (quarter-turn) order.
    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};
    private final class_2351 axis;
    private final class_2382 vector;

    class_2350(class_2351 axis, int x, int y, int z) {
        this.axis = axis;
        this.vector = new class_2382(x, y, z);
    }

    public static class_2350 method_10139(int index) {
        return HORIZONTAL[Math.floorMod(index, 4)];
    }

    public class_2351 method_10166() {
        return axis;
    }

    public class_2382 method_62675() {
        return vector;
    }

    public int method_10148() {
        return vector.method_10263();
    }

    public int method_10164() {
        return vector.method_10264();
    }

    public int method_10165() {
        return vector.method_10260();
    }

    public enum class_2351 implements Predicate<class_2350> {
        field_11048, field_11052, field_11051;

        public boolean method_10178() {
            return this == field_11052;
        }

        @Override
        public boolean test(class_2350 direction) {
            return direction != null && direction.method_10166() == this;
        }
    }

    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062;

        private static final List<class_2350> HORIZONTAL = List.of(field_11043, field_11034, field_11035, field_11039);

        @Override
        public boolean test(class_2350 direction) {
            return direction != null && !direction.method_10166().method_10178();
        }

        @Override
        public Iterator<class_2350> iterator() {
            return HORIZONTAL.iterator();
        }
    }
}
