// Stand-in for Minecraft's ZombieEntity (class_1642): a hostile mob that targets players and may be a baby.
package net.minecraft;

public class class_1642 extends class_1588 {
    private boolean baby;

    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected class_5132.class_5133 fallbackAttributes() {
        return method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0);
    }

    @Override
    protected void method_5959() {
        method_7208();
    }

    protected void method_7208() {
        // Adds only the player target; the game's zombie also adds its attack and wander goals and
        // further targets here.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, null));
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData) {
        if (entityData == null) entityData = new class_1644(method_59922().method_43057() < 0.05F, true);
        if (entityData instanceof class_1644 data && data.baby) method_7217(true);
        return super.method_5943(world, difficulty, reason, entityData);
    }

    @Override
    public void method_7217(boolean baby) {
        this.baby = baby;
    }

    public boolean method_6109() {
        return baby;
    }

    public static class class_1644 implements class_1315 {
        final boolean baby;

        // Chicken jockeys are not modelled, so the second flag is not kept.
        public class_1644(boolean baby, boolean tryChickenJockey) {
            this.baby = baby;
        }
    }
}
