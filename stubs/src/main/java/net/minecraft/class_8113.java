// Stand-in for Minecraft's DisplayEntity (class_8113): a motionless display entity; BlockDisplayEntity shows a block state.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    /**
     * A plain field here; the game keeps teleport duration in tracked data so clients see it.
     */
    private int teleportDuration;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
        field_5960 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_11372 view) {
        view.method_71465("teleport_duration", teleportDuration);
    }

    @Override
    protected void method_5749(class_11368 view) {
        teleportDuration = view.method_71424("teleport_duration", 0);
    }

    public void method_52526(int teleportDuration) {
        this.teleportDuration = teleportDuration;
    }

    public int teleportDuration() {
        return teleportDuration;
    }

    public static class class_8115 extends class_8113 {
        private class_2680 blockState = class_2246.field_10124.method_9564();

        public class_8115(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48883(class_2680 blockState) {
            this.blockState = blockState;
        }

        public class_2680 blockState() {
            return blockState;
        }
    }
}
