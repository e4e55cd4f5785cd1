/*
 * Flies a large phantom-like mob with a mounted rider, steering it through one shared
 * flightTarget. method_5958 chooses that point on every AI step: an idle circle around an anchor,
 * an orbit around the target, or a straight charge. ChargeMoveControl then turns the point into
 * velocity and rotation. While the rider in riderReference counts as alive the phantom only
 * circles. After riderDead latches, it alternates between circling and charging, and recoveryTicks
 * gates each new dive. method_5773 creates the rider once, then checks charge contact by sweeping
 * the body between its positions before and after super.method_5773.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_10583;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1335;
import net.minecraft.class_1400;
import net.minecraft.class_1547;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import org.jetbrains.annotations.Nullable;

public final class StrayPhantomEntity extends class_1593
{
    /**
     * Point the move control steers toward; method_6240 does nothing while it is still null.
     */
    @Nullable
    private class_243 flightTarget;
    /**
     * Captured when the target stops being valid; idle circling centres on it until a valid target
     * clears it.
     */
    @Nullable
    private class_243 idleAnchor;
    private boolean charging;
    /**
     * Ticks spent in the current charge; the charge ends at 100.
     */
    private int chargeTicks;
    /**
     * Between 40 and 60 after a charge, counted down once per AI step while not charging; a dive
     * needs it at zero.
     */
    private int recoveryTicks;

    /**
     * Stays false while creation fails, so createRider is retried on every tick until it succeeds.
     */
    private boolean riderCreated;
    /**
     * Target whose orbit parameters were last rolled; a different target rerolls height and
     * direction and cancels a charge.
     */
    private class_1309 orbitTarget;
    private double orbitHeight = 2.5D;
    private int orbitDirection = 1;

    @Nullable
    private class_10583<class_1309> riderReference;
    /**
     * Latched true by riderAlive or read from saved data; no shown code sets it back to false.
     */
    private boolean riderDead;

    /**
     * A null or unresolvable reference leaves riderDead untouched, so with no rider reference the
     * phantom keeps counting its rider as alive.
     */
    private boolean riderAlive()
    {
        class_1309 rider = class_10583.method_73301(this.riderReference, this.method_73183());
        if (rider != null && !rider.method_5805()) this.riderDead = true;
        return !this.riderDead;
    }

    public StrayPhantomEntity(final class_1299<? extends class_1593> type, final class_1937 world)
    {
        // Installs ChargeMoveControl in place of the inherited move control, so all flight goes
        // through flightTarget.
        super(type, world);
        this.field_6194 = StrayPhantomRules.EXPERIENCE;
        this.field_6207 = new ChargeMoveControl();
    }

    public static class_5132.class_5133 createAttributes()
    {
        // SIZE_MULTIPLIER (1.5) is supplied here as the last attribute value.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 60.0D)
                .method_26868(class_5134.field_23724, 10.0D)
                .method_26868(class_5134.field_23725, 8.0D)
                .method_26868(class_5134.field_23721, 9.0D)
                .method_26868(class_5134.field_23717, 64.0D)
                .method_26868(class_5134.field_47760, StrayPhantomRules.SIZE_MULTIPLIER);
    }

    @Override
    protected void method_5959()
    {
        // super is not called, so this class_1400 goal for class_1657 at priority 1 is the only
        // goal registered here.
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, 10, true, false, null));
    }

    // The rider never steers the phantom.
    @Override public class_1309 method_5642() { return null; }

    /**
     * Range test uses squared distance: 96 * 96 = 9216, so a target further than 96 away is
     * dropped without a square root.
     */
    private boolean validTarget(final class_1309 target)
    {
        return target != null
                && target.method_5805()
                && !target.method_7325()
                && !(target instanceof class_1657 player && player.method_68878())
                && !this.method_5722(target)
                && !this.method_5626(target)
                && this.method_5858(target) <= 96 * 96;
    }

    @Override
    protected void method_5958(final class_3218 world)
    {
        super.method_5958(world);
        class_1309 target = this.method_5968();

        // Losing the target clears orbitTarget, so the next valid target always rerolls orbit
        // height and direction.
        if (!this.validTarget(target))
        {
            this.method_5980(null);
            this.charging = false;
            this.orbitTarget = null;

            // Recovery keeps counting down while idle, so a short loss of target still shortens
            // the wait before the next dive.
            if (this.recoveryTicks > 0) this.recoveryTicks--;

            if (this.idleAnchor == null) this.idleAnchor = this.method_73189();

            // Idle circle of radius 7, 2 above the anchor, at 0.025 radians per tick, about 251
            // ticks per lap; the method_5628() * 13 term starts each phantom at a different phase.
            double angle = (this.field_6012 + this.method_5628() * 13) * 0.025D;
            this.flightTarget = this.idleAnchor.method_1031(Math.cos(angle) * 7.0D, 2.0D, Math.sin(angle) * 7.0D);
            return;
        }

        // Cleared so the next idle spell anchors at wherever the phantom is then.
        this.idleAnchor = null;

        if (this.orbitTarget != target)
        {
            this.orbitTarget = target;
            this.orbitHeight = 2.0D + this.field_5974.method_43058();
            this.orbitDirection = this.field_5974.method_43056() ? 1 : -1;
            this.charging = false;
        }

        // While the rider lives the phantom never charges, so the rider gets a steady circling
        // platform.
        if (this.riderAlive())
        {
            this.charging = false;
            this.circle(target);
        }
        else if (this.charging)
        {
            this.chargeTicks++;
            // Aim is refreshed every step at the target's midpoint via method_23323(0.5D), so the
            // charge tracks a moving target.
            this.flightTarget = new class_243(target.method_23317(), target.method_23323(0.5D), target.method_23321());
            if (this.chargeTicks >= 100 || this.field_5976 || this.field_5992) this.beginRecovery();
        }
        else
        {
            if (this.recoveryTicks > 0) this.recoveryTicks--;
            this.circle(target);

            // false is passed for riderAlive because this branch is reached only once the rider is
            // dead.
            if (StrayPhantomRules.canDive(false, this.recoveryTicks, this.method_6057(target))) this.beginCharge(target);
        }
    }

    private void circle(final class_1309 target)
    {
        // Leads the current bearing from the target by 0.6 radians in orbitDirection, so the
        // phantom keeps chasing round. From offset (5, 0) with direction 1 the point lands near
        // (4.13, 2.82) relative to the target.
        double angle = Math.atan2(this.method_23321() - target.method_23321(), this.method_23317() - target.method_23317()) + this.orbitDirection * StrayPhantomRules.ORBIT_SPEED_FACTOR;
        this.flightTarget = new class_243(
                target.method_23317() + Math.cos(angle) * StrayPhantomRules.ORBIT_RADIUS,
                Math.min(this.method_73183().method_31600() - 3, target.method_23318() + this.orbitHeight),
                target.method_23321() + Math.sin(angle) * StrayPhantomRules.ORBIT_RADIUS);
    }

    private void beginCharge(final class_1309 target)
    {
        this.charging = true;
        this.chargeTicks = 0;
        this.flightTarget = new class_243(target.method_23317(), target.method_23323(0.5D), target.method_23321());
        // Pitch is 0.95 plus up to 0.1 of random jitter.
        this.method_5783(class_3417.field_15238, 1.5F, 0.95F + this.field_5974.method_43057() * 0.1F);
    }

    private void beginRecovery()
    {
        this.charging = false;
        this.chargeTicks = 0;
        // method_43048(21) feeds recoveryTicks, which clamps the roll to 0..20, giving 40 to 60
        // ticks.
        this.recoveryTicks = StrayPhantomRules.recoveryTicks(this.field_5974.method_43048(21));
        this.orbitHeight = 2.0D + this.field_5974.method_43058();
    }

    @Override
    public void method_5773()
    {
        // Body-centre position captured before super moves the entity, so the swept segment covers
        // exactly this tick's motion.
        final class_243 before = this.method_73189().method_1031(0.0D, this.method_17682() / 2.0F, 0.0D);
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 world) || !this.method_5805() || this.method_31481()) return;

        if (!this.riderCreated) this.createRider(world);
        // Called only for its side effect of latching riderDead.
        this.riderAlive();

        final class_1309 target = this.method_5968();
        if (!this.method_5987() && this.charging && this.validTarget(target) && this.method_6057(target))
        {
            final class_243 after = this.method_73189().method_1031(0.0D, this.method_17682() / 2.0F, 0.0D);
            // Hit only when the swept body actually passed through the target this tick.
            if (ChargingPhantomRules.touches(before, after, target.method_5829(), this.method_17681(), this.method_17682()))
            {
                this.method_6121(world, target);
                if (!this.method_5701()) world.method_20290(1039, this.method_24515(), 0);
                // Recovery starts straight after a hit, so each charge lands at most one hit.
                this.beginRecovery();
            }
        }
    }

    @Override
    public boolean method_6121(final class_3218 world, final class_1297 target)
    {
        if (!(target instanceof class_1309 living) || !this.validTarget(living)) return false;
        // Damage source built from method_48812(this) with method_5514 overridden to return false.
        final class_1282 source = new class_1282(this.method_48923().method_48812(this).method_48793(), this)
        {
            @Override public boolean method_5514() { return false; }
        };
        // Amount depends only on world difficulty; method_6114 runs only when the damage call
        // reports a hit.
        final boolean hit = living.method_64397(world, source, StrayPhantomRules.damage(world.method_8407()));
        if (hit) this.method_6114(target);
        return hit;
    }

    private void createRider(final class_3218 world)
    {
        // If passengers already exist, the first class_1309 among them becomes the rider and
        // nothing new is spawned.
        if (this.method_5782())
        {
            this.riderCreated = true;
            for (class_1297 passenger : this.method_5685())
            {
                if (passenger instanceof class_1309 living)
                {
                    this.riderReference = class_10583.method_73299(living);
                    break;
                }
            }
            return;
        }
        // skeletonRider is true for rolls 0..79, so 80 of 100 rolls pick class_1299.field_6137.
        final boolean skeleton = StrayPhantomRules.skeletonRider(this.field_5974.method_43048(100));
        final class_1547 rider = (skeleton ? class_1299.field_6137 : class_1299.field_6098)
                .method_5883(world, class_3730.field_16460);
        // A null result leaves riderCreated false, so creation is tried again next tick.
        if (rider == null) return;

        rider.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), 0.0F);
        rider.method_5943(world, world.method_8404(this.method_24515()), class_3730.field_16460, null);
        rider.method_5952(false);

        final class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
        final class_1799 bow = new class_1799(class_1802.field_8102);
        // Bow enchantment level from bowPower is 4 plus a roll of 0..2, so 4 to 6.
        bow.method_7978(enchantments.method_46747(class_1893.field_9103), StrayPhantomRules.bowPower(this.field_5974.method_43048(3)));
        rider.method_5673(class_1304.field_6173, bow);

        // slots and both armour arrays are matched by index; each piece gets an enchantment level
        // of 1 to 5.
        final class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        final class_1792[] armor = skeleton
                ? new class_1792[]{class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660}
                : new class_1792[]{class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285};
        for (int i = 0; i < slots.length; i++)
        {
            final class_1799 stack = new class_1799(armor[i]);
            stack.method_7978(enchantments.method_46747(class_1893.field_9111), 1 + this.field_5974.method_43048(5));
            rider.method_5673(slots[i], stack);
        }

        // The rider is recorded only if both mounting and adding to the world succeed.
        if (rider.method_5873(this, true, false) && world.method_8649(rider))
        {
            this.riderCreated = true;
            this.riderReference = class_10583.method_73299(rider);
        }
        else
        {
            // Otherwise the rider is detached and removed, and riderCreated stays false, so a
            // fresh rider is built next tick.
            rider.method_5848();
            rider.method_31472();
        }
    }

    @Override
    protected int method_6110(final class_3218 world) { return StrayPhantomRules.EXPERIENCE; }

    @Override
    protected void method_5652(final class_11372 view)
    {
        super.method_5652(view);
        // Keys must match those read in method_5749.
        view.method_71472("stray_rider_created", this.riderCreated);
        view.method_71472("stray_rider_dead", this.riderDead);
        class_10583.method_71612(this.riderReference, view, "StrayRider");
        view.method_71465("stray_recovery", this.recoveryTicks);
    }

    @Override
    protected void method_5749(final class_11368 view)
    {
        super.method_5749(view);
        this.riderReference = class_10583.method_66262(view, "StrayRider");
        this.riderDead = view.method_71433("stray_rider_dead", false);
        this.riderCreated = view.method_71433("stray_rider_created", false);
        // Clamped to 0..60, the range beginRecovery produces, so a bad saved value cannot block
        // dives for long.
        this.recoveryTicks = class_3532.method_15340(view.method_71424("stray_recovery", 0), 0, 60);
        // chargeTicks is not saved, so any charge is dropped on load and the phantom resumes
        // circling.
        this.charging = false;
    }

    private final class ChargeMoveControl extends class_1335
    {
        /**
         * Ramped speed for direct flight; avoidance sets it to 0.35.
         */
        private float targetSpeed = 0.1F;
        @Nullable private class_243 avoidancePoint;
        @Nullable private class_243 lastProgressPosition;
        private int avoidanceTicks;
        private int stalledTicks;
        private int nextProbeAge;

        // Sweeps the phantom's box (with its passengers) along the offset in small steps.
        private boolean clearPath(final class_243 offset)
        {
            class_238 box = StrayPhantomEntity.this.method_5829().method_1011(0.04D);
            for (class_1297 passenger : StrayPhantomEntity.this.method_5685())
                box = box.method_991(passenger.method_5829().method_1011(0.04D));

            // Samples are at most 0.3 apart: an offset of length 1 gives ceil(3.33) = 4 steps, and
            // a zero offset still gives one step.
            final int steps = Math.max(1, (int) Math.ceil(offset.method_1033() / 0.3D));
            for (int i = 1; i <= steps; i++)
            {
                final class_243 delta = offset.method_1021((double) i / steps);
                final class_238 probe = box.method_997(delta);
                // Any sample where either world check fails makes the whole path count as blocked.
                if (!StrayPhantomEntity.this.method_73183().method_52569(StrayPhantomEntity.this, probe)
                        || !StrayPhantomEntity.this.method_73183().method_76793(StrayPhantomEntity.this, probe))
                    return false;
            }
            return true;
        }

        /**
         * Returns true when it has taken over steering for this tick; method_6240 then skips its
         * normal steering.
         */
        private boolean avoidObstacle()
        {
            if (this.lastProgressPosition == null)
                this.lastProgressPosition = StrayPhantomEntity.this.method_73189();

            // A squared distance below 0.04 means less than 0.2 of movement since the last
            // progress point; 12 such ticks count as stalled.
            if (StrayPhantomEntity.this.method_5707(this.lastProgressPosition) < 0.04D) this.stalledTicks++;
            else
            {
                this.stalledTicks = 0;
                this.lastProgressPosition = StrayPhantomEntity.this.method_73189();
            }

            final class_243 wanted = StrayPhantomEntity.this.flightTarget.method_1020(StrayPhantomEntity.this.method_73189());
            if (this.avoidancePoint != null)
            {
                final class_243 offset = this.avoidancePoint.method_1020(StrayPhantomEntity.this.method_73189());
                // The avoidance point is dropped after 32 ticks, within 0.6 of it (0.36 squared),
                // on a stall, or when the next step of up to 0.8 is blocked.
                if (--this.avoidanceTicks <= 0 || offset.method_1027() < 0.36D
                        || this.stalledTicks >= 12 || !this.clearPath(offset.method_1029().method_1021(Math.min(0.8, offset.method_1033()))))
                    this.avoidancePoint = null;
            }

            if (this.avoidancePoint == null && StrayPhantomEntity.this.field_6012 >= this.nextProbeAge)
            {
                // Probing runs at most every 4 ticks to bound the cost of the path sweeps.
                this.nextProbeAge = StrayPhantomEntity.this.field_6012 + 4;
                // Looks ahead along the wanted direction by at least 2, or three times the current
                // speed, but never past the flight target.
                final class_243 ahead = wanted.method_1029().method_1021(Math.min(wanted.method_1033(),
                        Math.max(2.0D, StrayPhantomEntity.this.method_18798().method_1033() * 3.0D)));
                final class_243 momentum = StrayPhantomEntity.this.method_18798().method_1021(2.0D);
                if (StrayPhantomEntity.this.field_5976 || StrayPhantomEntity.this.field_5992
                        || this.stalledTicks >= 12
                        || !this.clearPath(ahead) || !this.clearPath(momentum))
                {
                    // A null escape leaves normal steering in place; a found escape also ends any
                    // charge through beginRecovery.
                    final class_243 escape = ChargingPhantomRules.escapeOffset(wanted, this::clearPath);
                    if (escape != null)
                    {
                        this.avoidancePoint = StrayPhantomEntity.this.method_73189().method_1019(escape);
                        this.avoidanceTicks = 32;
                        this.stalledTicks = 0;
                        this.lastProgressPosition = StrayPhantomEntity.this.method_73189();
                        if (StrayPhantomEntity.this.charging) StrayPhantomEntity.this.beginRecovery();
                    }
                }
            }
            if (this.avoidancePoint == null) return false;

            final class_243 offset = this.avoidancePoint.method_1020(StrayPhantomEntity.this.method_73189());
            // Speed toward the avoidance point is capped by the constant or half the remaining
            // distance, and velocity is blended with weight 0.45.
            final class_243 desired = offset.method_1029().method_1021(Math.min(0.29340277777777785D, offset.method_1033() * 0.5D));
            StrayPhantomEntity.this.method_18799(StrayPhantomEntity.this.method_18798().method_35590(desired, 0.45D));
            // Yaw is only updated when method_37268 of the offset exceeds 1.0E-6, so atan2 is not
            // fed a near-zero vector; 12 is the step given to method_15388.
            if (offset.method_37268() > 1.0E-6D)
            {
                StrayPhantomEntity.this.method_36456(class_3532.method_15388(StrayPhantomEntity.this.method_36454(),
                        (float) Math.toDegrees(Math.atan2(offset.field_1350, offset.field_1352)) - 90.0F, 12.0F));
            }
            StrayPhantomEntity.this.field_6283 = StrayPhantomEntity.this.method_36454();
            StrayPhantomEntity.this.method_36457((float) Math.toDegrees(Math.atan2(offset.field_1351, offset.method_37267())));
            this.targetSpeed = 0.35F;
            return true;
        }

        ChargeMoveControl()
        {
            super(StrayPhantomEntity.this);
        }

        @Override
        public void method_6240()
        {
            if (StrayPhantomEntity.this.flightTarget == null) return;
            if (this.avoidObstacle()) return;

            // Orbit mode: steer by orbitVelocity from the current offset and wanted height, then
            // face along the resulting velocity.
            if (!StrayPhantomEntity.this.charging && StrayPhantomEntity.this.validTarget(StrayPhantomEntity.this.method_5968()))
            {
                final class_1309 target = StrayPhantomEntity.this.method_5968();
                final class_243 desired = StrayPhantomRules.orbitVelocity(
                        StrayPhantomEntity.this.method_73189().method_1020(target.method_73189()),
                        StrayPhantomEntity.this.flightTarget.field_1351 - target.method_23318(),
                        StrayPhantomEntity.this.orbitDirection);
                StrayPhantomEntity.this.method_18799(StrayPhantomEntity.this.method_18798().method_35590(desired, 0.35D));
                final class_243 velocity = StrayPhantomEntity.this.method_18798();
                StrayPhantomEntity.this.method_36456(class_3532.method_15388(StrayPhantomEntity.this.method_36454(),
                        (float) Math.toDegrees(Math.atan2(velocity.field_1350, velocity.field_1352)) - 90.0F, 24.0F));
                StrayPhantomEntity.this.field_6283 = StrayPhantomEntity.this.method_36454();
                StrayPhantomEntity.this.method_36457((float) Math.toDegrees(Math.atan2(velocity.field_1351, velocity.method_37267())));
                return;
            }

            double dx = StrayPhantomEntity.this.flightTarget.field_1352 - StrayPhantomEntity.this.method_23317();
            double dy = StrayPhantomEntity.this.flightTarget.field_1351 - StrayPhantomEntity.this.method_23318();
            double dz = StrayPhantomEntity.this.flightTarget.field_1350 - StrayPhantomEntity.this.method_23321();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // When the phantom is almost directly above or below the point, only vertical speed is
            // corrected (dy * 0.2, clamped to ±0.65), which also avoids a zero heading.
            if (horizontal < 1.0E-5D)
            {
                StrayPhantomEntity.this.method_18799(StrayPhantomEntity.this.method_18798()
                        .method_35590(new class_243(0.0D, class_3532.method_15350(dy * 0.2D, -0.65D, 0.65D), 0.0D), 0.3D));
                return;
            }

            // Steep climbs shrink the horizontal part, down to a floor of 0.05: dy = 5 with
            // horizontal = 10 gives 0.65, while dy = 20 gives 0.05.
            final double factor = Math.max(0.05D, 1.0D - Math.abs(dy * 0.7D) / horizontal);
            dx *= factor;
            dz *= factor;
            horizontal = Math.sqrt(dx * dx + dz * dz);
            final double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            final float oldYaw = StrayPhantomEntity.this.method_36454();
            final float desiredYaw = (float) (class_3532.method_15349(dz, dx) * 180.0D / Math.PI);
            // Yaw is shifted by +90 before turning and by -90 after, and a charge uses a turn step
            // of 7 instead of 5.
            StrayPhantomEntity.this.method_36456(class_3532.method_15388(
                    class_3532.method_15393(StrayPhantomEntity.this.method_36454() + 90.0F),
                    class_3532.method_15393(desiredYaw),
                    StrayPhantomEntity.this.charging ? 7 : 5) - 90.0F);
            StrayPhantomEntity.this.field_6283 = StrayPhantomEntity.this.method_36454();

            final float maximum = 1.8F;
            // A charge turning more than 6 degrees slows toward 0.55. Otherwise speed rises toward
            // 1.8 with a step of 0.005 * 1.8 / speed, which is 0.09 at 0.1 and 0.005 at 1.8.
            if (StrayPhantomEntity.this.charging && class_3532.method_15356(oldYaw, StrayPhantomEntity.this.method_36454()) > 6.0F)
                this.targetSpeed = class_3532.method_15348(this.targetSpeed, 0.55F, 0.025F);
            else
                this.targetSpeed = class_3532.method_15348(this.targetSpeed, maximum, 0.005F * (maximum / Math.max(0.1F, this.targetSpeed)));

            final float pitch = (float) (class_3532.method_15349(dy, horizontal) * 180.0D / Math.PI);
            StrayPhantomEntity.this.method_36457(pitch);
            final double yawRadians = Math.toRadians(StrayPhantomEntity.this.method_36454() + 90.0F);
            // Each axis is scaled by its share of the distance; length is never zero here because
            // horizontal stays above 1.0E-5 after the 0.05 floor.
            final class_243 desired = new class_243(
                    this.targetSpeed * Math.cos(yawRadians) * Math.abs(dx / length),
                    this.targetSpeed * Math.sin(Math.toRadians(pitch)) * Math.abs(dy / length),
                    this.targetSpeed * Math.sin(yawRadians) * Math.abs(dz / length))
                    .method_1021(StrayPhantomRules.SPEED_MULTIPLIER);
            // Velocity moves 20% of the way toward the desired vector per tick.
            StrayPhantomEntity.this.method_18799(StrayPhantomEntity.this.method_18798().method_1019(desired.method_1020(StrayPhantomEntity.this.method_18798()).method_1021(0.2D)));
        }
    }
}
