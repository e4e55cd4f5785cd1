/*
 * Runs a rare move in which the boss rises straight up and then opens its ultimate. A request or a
 * random roll sets pending. tick starts the rise only for a viable target and an unstunned boss,
 * returns true on each tick of the rise, then calls combat.beginUltimate or resumeCruise. write
 * and read carry the pending flag and the cooldown across saves.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.sound.DivinitySounds;
import com.pelnonor.divinity.worldgen.CelestialSkyCycle;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

final class CelestialNightSkill {
    private boolean pending;
    private int ascent;
    private int rareCooldown = 30 * 60;
    private double startY;

    void request() {
        pending = true;
    }
    void cancelPending() {
        pending = false;
        ascent = 0;
    }

    boolean tick(CelestialPhantomEntity boss, class_3218 world, CelestialCombatController combat) {
        if (!boss.method_5805() || !boss.isCombatEnabled() || !boss.isFlightEnabled() || !boss.secondPhase() || boss.getEntranceTicks() < CelestialPhantomEntity.ENTRANCE_DURATION) return false;
        class_1309 target = boss.method_5968();
        boolean viable = target != null && target.method_5805() && !target.method_7325() && (!(target instanceof class_1657 player) || !player.method_68878());
        // The cooldown only runs while idle and not pending. Each time it expires it resets to
        // 1200 ticks and rolls an 8% chance, which also needs a viable target and combat stage 0.
        if (ascent == 0 && !pending && --rareCooldown <= 0) {
            rareCooldown = 20 * 60;
            if (viable && combat.stage() == 0 && boss.method_59922().method_43057() < 0.08F) pending = true;
        }
        if (ascent == 0 && pending && viable && !boss.isStunned()) {
            pending = false;
            combat.interrupt(boss);
            boss.setCombatPose(0, 0);
            boss.setFlightPose(0, -1);
            CelestialSkyCycle.start(world, boss.method_5667());
            startY = boss.method_23318();
            ascent = 1;
            rareCooldown = 30 * 60;
            boss.playCelestialSound(DivinitySounds.CELESTIAL_CHARGE, 2, .7F);
        }
        if (ascent == 0) return false;
        if (boss.isStunned()) {
            ascent = 0;
            return false;
        }
        // Smoothstep easing: at ascent 50, u and ease are both 0.5, so the boss is halfway from
        // startY to top. From ascent 100 it holds at top until the move ends once ascent passes
        // 120.
        double u = Math.min(1, ascent / 100D), ease = u * u * (3 - 2 * u);
        double top = Math.min(world.method_31600() - 12, startY + 36D);
        class_243 motion = new class_243(0, startY + (top - startY) * ease - boss.method_23318(), 0);
        boss.method_5784(class_1313.field_6308, motion);
        boss.method_36457(class_3532.method_16439(.12F, boss.method_36455(), ascent < 85 ? -55 : 0));
        boss.setCombatPose(0, 0);
        boss.setFlightPose(0, -1);
        if (++ascent > 120) {
            ascent = 0;
            if (viable) combat.beginUltimate(false);
            else boss.resumeCruise(new class_243(0, .1, 0));
        }
        return true;
    }

    void write(class_11372 output) {
        output.method_71472("night_pending", pending);
        output.method_71465("night_cooldown", rareCooldown);
        output.method_71472("night_ascending", ascent > 0);
    }

    void read(class_11368 input) {
        // ascent is not saved, so a rise cut short by a save comes back as a pending request and
        // records startY anew when it restarts.
        pending = input.method_71433("night_pending", false) || input.method_71433("night_ascending", false);
        rareCooldown = input.method_71424("night_cooldown", 30 * 60);
    }
}
