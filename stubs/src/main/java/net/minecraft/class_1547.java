// Stand-in for Minecraft's AbstractSkeletonEntity (class_1547): a bow-carrying monster that shoots arrows at its target.
package net.minecraft;

public abstract class class_1547 extends class_1588 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected class_5132.class_5133 fallbackAttributes() {
        return method_26918().method_26868(class_5134.field_23719, 0.25);
    }

    @Override
    protected void method_5959() {
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, null));
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData) {
        method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        return super.method_5943(world, difficulty, reason, entityData);
    }

    // Shoots an arrow from the eyes toward the target's body, aimed a little high for the drop.
    public void method_7105(class_1309 target, float pullProgress) {
        if (!(method_73183() instanceof class_3218 world)) return;
        class_1799 arrowStack = new class_1799(class_1802.field_8107);
        class_1667 arrow = new class_1667(world, this, arrowStack, method_6047());
        double dx = target.method_23317() - method_23317();
        double dy = target.method_23323(1.0 / 3.0) - arrow.method_23318();
        double dz = target.method_23321() - method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        class_1676.method_61552(arrow, world, arrowStack, dx, dy + horizontal * 0.2, dz, 1.6F, 14 - world.method_8407().ordinal() * 4);
    }
}
