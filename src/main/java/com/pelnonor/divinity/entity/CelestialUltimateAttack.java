/*
 * Runs the boss's ultimate attack as a per-tick state machine with two variants chosen in start.
 * The ascent variant retreats, winds up, aims, dashes 133 blocks and then recovers. The toss
 * variant grabs the target, carries it up and slams it down. The caller invokes start once, then
 * tick every tick while it returns true; abort releases whatever state the attack holds. The phase
 * and ticks fields drive both variants, and ticks resets to zero on each phase change.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.particle.DivinityParticles;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class CelestialUltimateAttack {
    public static final double ASCENT_DISTANCE = 133.0D;
    private double dashDistance;
    private boolean toss;
    private int phase, ticks, total;
    private class_1309 captive;
    private class_243 velocity = class_243.field_1353, aim = class_243.field_1353, ground, chargePosition, recoveryGoal;

    /**
     * True during the ascent dash and recovery (phases 3 and 4), the ticks in which the boss sets
     * field_5960; tick also keeps running then even if the target is gone.
     */
    public boolean ownsPhasing() { return !this.toss && this.phase >= 3; }
    /**
     * Resets all per-attack state so the instance can be reused; ground is left as is because the
     * toss sets it before reading it.
     */
    public void start(boolean toss) {
        this.toss = toss;
        this.dashDistance = 0.0D;
        this.phase = 0;
        this.total = 0;
        this.ticks = 0;
        this.captive = null;
        this.velocity = class_243.field_1353;
        this.aim = class_243.field_1353;
        this.recoveryGoal = null;
        this.chargePosition = null;
    }

    /**
     * Undoes what the attack changed: collision recovery first, then the captive is dismounted and
     * loses the CARRIED marker, so a second call finds nothing to release.
     */
    public void abort(CelestialPhantomEntity boss) {
        CelestialCollisionRecovery.restore(boss);
        if (this.captive != null) {
            this.captive.method_5848();
            this.captive.method_5738(CelestialAerialAttack.CARRIED);
            this.captive = null;
        }
    }

    /**
     * Builds a damage source from the mod's registry key for id, attributed to the boss.
     */
    private class_1282 source(class_3218 world, CelestialPhantomEntity boss, String id) {
        return new class_1282(world.method_30349().method_30530(class_7924.field_42534)
                .method_46747(class_5321.method_29179(class_7924.field_42534, PelnonorSDivinity.id(id))), boss);
    }

    public boolean tick(CelestialPhantomEntity boss, class_3218 world, class_1309 target) {
        ticks++;
        total++;
        // Aborts after 500 total ticks, or when the target is null or dead outside the phasing
        // phases; the guard is also why the target can be dereferenced below.
        if (total > 500 || !(ownsPhasing() || target != null && target.method_5805())) { abort(boss); return false; }
        class_243 from = boss.method_73189();
        boolean dashed = false;
        if (!toss) {
            // Ascent: retreat, wind up, aim, dash a fixed distance, then recover
            if (phase == 0) {
                class_243 away = from.method_1020(target.method_73189()).method_1029();
                velocity = velocity.method_35590(away.method_1021(1.2).method_1031(0, 0.15, 0), 0.2);
                // Leaves the retreat once 32 blocks from the target or after 80 ticks, whichever
                // comes first.
                if (from.method_1022(target.method_73189()) >= 32 || ticks >= 80) { phase = 1; ticks = 0; }
            } else if (phase == 1) {
                velocity = velocity.method_1021(0.96);
                boss.setFlightPose(0, Math.min(47, ticks));
                if (ticks >= 48) { phase = 2; ticks = 0; }
            } else if (phase == 2) {
                velocity = velocity.method_1021(0.82);
                CelestialAerialAttack.face(boss, target.method_5829().method_1005().method_1020(from), 0.25F);
                // The dash direction is fixed here from the target's box centre, so the dash does
                // not steer afterwards.
                if (ticks >= 60) { chargePosition = from; aim = target.method_5829().method_1005().method_1020(from).method_1029(); phase = 3; ticks = 0; }
            } else if (phase == 3) {
                // Each step is 3.8 blocks but clipped to what remains of 133, so 35 unobstructed
                // steps cover exactly 133.
                boss.field_5960 = true; dashed = true; velocity = aim.method_1021(Math.min(3.8, ASCENT_DISTANCE - dashDistance));
                CelestialAerialAttack.face(boss, aim, 0.5F);
            } else {
                // Computed once, from where the dash began, so later ticks keep steering to the
                // same point.
                if (recoveryGoal == null) recoveryGoal = CelestialCollisionRecovery.destination(boss, chargePosition == null ? from : chargePosition);
                boss.field_5960 = true; class_243 delta = recoveryGoal.method_1020(from);
                // Speed is 12% of the remaining distance clamped to 0.3–2.2: 10 blocks away gives
                // 1.2, 30 blocks gives 2.2.
                velocity = velocity.method_35590(delta.method_1029().method_1021(Math.min(2.2, Math.max(0.3, delta.method_1033() * 0.12))), 0.18);
                CelestialAerialAttack.face(boss, velocity, 0.18F);
            }
            boss.method_5784(class_1313.field_6308, velocity);
            if (dashed) {
                // Adds the measured displacement rather than the requested step, so a blocked move
                // lengthens the dash.
                dashDistance += from.method_1022(boss.method_73189());
                // The box spans the old and new positions plus 3 blocks, so a 3.8-block step
                // cannot pass over an entity.
                for (class_1309 hit : world.method_8390(class_1309.class, new class_238(from, boss.method_73189()).method_1014(3), entity -> valid(boss, entity))) {
                    hit.method_64397(world, source(world, boss, "celestial_dragon_ascent"), 30 + hit.method_6063() * 0.1F);
                    world.method_65096(DivinityParticles.YELLOW_STAR, hit.method_23317(), hit.method_23323(0.5), hit.method_23321(), 6, 0.4, 0.5, 0.4, 0.08);
                }
                // Ripples every eighth dash tick, starting at tick 8 because ticks is incremented
                // first.
                if (ticks % 8 == 0) CelestialGroundRipple.spawn(world, boss.method_73189(), 6);
                // Slightly under 133 so floating-point sums of the steps still end the dash.
                if (dashDistance >= 132.999999) { phase = 4; ticks = 0; }
            }
            // Maps phases to one continuous pose frame: wind-up 0–47, aim from 48, dash from 108,
            // recovery from 143.
            boss.setCombatPose(6, phase == 0 ? 0 : phase == 1 ? ticks : phase == 2 ? 48 + ticks : phase == 3 ? 108 + ticks : 143 + ticks);
            // Ends only after 25 recovery ticks within 4 blocks (squared distance below 16) and
            // only once restoring succeeds.
            if (phase == 4 && ticks >= 25 && recoveryGoal != null && boss.method_5707(recoveryGoal) < 16 && CelestialCollisionRecovery.tryRestore(boss)) { abort(boss); boss.resumeCruise(velocity); return false; }
        } else {
            // Toss: grab the target, carry it up, then slam it into the ground
            if (phase == 0) {
                velocity = velocity.method_35590(target.method_5829().method_1005().method_1020(from).method_1029().method_1021(1.5), 0.18);
                CelestialAerialAttack.face(boss, velocity, 0.25F); boss.method_5784(class_1313.field_6308, velocity);
                // Grabs only within 4 blocks, when the target is not already riding, has ground
                // below and the mount succeeds.
                if (from.method_1022(target.method_73189()) < 4 && !target.method_5765() && CelestialAerialAttack.hasGround(world, target.method_73189()) && target.method_5873(boss, true, true)) {
                    captive = target; captive.method_5780(CelestialAerialAttack.CARRIED); int x = target.method_31477(), z = target.method_31479();
                    ground = new class_243(x + 0.5, world.method_8624(class_2902.class_2903.field_13203, x, z), z + 0.5); phase = 1; ticks = 0;
                } else if (ticks >= 80) { abort(boss); return false; }
            } else if (phase == 1) {
                if (captive == null || !captive.method_5805() || captive.method_5854() != boss) { abort(boss); return false; }
                // Rises up to 60 blocks but stays 8 below the world's top limit: ground 64 with
                // top 320 gives a goal at 124.
                class_243 goal = ground.method_1031(0, Math.min(60, world.method_31600() - ground.field_1351 - 8), 0);
                velocity = velocity.method_35590(goal.method_1020(from).method_1029().method_1021(1.8), 0.2); boss.method_5784(class_1313.field_6308, velocity);
                CelestialAerialAttack.face(boss, velocity, 0.2F); if (from.method_1022(goal) < 3 || ticks > 100) { phase = 2; ticks = 0; }
            } else if (phase == 2) {
                velocity = velocity.method_1021(0.8); boss.method_5784(class_1313.field_6308, velocity);
                CelestialAerialAttack.face(boss, new class_243(0, -1, 0.001), 0.15F); if (ticks >= 20) { phase = 3; ticks = 0; }
            } else if (phase == 3) {
                velocity = ground.method_1031(0, 3, 0).method_1020(from).method_1029().method_1021(3.5);
                boss.method_5784(class_1313.field_6308, velocity); CelestialAerialAttack.face(boss, velocity, 0.4F);
                if (boss.method_23318() <= ground.field_1351 + 4 || ticks >= 40) {
                    // The captive is kept first because abort clears it and dismounts it before
                    // the damage is dealt.
                    class_1309 victim = captive; abort(boss);
                    if (victim != null && victim.method_5805()) { victim.field_6017 = 0; victim.method_64397(world, source(world, boss, "celestial_seismic_toss"), 40 + victim.method_6063() * 0.5F);
                        // Applies three 300-tick effects, attributed to the boss.
                        victim.method_37222(new class_1293(class_1294.field_5909, 300, 4), boss); victim.method_37222(new class_1293(class_1294.field_5919, 300, 0), boss); victim.method_37222(new class_1293(class_1294.field_5911, 300, 1), boss); }
                    CelestialGroundRipple.spawn(world, ground, 20); world.method_65096(class_2398.field_11236, ground.field_1352, ground.field_1351 + 1, ground.field_1350, 5, 2, 0.5, 2, 0.05); phase = 4; ticks = 0;
                }
            } else { velocity = new class_243(0, 0.7, 0); boss.method_5784(class_1313.field_6308, velocity); }
            // Encodes phase and tick as phase*100 plus up to 99: phase 2 at tick 20 gives frame
            // 220.
            boss.setCombatPose(7, phase * 100 + Math.min(99, ticks));
            // No abort here, since the slam already called it.
            if (phase == 4 && ticks >= 25 && CelestialCollisionRecovery.tryRestore(boss)) { boss.resumeCruise(velocity); return false; }
        }
        return true;
    }

    /**
     * Excludes the boss itself, dead entities, other phantoms, cloud crystals, entities matched by
     * method_7325 or by the boss's method_5722, and players for whom method_68878 is true.
     */
    private boolean valid(CelestialPhantomEntity boss, class_1309 entity) { return entity != boss && entity.method_5805() && !entity.method_7325() && !(entity instanceof CelestialPhantomEntity) && !(entity instanceof CloudCrystalTargetEntity) && !boss.method_5722(entity) && !(entity instanceof class_1657 p && p.method_68878()); }
}
