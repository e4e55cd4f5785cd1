/*
 * Drives one airborne boss attack tick by tick in either bite or dash mode, using phase and ticks
 * to track progress. start seeds velocity and heading, and tick is then called once per tick until
 * it returns false. Each tick steers velocity toward a phase-specific goal, pulls up near terrain,
 * moves and turns the boss, then hits or grabs entities in the swept volume. In bite mode a
 * captured target rides the boss up and is released by release, which abort also calls. Phase 0 is
 * the approach, phase 1 is the carry climb or the low sweep, and phase 2 is a climb-out lasting 40
 * ticks.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/** Airborne boss attacks: a bite that carries its target up and drops it, or a low dash that damages whatever it sweeps through. */
public final class CelestialAerialAttack {
    /**
     * Added to the captive on capture and removed on any release.
     */
    public static final String CARRIED = "winois_divinity_cloud_carried";
    /**
     * Added only on a scattered release, and nothing here removes it.
     */
    public static final String DROPPED = "winois_divinity_cloud_dropped";
    private boolean bite;
    /**
     * Ticks counts within the current phase and is reset to 0 on every phase change.
     */
    private int phase;
    private int ticks;
    /**
     * Heading kept horizontal, which the dash sweep and the climb-out follow.
     */
    private class_243 forward = new class_243(0D, 0D, 1D);
    private class_243 velocity = class_243.field_1353;
    /**
     * Set to the captive's position at capture, so the carry climbs over that column rather than
     * over wherever the boss drifts.
     */
    private class_243 dropColumn;
    private class_1309 captive;

