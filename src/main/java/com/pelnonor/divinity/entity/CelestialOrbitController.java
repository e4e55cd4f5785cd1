/*
 * Steers the boss's free flight each tick. It picks a target, finds the nearest ready temple in
 * the celestial realm, and orbits a center that eases toward the temple, else the target, else an
 * idle anchor. Waypoints on that orbit are replanned on a timer, on arrival or when the focus
 * shifts, while their height is replaced each tick by an eased altitude drawn from random height
 * bands. A requested speed, obstacle probes and a turn-limited heading build the velocity, from
 * which yaw, pitch, bank and an occasional roll follow; hover and resumeFrom pause or restart
 * flight around the stored momentum.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import java.util.Comparator;
import java.util.Objects;

import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

final class CelestialOrbitController {
    private class_243 velocity = class_243.field_1353;
    private class_243 center, waypoint, idleAnchor, waypointFocus;
    private class_2338 temple;
    private int waypointTicks;
    private int heightTicks;
    private double heightLow = 8, heightHigh = 16, heightPhase;
    private double flightAltitude = Double.NaN;

    /**
     * Splits a draw into four bands at 0.25, 0.65 and 0.85; for example 0.2 gives band 0 and 0.7
     * gives band 2.
     */
    public static int heightBand(float choice) {
        return choice < .25F ? 0 : choice < .65F ? 1 : choice < .85F ? 2 : 3;
    }

    /**
     * This floor equals the slowest requested speed times the scale in tick: 0.25 × 2.48097… ≈
     * 0.62024.
     */
    private double flightSpeed = 0.6202434594726562;
    private class_1309 previousTarget;
    private double angle;
    private float yawVelocity;
    private double turnRate;
    private int direction = 1, blockedTicks;
    private int rollDelay = 480, rollTick = -1;

    /**
     * Each call keeps 80% of the stored velocity and of the bank, so repeated hovering decays them
     * to 0.64, then 0.512 of the start.
     */
    void hover(CelestialPhantomEntity boss) {
        velocity = velocity.method_1021(.8);
        boss.method_5784(class_1313.field_6308, velocity);
        boss.setFlightPose(boss.getFlightBank() * .8F, -1);
    }

    class_243 momentum() {
        return velocity;
    }

    /**
     * Clears the waypoint and turn state so the next tick replans, and keeps flightSpeed at or
     * above the floor.
     */
    void resumeFrom(class_243 momentum) {
        waypoint = null;
        turnRate = 0;
        yawVelocity = 0;
        velocity = momentum;
        flightSpeed = Math.max(0.6202434594726562, momentum.method_1033());
    }

    boolean valid(CelestialPhantomEntity boss, class_1309 target) {
        return target != null && target != boss && target.method_5805() && !target.method_7325() && (!(target instanceof class_1657 p) || !p.method_68878()) && !boss.method_5722(target) && target.method_73183() == boss.method_73183() && boss.method_5858(target) < 128 * 128;
    }

    void tick(CelestialPhantomEntity boss, class_3218 world) {
        // Until flight is enabled and launch and entrance have finished, all steering state is
        // reset, so flight later starts from the initial velocity at the floor speed.
        if (!boss.isFlightEnabled() || !boss.method_5805() || boss.getLaunchTicks() < CelestialPhantomEntity.LAUNCH_DURATION || boss.getEntranceTicks() < CelestialPhantomEntity.ENTRANCE_DURATION) {
            velocity = class_243.field_1353;
            yawVelocity = 0;
            turnRate = 0;
            flightSpeed = 0.6202434594726562;
            boss.setFlightPose(0, -1);
            return;
        }
        class_1309 target = boss.method_5968();
        // An invalid target is dropped at once, but a replacement is searched only every 20 ticks:
        // method_6065 first, else the closest qualifying player under 96 * 96 by method_5858.
        if (!valid(boss, target)) {
            target = null;
            if (boss.field_6012 % 20 == 0) {
                if (valid(boss, boss.method_6065())) target = boss.method_6065();
                else target = world.method_18456().stream().filter(player -> valid(boss, player) && boss.method_5858(player) < 96 * 96).min(Comparator.comparingDouble(boss::method_5858)).orElse(null);
            }
            boss.method_5980(target);
        }
        if (idleAnchor == null) idleAnchor = boss.method_73189();
        // Every 20 ticks, only ready bindings within a horizontal squared distance of 10000 and 96
        // blocks vertically qualify, and the nearest wins; a change of temple forces a replan.
        if (boss.field_6012 % 20 == 0 || center == null) {
            class_2338 found = null;
            if (CelestialRealm.isCelestial(world)) {
                double nearest = 10000;
                for (CelestialTempleState.Binding binding : CelestialTempleState.get(world.method_8503()).entries().values()) {
                    class_2338 c = binding.center();
                    double d = class_3532.method_33723(boss.method_23317() - c.method_10263()) + class_3532.method_33723(boss.method_23321() - c.method_10260());
                    if (binding.ready() && d < nearest && Math.abs(boss.method_23318() - c.method_10264()) < 96) {
                        nearest = d;
                        found = c;
                    }
                }
            }
            if (!Objects.equals(temple, found)) {
                temple = found;
                waypoint = null;
            }
        }
        if (previousTarget != target) {
            previousTarget = target;
            waypoint = null;
            if (target == null) idleAnchor = boss.method_73189();
        }
        class_243 focus = temple != null ? class_243.method_24953(temple) : target != null ? target.method_73189() : idleAnchor;
        // The center covers 6% of its gap to the focus each tick, so a focus switch makes the
        // orbit drift over instead of jumping.
        center = center == null ? focus : center.method_35590(focus, .06);
        if (target != null && waypointFocus != null && target.method_73189().method_1025(waypointFocus) > 12 * 12) waypoint = null;
        if (waypoint == null || --waypointTicks <= 0 || boss.method_5707(waypoint) < 25) {
            double current = Math.atan2(boss.method_23321() - center.field_1350, boss.method_23317() - center.field_1352);
            double toward = target == null ? current : Math.atan2(target.method_23321() - center.field_1350, target.method_23317() - center.field_1352);
            double difference = class_3532.method_15393((float) Math.toDegrees(toward - current));
            // A target more than 20 degrees around the center sets the orbit direction toward it;
            // otherwise each replan has a 7% chance to reverse it.
            if (target != null && Math.abs(difference) > 20) direction = difference > 0 ? 1 : -1;
            else if (boss.method_59922().method_43057() < .07F) direction = -direction;
            boolean crossing = temple != null && boss.method_59922().method_43057() < .55F;
            // With a temple, 55% of replans aim at the target's angle plus 0.7 times (draw minus
            // 0.5). Otherwise the angle steps on by 0.7 plus 0.65 times the draw, so 1.025 radians
            // for a draw of 0.5.
            angle = crossing ? toward + (boss.method_59922().method_43058() - .5) * .7 : current + direction * (.7 + boss.method_59922().method_43058() * .65);
            double radius = temple != null ? crossing ? 12 + boss.method_59922().method_43058() * 20 : 42 + boss.method_59922().method_43058() * 12 : target != null ? 22 + boss.method_59922().method_43058() * 24 : 26 + boss.method_59922().method_43058() * 26;
            double altitude = temple != null ? temple.method_10264() + 17 + boss.method_59922().method_43058() * 7 : target != null ? target.method_23318() + 15 + boss.method_59922().method_43058() * 7 : idleAnchor.field_1351 + 6 + boss.method_59922().method_43058() * 8;
            waypoint = new class_243(center.field_1352 + radius * Math.cos(angle), Math.min(world.method_31600() - 8, altitude), center.field_1350 + radius * Math.sin(angle));
            // A 30% chance swaps in a close pass, 14 plus 14 times the draw from the target
            // itself, keeping the planned height.
            if (target != null && boss.method_59922().method_43057() < .3F) {
                double nearbyAngle = Math.atan2(boss.method_23321() - target.method_23321(), boss.method_23317() - target.method_23317()) + direction * (.65 + boss.method_59922().method_43058() * .8), nearbyRadius = 14 + boss.method_59922().method_43058() * 14;
                waypoint = new class_243(target.method_23317() + Math.cos(nearbyAngle) * nearbyRadius, waypoint.field_1351, target.method_23321() + Math.sin(nearbyAngle) * nearbyRadius);
                if (temple != null) {
                    class_243 offset = waypoint.method_1020(center);
                    double horizontal = Math.hypot(offset.field_1352, offset.field_1350);
                    // The limit of 51 matches the distance where the inward push starts,
                    // so a close pass does not fight that push.
                    if (horizontal > 51) waypoint = new class_243(center.field_1352 + offset.field_1352 * 51 / horizontal, waypoint.field_1351, center.field_1350 + offset.field_1350 * 51 / horizontal);
                }
            }
            waypointFocus = target == null ? center : target.method_73189();
            waypointTicks = temple != null ? 190 + boss.method_59922().method_43048(91) : 100 + boss.method_59922().method_43048(61);
        }
        if (--heightTicks <= 0) {
            int band = heightBand(boss.method_59922().method_43057());
            heightLow = new double[]{5, 8.01, 16.01, 24.01}[band];
            heightHigh = new double[]{8, 16, 24, 32}[band];
            heightTicks = 180 + boss.method_59922().method_43048(141);
        }
        heightPhase += .015;
        double ground = temple != null ? temple.method_10264() : world.method_8624(class_2902.class_2903.field_13203, boss.method_31477(), boss.method_31479()) - 1;
        // When ground is at or below world.method_31607(), it falls back to the target's
        // method_23318 minus 1 or the idle anchor's height minus 12.
        if (ground <= world.method_31607()) ground = target != null ? target.method_23318() - 1 : idleAnchor.field_1351 - 12;
        // Height swings around the band midpoint by 38% of the band's width; in band 1 that is
        // about 12.0 plus or minus 3.0 above ground.
        double desiredAltitude = ground + (heightLow + heightHigh) * .5 + (heightHigh - heightLow) * .38 * Math.sin(heightPhase);
        if (Double.isNaN(flightAltitude)) flightAltitude = boss.method_23318();
        flightAltitude += (desiredAltitude - flightAltitude) * .025;
        // The waypoint's height is overwritten every tick by flightAltitude, which closes 2.5% of
        // its gap to desiredAltitude per tick.
        waypoint = new class_243(waypoint.field_1352, Math.min(world.method_31600() - 8, flightAltitude), waypoint.field_1350);
        class_243 delta = waypoint.method_1020(boss.method_73189());
        double targetDistance = target == null ? 0 : Math.hypot(target.method_23317() - boss.method_23317(), target.method_23321() - boss.method_23321());
        double requested;
        if (temple != null) requested = .25 + .2 * Math.clamp((delta.method_1033() - 5) / 30, 0, 1);
        else if (target == null) requested = .25 + .25 * Math.clamp((delta.method_1033() - 5) / 35, 0, 1);
        else {
            // Chase speed rises from 0.35 at 32 blocks to 1.2 at 96; at 64 blocks requested is
            // 0.775 before scaling. Past 44 blocks the heading blends toward a straight chase,
            // fully at 76.
            double pursuit = Math.clamp((targetDistance - 32) / 64, 0, 1);
            requested = .35 + .85 * pursuit;
            if (targetDistance > 44) {
                class_243 chase = new class_243(target.method_23317(), waypoint.field_1351, target.method_23321()).method_1020(boss.method_73189());
                delta = delta.method_35590(chase, Math.clamp((targetDistance - 44) / 32, 0, 1));
            }
        }
        if (temple != null) {
            // Looks 18 ticks ahead. Beyond 51 blocks from the center the heading bends toward a
            // point 28 blocks out on the same side, fully at 62, and speed drops by up to 25%.
            class_243 predicted = boss.method_73189().method_1019(velocity.method_1021(18));
            double distance = Math.hypot(predicted.field_1352 - center.field_1352, predicted.field_1350 - center.field_1350), inward = Math.clamp((distance - 51) / 11, 0, 1);
            if (inward > 0) {
                class_243 retreat = new class_243(center.field_1352 - predicted.field_1352, 0, center.field_1350 - predicted.field_1350).method_1029(), goal = new class_243(center.field_1352 - retreat.field_1352 * 28, waypoint.field_1351, center.field_1350 - retreat.field_1350 * 28);
                delta = delta.method_35590(goal.method_1020(boss.method_73189()), inward);
                requested *= 1 - .25 * inward;
            }
        }
        requested *= 2.4809738378906245;
        flightSpeed += (requested - flightSpeed) * .065;
        // Speed is also capped at 9% of the remaining distance, so 5 blocks out the boss asks for
        // at most 0.45.
        class_243 desired = delta.method_1029().method_1021(Math.min(flightSpeed, delta.method_1033() * .09));
        // The probe shifts the box, widened by 4, 1.5 and 4, eight ticks along desired. On failure
        // a steeper climb is probed, else the boss slides along the orbit with a slight drop. 30
        // blocked ticks in a row reverse the orbit and force a replan.
        if (!world.method_8587(boss, boss.method_5829().method_1009(4, 1.5, 4).method_997(desired.method_1021(8)))) {
            blockedTicks++;
            class_243 climb = new class_243(desired.field_1352 * .3, .5, desired.field_1350 * .3);
            if (world.method_8587(boss, boss.method_5829().method_997(climb.method_1021(8)))) desired = climb;
            else desired = new class_243(-Math.sin(angle) * direction * .5, -.12, Math.cos(angle) * direction * .5);
            if (blockedTicks >= 30) {
                direction = -direction;
                angle += direction * .6;
                waypoint = null;
                blockedTicks = 0;
            }
        } else blockedTicks = 0;
        if (desired.method_1027() > flightSpeed * flightSpeed) desired = desired.method_1029().method_1021(flightSpeed);
        double horizontal = velocity.method_37267();
        if (horizontal < .015) velocity = velocity.method_35590(desired, .06);
        else {
            double heading = Math.atan2(velocity.field_1350, velocity.field_1352), wanted = desired.method_37267() < .001 ? heading : Math.atan2(desired.field_1350, desired.field_1352);
            double error = class_3532.method_15393((float) Math.toDegrees(wanted - heading)), turn = Math.clamp(Math.abs(error) / 100, 0, 1), cruise = desired.method_37267();
            // A turn error of 100 degrees or more cuts cruise speed by 45%, and actual speed
            // closes 4.5% of its gap per tick.
            double targetSpeed = cruise * (1 - .45 * turn), speed = horizontal + (targetSpeed - horizontal) * .045;
            // Boss fliers turn more sluggishly as they climb to higher speeds.
            double maxTurn = Math.toRadians(Math.clamp(7 * .75 / (.7 + horizontal), 2.7, 6.3)), requestedTurn = Math.clamp(Math.toRadians(error) * .12, -maxTurn, maxTurn);
            turnRate += (requestedTurn - turnRate) * .18;
            heading += turnRate;
            velocity = new class_243(Math.cos(heading) * speed, class_3532.method_16436(.07, velocity.field_1351, desired.field_1351), Math.sin(heading) * speed);
        }
        boss.method_5784(class_1313.field_6308, velocity);
        if (boss.field_5976) velocity = new class_243(velocity.field_1352 * .5, .35, velocity.field_1350 * .5);
        float yaw = (float) Math.toDegrees(Math.atan2(velocity.field_1350, velocity.field_1352)) - 90, change = class_3532.method_15393(yaw - boss.method_36454());
        // yawVelocity is fed the yaw change scaled by 0.552 and capped at 10.35 degrees either
        // way; the bank later uses it times negative 2.8, capped at 16.
        yawVelocity = class_3532.method_16439(.483F, yawVelocity, Math.clamp(change * .552F, -10.35F, 10.35F));
        float facing = boss.method_36454() + yawVelocity;
        boss.method_36456(facing);
        boss.field_6283 = facing;
        boss.method_5847(facing);
        float pitch = (float) -Math.toDegrees(Math.atan2(velocity.field_1351, Math.max(.01, velocity.method_37267())));
        boss.method_36457(class_3532.method_16439(.09F, boss.method_36455(), Math.clamp(pitch, -35, 35)));
        // rollTick -1 means no roll. A roll starts once rollDelay runs out on an unblocked tick
        // and lasts FLIGHT_ROLL_DURATION ticks; it then sets a new delay of 480 plus
        // method_43048(321).
        if (rollTick >= 0) {
            if (++rollTick >= CelestialPhantomEntity.FLIGHT_ROLL_DURATION) {
                rollTick = -1;
                rollDelay = 480 + boss.method_59922().method_43048(321);
            }
        } else if (--rollDelay <= 0 && blockedTicks == 0) rollTick = 0;
        boss.setFlightPose(class_3532.method_16439(.2415F, boss.getFlightBank(), Math.clamp(-yawVelocity * 2.8F, -16, 16)), rollTick);
    }
}
