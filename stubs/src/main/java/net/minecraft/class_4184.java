// Stand-in for Minecraft's Camera (class_4184): where the camera is and which way it looks.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();

    // Yaw and pitch in degrees, turned into the camera's rotation as the game does.
    public void update(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        rotation.rotationYXZ((float) Math.PI - yaw * ((float) Math.PI / 180.0F), -pitch * ((float) Math.PI / 180.0F), 0.0F);
    }

    public class_243 method_19326() {
        return pos;
    }

    public Quaternionf method_23767() {
        return rotation;
    }
}
