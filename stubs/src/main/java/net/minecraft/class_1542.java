// Stand-in for Minecraft's ItemEntity (class_1542): a dropped item stack that falls, slows down and despawns.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int itemAge, pickupDelay;
    private float health = 5.0F;
    private UUID thrower;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_36456(field_5974.method_43057() * 360.0F);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }

    public void method_6979(class_1799 stack) { this.stack = stack; }

    public int getPickupDelay() { return pickupDelay; }

    public void method_6982(int ticks) { pickupDelay = ticks; }

    public UUID getThrower() { return thrower; }

    public void method_48349(class_1297 entity) { thrower = entity == null ? null : entity.method_5667(); }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!method_5740()) method_18799(method_18798().method_1031(0.0, -0.04, 0.0));
        method_5784(class_1313.field_6308, method_18798());
        // On the ground drag is fixed at 0.588, unlike Minecraft, which multiplies the
        // slipperiness of the block beneath by 0.98, so items slide further on ice there.
        double drag = method_24828() ? 0.588 : 0.98;
        method_18799(method_18798().method_18805(drag, 0.98, drag));
        if (itemAge != -32768) itemAge++;
        if (!method_73183().method_8608() && itemAge >= 6000) method_31472();
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_5679(world, source)) return false;
        health -= amount;
        if (health <= 0.0F) method_31472();
        return true;
    }

    /**
     * The stack and thrower are neither saved nor read back, unlike Minecraft's ItemEntity.
     */
    @Override
    protected void method_5652(class_11372 view) {
        view.method_71465("Age", itemAge);
        view.method_71465("PickupDelay", pickupDelay);
        view.method_71464("Health", health);
    }

    @Override
    protected void method_5749(class_11368 view) {
        itemAge = view.method_71424("Age", 0);
        pickupDelay = view.method_71424("PickupDelay", 0);
        health = view.method_71423("Health", 5.0F);
    }
}
