// Stand-in for Minecraft's ProjectileEntity (class_1676): an owned entity that flies by its velocity and hits the first entity or block in its path.
package net.minecraft;

import java.util.Optional;

public abstract class class_1676 extends class_1297 implements class_8046 {
    protected class_10583<class_1297> field_60558;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_11372 view) {
        class_10583.method_71612(field_60558, view, "Owner");
        view.method_71472("LeftOwner", leftOwner);
    }

    @Override
    protected void method_5749(class_11368 view) {
        field_60558 = class_10583.method_66262(view, "Owner");
        leftOwner = view.method_71433("LeftOwner", false);
    }

    public void method_7432(class_1297 owner) {
        field_60558 = owner == null ? null : class_10583.method_73299(owner);
    }

    @Override
    public class_1297 method_24921() {
        return class_10583.method_73301(field_60558, method_73183());
    }

    // Aims along a shooter's rotation (pitch, yaw plus roll) and adds the shooter's own motion.
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        float rad = (float) (Math.PI / 180.0);
        float x = -class_3532.method_15374(yaw * rad) * class_3532.method_15362(pitch * rad);
        float y = -class_3532.method_15374((pitch + roll) * rad);
        float z = class_3532.method_15362(yaw * rad) * class_3532.method_15362(pitch * rad);
        method_7485(x, y, z, speed, divergence);
        class_243 motion = shooter.method_18798();
        method_18799(method_18798().method_1031(motion.field_1352, shooter.method_24828() ? 0.0 : motion.field_1351, motion.field_1350));
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        double spread = 0.0172275 * divergence;
        class_243 velocity = new class_243(x, y, z).method_1029()
                .method_1031(triangular(spread), triangular(spread), triangular(spread)).method_1021(speed);
        method_18799(velocity);
        method_36456((float) Math.toDegrees(Math.atan2(velocity.field_1352, velocity.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(velocity.field_1351, velocity.method_37267())));
    }

    private double triangular(double deviation) {
        return deviation * (field_5974.method_43058() - field_5974.method_43058());
    }

    public static <T extends class_1676> T method_61552(T projectile, class_3218 world, class_1799 stack,
            double velocityX, double velocityY, double velocityZ, float power, float divergence) {
        projectile.method_7485(velocityX, velocityY, velocityZ, power, divergence);
        world.method_8649(projectile);
        return projectile;
    }

    public boolean method_59859(class_9109 deflection, class_1297 deflector, class_10583<class_1297> owner, boolean fromAttack) {
        deflection.deflect(this, deflector, field_5974);
        if (!method_73183().method_8608()) field_60558 = owner;
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        fly();
    }

    // One step along the velocity; the first block or entity on the way is hit, then drag and gravity apply.
    protected void fly() {
        if (!leftOwner) leftOwner = leftOwner();
        class_243 from = method_73189(), velocity = method_18798();
        class_243 to = from.method_1019(velocity);
        class_239 hit = null;
        if (!field_5960) {
            class_3965 block = method_73183().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            if (block.method_17783() != class_239.class_240.field_1333) {
                hit = block;
                to = block.method_17784();
            }
        }
        class_3966 entity = findEntityHit(from, to);
        if (entity != null) hit = entity;
        method_33574(to);
        // The game first lets a hit entity deflect the projectile, as a breeze does; the stub
        // passes every hit straight to method_7488.
        if (hit != null) method_7488(hit);
        if (method_31481()) return;
        // Drag is the same in water here; the game's arrows and thrown items slow much more there.
        method_18799(method_18798().method_1021(drag()));
        if (!method_5740()) method_18799(method_18798().method_1031(0.0, -gravity(), 0.0));
    }

    protected double drag() {
        return 1.0;
    }

    protected double gravity() {
        return 0.0;
    }

    private class_3966 findEntityHit(class_243 from, class_243 to) {
        class_1297 found = null;
        class_243 foundAt = null;
        double best = Double.MAX_VALUE;
        class_238 swept = method_5829().method_18804(to.method_1020(from)).method_1014(1.0);
        for (class_1297 candidate : method_73183().method_8333(this, swept, this::method_26958)) {
            class_238 box = candidate.method_5829().method_1014(0.3);
            Optional<class_243> point = box.method_1006(from) ? Optional.of(from) : box.method_992(from, to);
            if (point.isPresent() && from.method_1025(point.get()) < best) {
                best = from.method_1025(point.get());
                found = candidate;
                foundAt = point.get();
            }
        }
        return found == null ? null : new class_3966(found, foundAt);
    }

    // Until the projectile has cleared its owner's box it cannot hit the owner.
    private boolean leftOwner() {
        class_1297 owner = method_24921();
        if (owner == null) return true;
        class_238 a = method_5829().method_18804(method_18798()).method_1014(1.0), b = owner.method_5829();
        return a.field_1320 < b.field_1323 || a.field_1323 > b.field_1320 || a.field_1325 < b.field_1322
                || a.field_1322 > b.field_1325 || a.field_1324 < b.field_1321 || a.field_1321 > b.field_1324;
    }

    protected boolean method_26958(class_1297 entity) {
        // Before leaving its owner, the projectile skips only the owner; the game also skips
        // entities riding with the owner.
        return entity.method_5805() && entity.method_5863() && !entity.method_7325() && (leftOwner || entity != method_24921());
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        else if (hit instanceof class_3965 blockHit) method_24920(blockHit);
    }

    protected void method_7454(class_3966 hit) {
    }

    /**
     * Empty here; the game's base handler also notifies the hit block, so that blocks such as a
     * target block can react.
     */
    protected void method_24920(class_3965 hit) {
    }
}
