/*
 * Frees the boss when its hitbox overlaps terrain: tick detects the overlap, interrupts the boss
 * once, then picks a clear destination from a widening ring search and moves toward it with
 * collisions off. Once the boss reaches the destination and stands clear, it resumes cruising.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_1313;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

final class CelestialEscapeController {
    private class_243 destination; private boolean active; private int ticks;

    boolean active() { return active; }
    private boolean clear(CelestialPhantomEntity boss, class_3218 world, class_243 pos) {
        // The boss's box is moved to pos and grown by 1 horizontally and .4 vertically; it must
        // lie within the world's height limits and collide with nothing.
        class_238 box = boss.method_5829().method_997(pos.method_1020(boss.method_73189())).method_1009(1, .4, 1);
        return box.field_1322 > world.method_31607() && box.field_1325 < world.method_31600() && world.method_22340(class_2338.method_49638(pos))
            && !world.method_20812(boss, box).iterator().hasNext();
    }
    /** Moves the boss out of terrain it is stuck in, toward the nearest clear spot on a widening search ring. */
    boolean tick(CelestialPhantomEntity boss, class_3218 world) {
        if (boss.isAscentPhasing()) return false;
        // The box is shrunk by .05 so merely touching a surface does not count.
        boolean embedded = world.method_20812(boss, boss.method_5829().method_1011(.05)).iterator().hasNext();
        if (!active && !embedded) return false; if (!active) {
            active = true; ticks = 0; boss.interruptForEscape();
        }
        // An existing destination is rechecked every 20th tick and whenever it stops being clear.
        if (destination == null || ticks++ % 20 == 0 || !clear(boss, world, destination)) {
            destination = null;
            // Rings grow by 4 blocks up to 128, trying eight directions 45° apart raised by the
            // distance up to 16, then straight up; at distance 32 the sides sit 16 up and the last
            // try 32 up.
            scan: for (int distance = 4; distance <= 128; distance += 4) for (int i = 0; i < 9; i++) {
                double angle = i * Math.PI / 4; class_243 pos = i == 8 ? boss.method_73189().method_1031(0, distance, 0)
                    : boss.method_73189().method_1031(Math.cos(angle) * distance, Math.min(distance, 16), Math.sin(angle) * distance);
                if (clear(boss, world, pos)) { destination = pos; break scan; }
            }
        }
        // With no destination the boss drifts up .4 per tick; speed is capped at .65.
        class_243 motion = destination == null ? new class_243(0, .4, 0) : destination.method_1020(boss.method_73189());
        if (motion.method_1033() > .65) motion = motion.method_1029().method_1021(.65);
        // noClip lets the move pass through terrain, and finally restores the flag even if the
        // move throws.
        boolean noClip = boss.field_5960; boss.field_5960 = true; try { boss.method_5784(class_1313.field_6308, motion); }
        finally { boss.field_5960 = noClip; }
        if (motion.method_37267() > .01) {
            float yaw = (float) Math.toDegrees(Math.atan2(motion.field_1350, motion.field_1352)) - 90f;
            boss.method_36456(boss.method_36454() + class_3532.method_15393(yaw - boss.method_36454()) * .18f); boss.field_6283 = boss.method_36454(); boss.method_5847(boss.method_36454());
        }
        boss.method_36457(boss.method_36455() * .85f); boss.setFlightPose(0, -1);
        // Escape ends within one block of the destination once the current spot is clear.
        if (destination != null && boss.method_5707(destination) < 1 && clear(boss, world, boss.method_73189())) {
            active = false; destination = null; boss.setCombatPose(0, 0); boss.resumeCruise(motion);
        }
        return true;
    }
}
