/*
 * Runs the phantom boss's attack cycle, one tick call per server tick, as a state machine keyed by
 * stage: 0 is idle, 1 a retreating wind volley, 2 and 3 a barrage pattern, 4 and 5 a dive or bite
 * handed to CelestialAerialAttack, and 6 and 7 an ultimate handed to CelestialUltimateAttack.
 * While idle, tick counts down a shared cooldown and picks the next attack. A finished barrage
 * round resets that cooldown and opens a window for one special action. Barrage rounds rebuild a
 * shot formation at the start of each cycle and spawn CelestialBarrageEntity shots aimed at a lead
 * predicted from the target's measured motion. The return value tells the flight AI whether to
 * hold position this tick.
 */
package com.pelnonor.divinity.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;

public final class CelestialCombatController {
    /**
     * cooldown starts at 100 ticks before the first barrage; windCooldown and specialCooldown
     * count down on every active call, but cooldown pauses during barrage stages 2 and 3.
     */
    private int cooldown = 100, windCooldown, stage, tick, pattern;
    private List<CelestialBarragePattern.Shot> formation = List.of();
    /**
     * previousTargetId and previousTargetPosition let targetMotion be measured against last tick's
     * position; plannedTarget is the target centre captured at the start of each barrage cycle.
     */
    private class_243 previousTargetPosition, targetMotion = class_243.field_1353, plannedTarget = class_243.field_1353;
    /**
     * Holds one predicted impact per arrival tick, so every shot landing on the same tick shares
     * an aim; it is cleared at the start of each cycle.
     */
    private UUID previousTargetId; private final Map<Integer, class_243> waveAims = new HashMap<>();
    private final CelestialAerialAttack aerial = new CelestialAerialAttack();
    private final CelestialUltimateAttack ultimate = new CelestialUltimateAttack();
    /**
     * In phase one, recoveryActionChosen allows one special roll per recovery window after a
     * round; in phase two, hasCompletedRound and specialCooldown gate it instead.
     */
    private boolean recoveryActionChosen = true, hasCompletedRound; private int specialCooldown;
    /**
     * windVelocity carries the boss's own momentum through the wind volley and is handed to
     * resumeCruise when the volley ends.
     */
    private class_243 windVelocity = class_243.field_1353; private int windCharge; private boolean windFired;

    public void abort(CelestialPhantomEntity boss) { aerial.abort(boss); ultimate.abort(boss); }
    /**
     * Besides aborting both attacks, guarantees at least 100 ticks before the next barrage can
     * start.
     */
    public void interrupt(CelestialPhantomEntity boss) { this.abort(boss); stage = 0; tick = 0; cooldown = Math.max(cooldown, 100); formation = List.of(); }
    public boolean ownsPhasing() { return stage == 6 && ultimate.ownsPhasing(); }
    public int cooldownTicks() { return cooldown; }
    public int stage() { return stage; } public int ticks() { return tick; }

    /** Starts a barrage directly: pattern 0 when hail is set, pattern 1 otherwise. */
    public void beginBarrage(boolean hail) { beginPattern(hail ? 0 : 1); }
    /**
     * floorMod keeps any index in 0..11, so -1 becomes 11; even patterns run as stage 2 and odd
     * ones as stage 3.
     */
    public void beginPattern(int index) { pattern = Math.floorMod(index, 12); stage = 2 + pattern % 2; tick = 0; formation = List.of(); }

    public void beginUltimate(boolean swordToss) {
        stage = swordToss ? 7 : 6; tick = 0; ultimate.start(swordToss);
    }
    public void beginDive(CelestialPhantomEntity boss, class_1309 target) {
        stage = 4; tick = 0; aerial.start(boss, target, false);
    }
    public void beginBite(CelestialPhantomEntity boss, class_1309 target) {
        // A bite needs ground under the target; otherwise stage stays 0, which the idle branch of
        // tick reads as nothing started.
        if (!CelestialAerialAttack.hasGround((class_3218) boss.method_73183(), target.method_73189())) { stage = 0; return; }
        stage = 5; tick = 0; aerial.start(boss, target, true);
    }

