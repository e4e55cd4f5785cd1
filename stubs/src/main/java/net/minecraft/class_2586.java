// Stand-in for Minecraft's BlockEntity (class_2586): data kept at a block position, saved through read/write views.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void method_31664(class_2680 state) {
        this.cachedState = state;
    }

    // Marks the data as changed so the world saves it.
    public void method_5431() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    protected void method_11014(class_11368 view) {
    }

    protected void method_11007(class_11372 view) {
    }

    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    // null: no update packet is sent for this block entity.
    public class_2596 method_38235() {
        return null;
    }
}
