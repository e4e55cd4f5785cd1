// Stand-in for Minecraft's LookControl (class_1333): turns a mob's head toward the point it was told to look at.
package net.minecraft;

public class class_1333 {
    private final class_1308 entity;
    private double x, y, z;
    private float maxYawChange, maxPitchChange;
    private int lookAtTimer;

    public class_1333(class_1308 entity) {
        this.entity = entity;
    }

    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        lookAtTimer = 2;
    }

    /**
     * Unlike Minecraft's LookControl, this tick never levels the pitch and never clamps the head
     * yaw to a maximum turn from the body yaw.
     */
    void tick() {
        if (lookAtTimer > 0) {
            lookAtTimer--;
            double dx = x - entity.method_23317(), dy = y - entity.method_23320(), dz = z - entity.method_23321();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dz) > 1.0E-5 || Math.abs(dx) > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
                entity.field_6241 = class_3532.method_15388(entity.field_6241, yaw, maxYawChange);
            }
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
                float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
                entity.method_36457(class_3532.method_15388(entity.method_36455(), pitch, maxPitchChange));
            }
        } else {
            entity.field_6241 = class_3532.method_15388(entity.field_6241, entity.field_6283, 10.0F);
        }
    }
}
