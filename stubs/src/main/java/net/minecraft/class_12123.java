// Stand-in for Minecraft's kinetic weapon component (class_12123) of spears: how long a charge takes before it can be released.
package net.minecraft;

public final class class_12123 {
    private final int delayTicks;

    public class_12123(int delayTicks) {
        this.delayTicks = delayTicks;
    }

    public int method_75228() {
        return delayTicks;
    }
}
