// Stand-in for Minecraft's PersistentState (class_18): saved data that remembers when it was changed.
package net.minecraft;

public abstract class class_18 {
    boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public boolean method_79() {
        return dirty;
    }
}
