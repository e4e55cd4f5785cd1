// Stand-in for Minecraft's SimpleOption (class_7172): an option's current value.
package net.minecraft;

public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        this.value = value;
    }
}
