// Stand-in for Minecraft's PositionInterpolator (class_10584): moves an entity toward a received position over a number of ticks.
package net.minecraft;

public class class_10584 {
    private final class_1297 entity;
    private final int lerpDuration;
    private class_243 target;
    private float targetYaw, targetPitch;
    private int step;

    public class_10584(class_1297 entity, int lerpDuration) {
        this.entity = entity;
        this.lerpDuration = lerpDuration;
    }

    // Called with a position update (the client receiving the server's position).
    public void refreshPositionAndAngles(class_243 pos, float yaw, float pitch) {
        target = pos;
        targetYaw = yaw;
        targetPitch = pitch;
        step = lerpDuration;
    }

    public void method_66271() {
        if (step <= 0) {
            method_66272();
            return;
        }
        double delta = 1.0 / step;
        entity.method_33574(entity.method_73189().method_35590(target, delta));
        entity.method_36456(entity.method_36454() + (float) delta * class_3532.method_15393(targetYaw - entity.method_36454()));
        entity.method_36457(entity.method_36455() + (float) delta * (targetPitch - entity.method_36455()));
        step--;
    }

    public void method_66272() {
        step = 0;
        target = null;
    }
}
