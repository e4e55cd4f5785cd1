// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow-like projectile that carries an item stack and sticks where it lands.
package net.minecraft;

/**
 * The game's persistent projectile damages an entity it hits. This stub keeps the inherited empty
 * entity-hit handler, so hitting an entity does nothing.
 */
public abstract class class_1665 extends class_1676 {
    public class_1665.class_1666 field_7572 = class_1666.field_7592;
    protected int inGroundTime;
    private boolean inGround;
    private int life;
    private class_1799 stack;
    private class_1799 weapon;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        stack = method_57314();
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, class_1799 shotFrom) {
        this(type, world);
        method_23327(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_57313(stack.method_7972());
        weapon = shotFrom == null ? null : shotFrom.method_7972();
        method_7432(owner);
    }

    protected abstract class_1799 method_57314();

    public void method_57313(class_1799 stack) {
        this.stack = stack.method_7960() ? method_57314() : stack;
    }

    protected class_1799 itemStack() {
        return stack;
    }

    @Override
    public class_1799 method_59958() {
        return weapon;
    }

    // A player shooter may pick the projectile up again.
    @Override
    public void method_7432(class_1297 owner) {
        super.method_7432(owner);
        if (owner instanceof class_1657 && field_7572 == class_1666.field_7592) field_7572 = class_1666.field_7593;
    }

    public void method_7433(boolean noClip) {
        field_5960 = noClip;
    }

    @Override
    protected void fly() {
        // Once stuck, the projectile stays put until noClip is set; the game also frees it when
        // the block it is lodged in is gone.
        if (inGround && !field_5960) {
            inGroundTime++;
            if (!method_73183().method_8608()) method_7446();
            return;
        }
        inGround = false;
        inGroundTime = 0;
        super.fly();
    }

    @Override
    protected double drag() {
        return 0.99;
    }

    @Override
    protected double gravity() {
        return 0.05;
    }

    // Sticks in the block just short of the hit point.
    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        method_33574(hit.method_17784().method_1020(method_18798().method_1029().method_1021(0.05)));
        method_18799(class_243.field_1353);
        inGround = true;
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71465("life", life);
        view.method_71472("inGround", inGround);
        view.method_71465("pickup", field_7572.ordinal());
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        life = view.method_71424("life", 0);
        inGround = view.method_71433("inGround", false);
        field_7572 = class_1666.values()[class_3532.method_15340(view.method_71424("pickup", 0), 0, 2)];
    }

    protected void method_7446() {
        if (++life >= 1200) method_31472();
    }

    // Knockback only comes from a Knockback enchantment on the weapon; the stand-in worlds register none.
    protected void method_59957(class_1309 target, class_1282 source) {
    }

    protected void method_7450(class_1309 target) {
    }

    public enum class_1666 {
        field_7592, // DISALLOWED
        field_7593, // ALLOWED
        field_7594 // CREATIVE_ONLY
    }
}