    /**
     * Unit direction from yaw and pitch; with both at zero it gives (0, 0, 1).
     */
    public static class_243 look(CelestialPhantomEntity boss) {
        double yaw = Math.toRadians(boss.method_36454());
        double pitch = Math.toRadians(boss.method_36455());
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public static class_243 mouth(CelestialPhantomEntity boss) {
        return boss.method_73189().method_1019(look(boss).method_1021(3.2D)).method_1031(0D, 0.15D, 0D);
    }

    /**
     * Yaw turns by the wrapped angle difference times strength, so at 0.4 a 100 degree gap closes
     * by 40 degrees this call. Near-zero directions are skipped because atan2 would give a
     * meaningless angle. Bank decays by 15% per call.
     */
    public static void face(CelestialPhantomEntity boss, class_243 direction, float strength) {
        if (direction.method_1027() < 1.0E-6D) return;

        float targetYaw = (float)Math.toDegrees(Math.atan2(-direction.field_1352, direction.field_1350));
        float targetPitch = (float)-Math.toDegrees(Math.atan2(direction.field_1351, direction.method_37267()));
        boss.method_36456(boss.method_36454() + class_3532.method_15393(targetYaw - boss.method_36454()) * strength);
        boss.field_6283 = boss.method_36454();
        boss.method_5847(boss.method_36454());
        boss.method_36457(class_3532.method_16439(strength, boss.method_36455(), targetPitch));
        boss.setFlightPose(boss.getFlightBank() * 0.85F, -1);
    }

    public void start(CelestialPhantomEntity boss, class_1309 target, boolean bite) {
        this.bite = bite;
        phase = 0;
        ticks = 0;
        captive = null;
        velocity = boss.flightMomentum();
        // Below 0.2 the momentum gives no usable heading, so the attack starts at speed 0.5 along
        // the boss's look instead.
        if (velocity.method_1033() < 0.2D) velocity = look(boss).method_1021(0.5D);
        forward = velocity.method_18805(1D, 0D, 1D).method_1029();
    }

    public boolean tick(CelestialPhantomEntity boss, class_3218 level, class_1309 target) {
        ticks++;
        class_243 position = boss.method_73189();
        double ground = ground(level, position);
        // When nothing is below, the target's height minus 2 serves as ground.
        if (ground <= level.method_31607()) ground = target.method_23318() - 2D;
        if (phase == 0) {
            class_243 delta = target.method_5829().method_1005().method_1020(position);
            double maxSpeed = bite ? 1.65D : 2.7D;
            // Speed ramps by 0.075 per tick from 0.65, so at tick 10 it is 1.4. It reaches the
            // bite cap of 1.65 at tick 14 and the dash cap of 2.7 at tick 28.
            double speed = Math.min(maxSpeed, 0.65D + ticks * 0.075D);
            class_243 desired = delta.method_1029().method_1021(speed);
            double floor = ground + 2.1D;
            // Keeps the boss 2.1 above ground: a step below that floor becomes a climb of 30% of
            // the shortfall, for example 0.3 when the boss is 1 below it.
            if (position.field_1351 + desired.field_1351 < floor) desired = new class_243(desired.field_1352, Math.max(0D, (floor - position.field_1351) * 0.3D), desired.field_1350);
            velocity = velocity.method_35590(desired, 0.18D);
            forward = velocity.method_18805(1D, 0D, 1D).method_1029();
            // The dash switches to the low sweep once it has dived within 4 of the ground after
            // tick 18, or at tick 65 at the latest.
            if (!bite && (ticks > 18 && position.field_1351 < ground + 4D || ticks >= 65)) { phase = 1; ticks = 0; }
            // A bite with no catch by tick 80 skips straight to the climb-out.
            if (bite && ticks >= 80) { phase = 2; ticks = 0; }
        } else if (bite && phase == 1) {
            if (captive == null || !captive.method_5805() || captive.method_5854() != boss) {
                release(boss, false);
                phase = 2;
                ticks = 0;
            }
            double dropFloor = dropColumn == null ? ground : ground(level, dropColumn);
            // Aims 56 above the ground at the drop column and stays 6 below the world top, so
            // ground at 64 gives 120.
            double targetY = Math.min(level.method_31600() - 6D, dropFloor + 56D);
            class_243 high = new class_243(dropColumn == null ? position.field_1352 : dropColumn.field_1352, targetY, dropColumn == null ? position.field_1350 : dropColumn.field_1350);
            class_243 desired = high.method_1020(position).method_1029().method_1021(1.15D);
            velocity = velocity.method_35590(desired, 0.12D);
            boolean reached = position.field_1351 >= targetY - 2D;
            if (reached || ticks >= 150) {
                // Drops the captive with the scatter effects only where a downward cast from the
                // mouth finds ground. Otherwise the boss keeps waiting and lets go plainly after
                // 175 ticks.
                if (ground(level, mouth(boss)) > level.method_31607() + 1D) {
                    release(boss, true);
                    phase = 2;
                    ticks = 0;
                } else if (ticks > 175) {
                    release(boss, false);
                    phase = 2;
                    ticks = 0;
                }
            }
        } else if (phase == 1) {
            // Vertical speed is 20% of the gap to 2.7 above ground, held to between -0.2 and 0.5;
            // 1 below that height gives 0.2 upward.
            class_243 desired = new class_243(forward.field_1352 * 1.8D, Math.clamp((ground + 2.7D - position.field_1351) * 0.2D, -0.2D, 0.5D), forward.field_1350 * 1.8D);
            velocity = velocity.method_35590(desired, 0.16D);
            if (ticks >= 20) { phase = 2; ticks = 0; }
        } else {
            class_243 desired = new class_243(forward.field_1352 * 1.15D, 0.75D, forward.field_1350 * 1.15D);
            velocity = velocity.method_35590(desired, 0.1D);
        }

        // Casts along this tick's move, lowered by 1.5. If it strikes a block, horizontal speed is
        // halved and the boss climbs at no less than 0.45.
        class_3965 block = level.method_17742(new class_3959(position, position.method_1019(velocity).method_1031(0D, -1.5D, 0D), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, boss));
        if (block.method_17783() != class_239.class_240.field_1333) velocity = new class_243(velocity.field_1352 * 0.5D, Math.max(0.45D, velocity.field_1351), velocity.field_1350 * 0.5D);
        boss.method_5784(class_1313.field_6308, velocity);
        face(boss, velocity, 0.4F);
        if (phase < 2 && captive == null) {
            class_243 mouth = mouth(boss);
            // Covers the path moved this tick widened by 2.1, together with a box reaching 1.2
            // each way around the mouth.
            class_238 sweep = new class_238(position, boss.method_73189()).method_1014(2.1D).method_991(new class_238(mouth.method_1031(-1.2D, -1.2D, -1.2D), mouth.method_1031(1.2D, 1.2D, 1.2D)));
            List<class_1309> victims = level.method_8390(class_1309.class, sweep, entity -> entity != boss && entity.method_5805() && !entity.method_7325() && !(entity instanceof CelestialPhantomEntity) && !(entity instanceof CloudCrystalTargetEntity) && !(entity instanceof class_1657 player && player.method_68878()) && !boss.method_5722(entity));
            for (class_1309 victim : victims) {
                if (bite) {
                    // Only the attack's own target can be grabbed, and only when it is within 2.5
                    // of the mouth and method_5765 is false.
                    if (victim != target || victim.method_5765() || victim.method_5829().method_1005().method_1022(mouth) > 2.5D) continue;
                    if (victim.method_5873(boss, true, true)) {
                        victim.method_5780(CARRIED);
                        captive = victim;
                        dropColumn = victim.method_73189();
                        // With method_6063 at 20 this deals 17.
                        victim.method_64397(level, level.method_48963().method_48812(boss), 15F + victim.method_6063() * 0.1F);
                        phase = 1;
                        ticks = 0;
                        break;
                    }
                } else {
                    // Applied on every tick a victim is inside the sweep, using the celestial_dash
                    // damage type; with method_6063 at 20 each hit deals 8.4.
                    victim.method_64397(level, new class_1282(level.method_30349().method_30530(class_7924.field_42534).method_46747(class_5321.method_29179(class_7924.field_42534, PelnonorSDivinity.id("celestial_dash"))), boss), 8F + victim.method_6063() * 0.02F);
                }
            }
        }
        // A stun ends the attack before the pose update without releasing the captive; abort
        // releases it.
        if (boss.isStunned()) return false;
        // Animation frames run 0 to 59 in the approach, 60 to 79 in phase 1, and 80 upward in the
        // climb-out.
        boss.setCombatPose(bite ? 5 : 4, phase == 0 ? Math.min(59, ticks) : phase == 1 ? 60 + Math.min(19, ticks) : 80 + ticks);
        if (phase == 2 && ticks >= 40) { release(boss, false); boss.resumeCruise(velocity); return false; }
        return true;
    }

    private static double ground(class_3218 level, class_243 from) {
        // Casts straight down from the point to the world bottom and ignores entities. If the cast
        // hits nothing, the result is the bottom height, which callers treat as no ground.
        class_3965 hit = level.method_17742(new class_3959(from, from.method_38499(class_2350.class_2351.field_11052, level.method_31607()), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, class_3726.method_16194()));
        return hit.method_17783() == class_239.class_240.field_1333 ? level.method_31607() : hit.method_17784().field_1351;
    }

    public static boolean hasGround(class_3218 level, class_243 position) { return ground(level, position) > level.method_31607() + 1D; }

    public void abort(CelestialPhantomEntity boss) { release(boss, false); }

    private void release(CelestialPhantomEntity boss, boolean scatter) {
        if (captive != null) {
            if (captive.method_5854() == boss) captive.method_5848();
            captive.method_5738(CARRIED);
            if (scatter) {
                captive.method_5780(DROPPED);
                captive.field_6017 = 0D;
                captive.method_18800(0D, -0.35D, 0D);
                captive.field_64356 = true;
                // Sends the player a class_2743 packet built from itself.
                if (captive instanceof class_3222 serverPlayer) serverPlayer.field_13987.method_14364(new class_2743(serverPlayer));
            }
            captive = null;
        }
    }
}
