// Stand-in for Minecraft's RenderTickCounter (class_9779): how far the current frame is into the next tick.
package net.minecraft;

public class class_9779 {
    public float tickProgress;
    public boolean frozen;

    // A frozen game keeps the frame at the tick unless the freeze is ignored.
    public float method_60637(boolean ignoreFreeze) {
        return frozen && !ignoreFreeze ? 1.0F : tickProgress;
    }
}