    /** @return true when the flight AI should hold this tick to execute an attack action. */
    public boolean tick(CelestialPhantomEntity boss, class_3218 level) {
        // Any of these conditions cancels the running attack outright and leaves the flight AI in
        // control.
        if (!boss.isCombatEnabled() || !boss.method_5805() || !boss.isFlightEnabled()
                || boss.getEntranceTicks() < CelestialPhantomEntity.ENTRANCE_DURATION
                || boss.getLaunchTicks() < CelestialPhantomEntity.LAUNCH_DURATION) {
            aerial.abort(boss);
            ultimate.abort(boss);
            stage = 0;
            boss.setCombatPose(0, 0);
            return false;
        }
        if (windCooldown > 0) windCooldown--; if (specialCooldown > 0) specialCooldown--;
        if (stage < 2 || stage >= 4) cooldown--;
        class_1309 target = boss.method_5968();
        // A phasing ultimate runs before the target checks, so it keeps going even when the target
        // is lost or out of range.
        if (this.ownsPhasing()) { tick++; if (!ultimate.tick(boss, level, target)) { stage = 0; boss.setCombatPose(0, 0); } return true; }
        // The target must be alive, not a spectator and within 128 blocks (squared distance
        // 16,384); otherwise everything resets.
        if (target == null || !target.method_5805() || target.method_7325() || target instanceof class_1657 player
                && player.method_68878() || boss.method_5858(target) > 16_384) {
            aerial.abort(boss);
            ultimate.abort(boss);
            stage = 0;
            boss.setCombatPose(0, 0);
            return false;
        }
        // Each tick the estimate moves 45% toward the newly measured displacement; a jump of 4
        // blocks or more (squared length 16) counts as a teleport and zeroes it, and a new target
        // starts from its reported velocity.
        if (target.method_5667().equals(previousTargetId) && previousTargetPosition != null) {
            class_243 measured = target.method_73189().method_1020(previousTargetPosition);
            targetMotion = measured.method_1027() < 16 ? targetMotion.method_35590(measured, .45) : class_243.field_1353;
        } else targetMotion = target.method_18798();
        previousTargetId = target.method_5667(); previousTargetPosition = target.method_73189();

        // No attack begins while the flight roll is zero or positive.
        if (stage == 0 && boss.getFlightRoll() >= 0) { boss.setCombatPose(0, 0); return false; }
        if (stage == 0) {
            // The wind volley is reserved for when one of this boss's formed crystals is within 10
            // blocks (squared 100) of the target.
            boolean threatened = boss.assignedCrystals().stream()
                .anyMatch(crystal -> crystal.formed() && crystal.method_5858(target) <= 100);
            if (cooldown <= 0) beginPattern(boss.method_59922().method_43048(12));
            else if ((boss.secondPhase() ? hasCompletedRound && specialCooldown <= 0 : !recoveryActionChosen)
                    && cooldown <= (boss.secondPhase() ? 480 : 240) && cooldown > 60) {
                // The flag is set before rolling, so a roll that picks nothing still spends the
                // window; specialCooldown becomes 100 to 140 ticks.
                recoveryActionChosen = true; specialCooldown = 100 + boss.method_59922().method_43048(41);
                float selector = boss.method_59922().method_43057();
                // Phase two splits one roll: below .22 the sword-toss ultimate (stage 7), below .5
                // the other ultimate, below .75 a dive, below .95 a bite, otherwise nothing; phase
                // one uses .58 for the dive and .76 for the bite.
                if (boss.secondPhase() && selector < .5f) {
                    stage = 6 + (selector < .22f ? 1 : 0); tick = 0; ultimate.start(stage == 7);
                } else if (selector < (boss.secondPhase() ? .75f : .58f)) beginDive(boss, target);
                else if (selector < (boss.secondPhase() ? .95f : .76f)) beginBite(boss, target);
                else { boss.setCombatPose(0, 0); return false; }
            } else {
                if (!threatened || windCooldown != 0) { boss.setCombatPose(0, 0); return false; }
                // The volley starts from the boss's current flight momentum and blocks another
                // volley for 200 ticks.
                stage = 1; tick = 0; windCharge = 0; windFired = false; windVelocity = boss.flightMomentum(); windCooldown = 200;
            }
            // A bite refused for want of ground started nothing.
            if (stage == 0) { boss.setCombatPose(0, 0); return false; }
        }
        tick++;
        // Delegated attacks end when their own tick returns false, which drops back to idle.
        if (stage >= 6) {
            if (!ultimate.tick(boss, level, target)) { stage = 0; boss.setCombatPose(0, 0); }
            return true;
        }
        if (stage >= 4) {
            if (!aerial.tick(boss, level, target)) { stage = 0; boss.setCombatPose(0, 0); }
            return true;
        }

        if (stage == 1) {
            class_243 offset = target.method_5829().method_1005().method_1020(boss.method_73189());
            double targetDistance = offset.method_1033();
            // Within 14 blocks the boss backs away horizontally at .9 with a lift of .18; farther
            // out the force is zero, so the blend below decays the velocity by 18% per tick.
            class_243 retreatForce = targetDistance < 14 ? offset.method_1021(-1).method_18805(1, 0, 1).method_1029().method_1021(.9).method_1031(0, .18, 0) : class_243.field_1353;
            windVelocity = windVelocity.method_35590(retreatForce, .18); boss.method_5784(class_1313.field_6308, windVelocity);
            CelestialAerialAttack.face(boss, offset, .22f);
            // Until the volley fires, charge builds only while the target is 12 blocks or more
            // away; afterwards it builds every tick.
            if (targetDistance >= 12 || windFired) windCharge++;
            if (!windFired && windCharge >= 20) {
                windFired = true; class_243 mouth = CelestialAerialAttack.mouth(boss);
                // At charge 20, eight kind-2 shots leave the mouth, each aimed within 1 block
                // horizontally and half a block vertically of the target's centre.
                for (int index = 0; index < 8; index++) spawn(boss, level, 2, mouth, target.method_5829().method_1005().method_1031((boss.method_59922().method_43058() - .5) * 2,
                    boss.method_59922().method_43058() - .5, (boss.method_59922().method_43058() - .5) * 2));
                level.method_8396(null, boss.method_24515(), class_3417.field_47195, class_3419.field_15251, 1.5f, .8f);
            }
            boss.setCombatPose(1, windCharge);
            // The volley ends at charge 38 or after 110 ticks, and the return below leaves
            // cooldown untouched.
            if (windCharge >= 38 || tick >= 110) { stage = 0; boss.resumeCruise(windVelocity); }
            return true;
        }

        double dx = target.method_23317() - boss.method_23317(); double dz = target.method_23321() - boss.method_23321();
        // Yaw eases 14% of the way toward the target each tick, and pitch loses 15% per tick
        // toward level.
        float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        boss.method_36456(boss.method_36454() + class_3532.method_15393(targetYaw - boss.method_36454()) * .14f);
        boss.field_6283 = boss.method_36454(); boss.method_5847(boss.method_36454()); boss.method_36457(boss.method_36455() * .85f);

        if (stage >= 2) {
            if (tick <= CelestialBarragePattern.PRELUDE_TICKS) { boss.setCombatPose(stage, tick); return true; }
            // firingTick counts from 1 after the prelude, and localTick wraps into 1..CYCLE_TICKS,
            // so firingTick CYCLE_TICKS + 1 starts the second cycle at localTick 1.
            int firingTick = tick - CelestialBarragePattern.PRELUDE_TICKS; int localTick = ((firingTick - 1) % CelestialBarragePattern.CYCLE_TICKS) + 1;
            // Each cycle builds the formation for the next pattern in turn (pattern plus cycle
            // number, mod 12), centred 3 blocks above the boss but never less than 8 above the
            // target's centre.
            if (localTick == 1) {
                plannedTarget = target.method_5829().method_1005();
                waveAims.clear();
                class_243 shotCenter = boss.method_73189().method_1031(0, 3, 0);
                shotCenter = new class_243(shotCenter.field_1352, Math.max(shotCenter.field_1351, plannedTarget.field_1351 + 8), shotCenter.field_1350);
                formation = CelestialBarragePattern.ensemble((pattern + (firingTick - 1) / CelestialBarragePattern.CYCLE_TICKS) % 12, shotCenter,
                    plannedTarget, CelestialAerialAttack.look(boss));
            }
            List<CelestialBarrageEntity> live = level.method_8390(CelestialBarrageEntity.class,
                boss.method_5829().method_1014(160), b -> !b.method_31481() && b.getOwner() == boss);
            // At most 1,200 of this boss's shots may be alive at once, and at most 1,080 of any
            // kind other than 5.
            int remainingLive = 1_200 - live.size();
            int remainingOrdinary = 1_080 - (int) live.stream().filter(b -> b.kind() != 5).count();
            int slot = 0;
            for (CelestialBarragePattern.Shot shot : formation) {
                int currentSlot = slot++;
                if (shot.tick() != localTick) continue;
                // In phase one a slot fires only when (slot × 37) mod 100 is below 64; since 37
                // and 100 share no factor, exactly 64 of every 100 consecutive slots fire, so slot
                // 1 (37) fires and slot 2 (74) is skipped.
                int phase = boss.secondPhase() ? 0 : (currentSlot * 37) % 100;
                if (phase >= 64) continue; if (remainingLive <= 0) break;
                if (shot.kind() != 5 && remainingOrdinary <= 0) continue;
                // The lead is target motion times the flight time, capped at 36 ticks, then
                // shortened to 4 blocks and applied horizontally only.
                int arrivalTick = shot.tick() + shot.waitTicks();
                class_243 predictedImpact = waveAims.computeIfAbsent(arrivalTick, ignored -> {
                    class_243 lead = targetMotion.method_1021(Math.min(36, shot.waitTicks() + shot.position().method_1022(target.method_73189()) / CelestialBarrageEntity.speed(shot.kind())));
                    if (lead.method_1033() > 4) lead = lead.method_1029().method_1021(4); // cap the predicted lead at 4 blocks
                    return target.method_5829().method_1005().method_1031(lead.field_1352, 0, lead.field_1350);
                });
                class_243 spawn = shot.position(), formationStart = shot.formationStart(), ringOpen = shot.ringOpen();
                // Formations starting within 15 blocks of the planned target are shifted as a
                // whole by the gap between the predicted impact and that planned target.
                if (formationStart != null && formationStart.method_1022(plannedTarget) < 15) {
                    class_243 adjustment = predictedImpact.method_1020(plannedTarget);
                    spawn = spawn.method_1019(adjustment); formationStart = formationStart.method_1019(adjustment);
                    ringOpen = ringOpen == null ? null : ringOpen.method_1019(adjustment);
                }
                // Every point on the shot's path must sit at least .35 above the heightmap
                // surface, and the spawn and ring points need an empty one-block box.
                if (aboveGround(level, spawn) && (formationStart == null || aboveGround(level, formationStart))
                        && (ringOpen == null || aboveGround(level, ringOpen))
                    && level.method_8587(null, new class_238(spawn.method_1031(-.5, -.5, -.5), spawn.method_1031(.5, .5, .5)))
                    && (ringOpen == null || level.method_8587(null, new class_238(ringOpen.method_1031(-.5, -.5, -.5), ringOpen.method_1031(.5, .5, .5))))) {
                    // Skip formation shots whose path from the formation start is blocked by terrain.
                    if (formationStart != null && (!clearPath(level, boss, formationStart, ringOpen == null ? spawn : ringOpen)
                            || !clearPath(level, boss, ringOpen == null ? spawn : ringOpen, spawn))) continue;
                    CelestialBarrageEntity barrage = new CelestialBarrageEntity(ModEntities.CELESTIAL_BARRAGE, level);
                    // A sway of up to 5 blocks perpendicular to the boss-to-spawn direction, plus
                    // up to .35 vertically, fans aimed shots around the predicted impact.
                    class_243 lateral = spawn.method_1020(boss.method_73189()).method_18805(1, 0, 1).method_1029();
                    double sway = Math.sin(shot.tick() * .31 + spawn.field_1352 * .7 + spawn.field_1350 * .7) * 5;
                    class_243 entryAim = predictedImpact.method_1031(lateral.field_1350 * sway, Math.sin(shot.tick() * .2) * .35, -lateral.field_1352 * sway);
                    barrage.configure(boss, shot.kind(), spawn, shot.aimed() ? entryAim : spawn.method_1019(shot.direction()));
                    if (ringOpen != null) barrage.setDreamChoreography(formationStart, ringOpen);
                    else barrage.setChoreography(shot.waitTicks(), shot.motion(), formationStart);
                    if (ringOpen != null && shot.kind() == 1) barrage.enableReaim(target);
                    level.method_8649(barrage); remainingLive--; if (shot.kind() != 5) remainingOrdinary--;
                }
            }
        }
        boss.setCombatPose(stage, tick);
        // A round ends at ROUND_TICKS; the next barrage then waits 560 to 720 ticks and the
        // special window reopens.
        if (tick >= (stage == 1 ? 38 : CelestialBarragePattern.ROUND_TICKS)) {
            stage = 0; tick = 0; cooldown = 560 + boss.method_59922().method_43048(161); recoveryActionChosen = false;
            hasCompletedRound = true;
        }
        return true;
    }

    /**
     * Flooring picks the column holding the point, which must sit .35 above that column's
     * heightmap height.
     */
    public static boolean aboveGround(class_3218 level, class_243 position) {
        return position.field_1351 >= level.method_8624(class_2902.class_2903.field_13203, class_3532.method_15357(position.field_1352), class_3532.method_15357(position.field_1350)) + .35;
    }

    private boolean clearPath(class_3218 level, CelestialPhantomEntity boss, class_243 from, class_243 to) {
        // True only when the ray between the two points hits nothing.
        return level.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, boss)).method_17783() == class_239.class_240.field_1333;
    }

    /**
     * Used by the wind volley, which skips the barrage's terrain checks and choreography.
     */
    private void spawn(CelestialPhantomEntity boss, class_3218 level, int kind, class_243 spawn, class_243 aim) {
        CelestialBarrageEntity shot = new CelestialBarrageEntity(ModEntities.CELESTIAL_BARRAGE, level);
        shot.configure(boss, kind, spawn, aim); level.method_8649(shot);
    }
}
