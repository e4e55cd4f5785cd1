// Stand-in for Minecraft 1.21.11's LevelLoadTracker (class_11653): whether the loading progress can be measured.
package net.minecraft;

public class class_11653 {
    private final boolean measurable;

    public class_11653(boolean measurable) {
        this.measurable = measurable;
    }

    public boolean method_72906() {
        return measurable;
    }
}
