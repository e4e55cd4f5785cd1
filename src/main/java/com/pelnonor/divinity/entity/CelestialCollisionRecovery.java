/*
 * Frees a phantom that is passing through blocks and turns off its block-passing flag. A phantom
 * whose UUID matches its temple's boss id uses a height tied to that temple center; otherwise
 * heightmap height is used. restore first tries tryRestore, then searches upward, then a widening
 * ring, and finally places the phantom above the top unconditionally.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.worldgen.CelestialBellRitual;
import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Moves a no-clip phantom out of blocks: first straight up, then to a ring of nearby offsets, and
 * finally above the world's top.
 */
public final class CelestialCollisionRecovery {
    /** Returns a point above this phantom's temple center, or the fallback lifted clear of terrain. */
    public static class_243 destination(CelestialPhantomEntity phantom, class_243 fallback) {
        // Finds the temple whose boss id equals the phantom's UUID; only server worlds in the
        // celestial realm are searched.
        class_1937 world = phantom.method_73183();
        if (world instanceof class_3218 level && CelestialRealm.isCelestial(level)) {
            for (var entry : CelestialTempleState.get(level.method_8503()).entries().entrySet()) {
                if (CelestialBellRitual.bossId(entry.getKey()).equals(phantom.method_5667())) {
                    return class_243.method_24953(entry.getValue().center()).method_1031(0.0D, 12.0D, 0.0D);
                }
            }
        }
        // Otherwise keeps fallback x and z and lifts y to at least 6 above the heightmap. The cap
        // of 4 above the top is applied last, so it wins.
        int top = world.method_8624(class_2902.class_2903.field_13203,
                class_3532.method_15357(fallback.field_1352), class_3532.method_15357(fallback.field_1350));
        return new class_243(fallback.field_1352, Math.min(world.method_31600() + 4,
                Math.max(fallback.field_1351, top + 6)), fallback.field_1350);
    }

    private static double clearHeight(CelestialPhantomEntity phantom) {
        class_1937 level = phantom.method_73183();
        // Starts at 3 above the heightmap at the phantom's column; a matching temple raises this
        // to 6 above its center.
        double clear = level.method_8624(class_2902.class_2903.field_13203,
                phantom.method_31477(), phantom.method_31479()) + 3;
        if (level instanceof class_3218 server && CelestialRealm.isCelestial(server)) {
            for (var entry : CelestialTempleState.get(server.method_8503()).entries().entrySet()) {
                if (CelestialBellRitual.bossId(entry.getKey()).equals(phantom.method_5667())) {
                    clear = Math.max(clear, entry.getValue().center().method_10264() + 6);
                }
            }
        }
        return clear;
    }

    /** Clears no-clip once the phantom is high enough and its slightly grown box is unobstructed. */
    public static boolean tryRestore(CelestialPhantomEntity phantom) {
        // A phantom already not passing through blocks counts as restored.
        if (!phantom.field_5960) return true;
        if (phantom.method_23318() < clearHeight(phantom)) return false;
        // The box is grown by 0.15 so a phantom flush against a block is not treated as free.
        if (!phantom.method_73183().method_8587(phantom, phantom.method_5829().method_1014(0.15D))) return false;
        phantom.field_5960 = false;
        return true;
    }

    public static void restore(CelestialPhantomEntity phantom) {
        // tryRestore may clear the flag itself, in which case nothing moves.
        if (tryRestore(phantom)) return;

        class_243 origin = phantom.method_73189();
        // The smallest whole rise that reaches the clear height, at least 1: clear height 80 at y
        // 72.4 gives 8.
        int first = Math.max(1, (int) Math.ceil(clearHeight(phantom) - origin.field_1351));
        for (int y = first; y <= phantom.method_73183().method_31605() + first; y++) {
            class_243 candidate = origin.method_1031(0.0D, y, 0.0D);
            // Stops scanning once a candidate would sit more than 4 above the top.
            if (candidate.field_1351 > phantom.method_73183().method_31600() + 4) break;
            if (phantom.method_73183().method_8587(phantom, phantom.method_5829()
                    .method_997(candidate.method_1020(origin)).method_1014(0.15D))) {
                phantom.method_33574(candidate);
                phantom.field_5960 = false;
                return;
            }
        }
        // Checks 8 directions 45° apart at radii 4 to 32, 64 spots, each raised 4. These spots are
        // checked only for empty space, not against the clear height.
        for (int radius = 4; radius <= 32; radius += 4) {
            for (int i = 0; i < 8; i++) {
                class_243 offset = new class_243(Math.cos(i * Math.PI / 4.0D) * radius, 4.0D,
                        Math.sin(i * Math.PI / 4.0D) * radius);
                if (phantom.method_73183().method_8587(phantom, phantom.method_5829()
                        .method_997(offset).method_1014(0.15D))) {
                    phantom.method_33574(origin.method_1019(offset));
                    phantom.field_5960 = false;
                    return;
                }
            }
        }
        // Last resort: moves to 4 above the top at the same x and z and clears the flag without a
        // collision check.
        phantom.method_5814(origin.field_1352, phantom.method_73183().method_31600() + 4, origin.field_1350);
        phantom.field_5960 = false;
    }

    private CelestialCollisionRecovery() {}
}
