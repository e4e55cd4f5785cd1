// Stand-in for Minecraft's EyeOfEnderEntity (class_1672): a thrown eye that drifts toward a target point and after 80 ticks breaks or drops.
package net.minecraft;

public class class_1672 extends class_1297 {
    private class_243 target;
    private int field_7620;
    private boolean field_7621;
    private class_1799 stack;

    public class_1672(class_1299<? extends class_1672> type, class_1937 world) {
        super(type, world);
    }

    public class_1672(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6061, world);
        method_23327(x, y, z);
    }

    // The eye lives 80 ticks and keeps no saved state here.
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_11372 view) {
    }

    @Override
    protected void method_5749(class_11368 view) {
    }

    public void method_16933(class_1799 stack) {
        this.stack = stack.method_7960() ? new class_1799(class_1802.field_8449) : stack.method_46651(1);
    }

    public class_1799 method_7495() {
        return stack == null ? new class_1799(class_1802.field_8449) : stack;
    }

    // A far target is replaced by a point 12 blocks toward it and 8 up; the eye survives 4 times in 5.
    public void method_7478(class_243 pos) {
        class_243 offset = pos.method_1020(method_73189());
        double horizontal = offset.method_37267();
        target = horizontal > 12.0
                ? method_73189().method_1031(offset.field_1352 / horizontal * 12.0, 8.0, offset.field_1350 / horizontal * 12.0)
                : pos;
        field_7620 = 0;
        field_7621 = field_5974.method_43048(5) > 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 velocity = method_18798();
        class_243 pos = method_73189().method_1019(velocity);
        if (!method_73183().method_8608() && target != null) method_18799(steer(velocity, pos));
        method_33574(pos);
        if (method_73183().method_8608() || ++field_7620 <= 80) return;
        // The game also plays the eye's death sound here and shows trail particles on the client;
        // the stub does neither.
        method_31472();
        if (field_7621) method_73183().method_8649(new class_1542(method_73183(), method_23317(), method_23318(), method_23321(), method_7495()));
        else method_73183().method_20290(2003, method_24515(), 0);
    }

    private class_243 steer(class_243 velocity, class_243 pos) {
        class_243 horizontal = new class_243(target.field_1352 - pos.field_1352, 0.0, target.field_1350 - pos.field_1350);
        double length = horizontal.method_1033();
        double speed = class_3532.method_16436(0.0025, velocity.method_37267(), length);
        double y = velocity.field_1351;
        if (length < 1.0) {
            speed *= 0.8;
            y *= 0.8;
        }
        double direction = pos.field_1351 - velocity.field_1351 < target.field_1351 ? 1.0 : -1.0;
        // The game divides by the distance without this check; the stub instead gives no
        // horizontal motion within 1.0E-7 of the target.
        class_243 flat = length < 1.0E-7 ? class_243.field_1353 : horizontal.method_1021(speed / length);
        return flat.method_1031(0.0, y + (direction - y) * 0.015, 0.0);
    }
}
