// Stand-in for Minecraft's EntityNavigation (class_1408): no pathfinding, just a straight-line goal handed to the move control.
package net.minecraft;

public class class_1408 {
    private final class_1308 entity;
    private class_243 target;
    private double speed;

    public class_1408(class_1308 entity) {
        this.entity = entity;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        target = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
    }

    void tick() {
        if (target == null) return;
        if (entity.method_73189().method_1025(target) < 0.25) method_6340();
        else entity.field_6207.method_6239(target.field_1352, target.field_1351, target.field_1350, speed);
    }
}
