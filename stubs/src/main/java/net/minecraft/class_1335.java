// Stand-in for Minecraft's MoveControl (class_1335): steers a mob toward the position it was told to move to.
package net.minecraft;

public class class_1335 {
    private final class_1308 entity;
    private double targetX, targetY, targetZ, speed;
    private boolean moving;

    public class_1335(class_1308 entity) {
        this.entity = entity;
    }

    public void method_6239(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        this.speed = speed;
        moving = true;
    }

    // Turns toward the target and sets the horizontal velocity to speed times the movement speed attribute.
    public void method_6240() {
        if (!moving) return;
        moving = false;
        double dx = targetX - entity.method_23317(), dz = targetZ - entity.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 5.0E-4) return;
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        entity.method_36456(class_3532.method_15388(entity.method_36454(), yaw, 90.0F));
        double velocity = speed * entity.method_45325(class_5134.field_23719);
        entity.method_18800(dx / horizontal * velocity, entity.method_18798().field_1351, dz / horizontal * velocity);
    }
}
