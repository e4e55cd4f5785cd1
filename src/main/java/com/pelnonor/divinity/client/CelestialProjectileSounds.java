/*
 * Gives nearby flying barrage entities of kinds 1 and 5 a looping sound that follows them, with at
 * most two per kind, nearest first. tick rebuilds that choice at the end of each client tick,
 * starts sounds for newly chosen entities, and stops those no longer chosen or already finished.
 * ACTIVE links each entity id to its sound between ticks.
 */
package com.pelnonor.divinity.client;

import com.pelnonor.divinity.entity.CelestialBarrageEntity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class CelestialProjectileSounds {
    /**
     * Keyed by the entity's method_5628 id; at most four entries remain after each tick.
     */
    private static final Map<Integer, FlightSound> ACTIVE = new HashMap<>();

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(CelestialProjectileSounds::tick);
    }

    private static void tick(class_310 c) {
        if (c.field_1687 == null || c.field_1724 == null) {
            // With no world or player, every sound is stopped and the map is emptied.
            ACTIVE.values().forEach(c.method_1483()::method_4870);
            ACTIVE.clear();
            return;
        }
        List<CelestialBarrageEntity> candidates = c.field_1687.method_8390(CelestialBarrageEntity.class,
                c.field_1724.method_5829().method_1014(40.0D), e -> !e.method_31481()
                        && e.waiting() == 0 && (e.kind() == 1 || e.kind() == 5));
        // Sorted by method_5858 from the player, smallest first, so the cap keeps the closest
        // entities.
        candidates.sort(Comparator.comparingDouble(e -> e.method_5858(c.field_1724)));

        HashSet<Integer> selected = new HashSet<>();
        int swords = 0;
        int meteors = 0;
        for (CelestialBarrageEntity e : candidates) {
            // Only the counter for the entity's kind increases. The first two of a kind see 0 and
            // 1 and pass; the third sees 2 and is skipped.
            if (e.kind() == 1 ? swords++ >= 2 : meteors++ >= 2) continue;
            selected.add(e.method_5628());
            if (!ACTIVE.containsKey(e.method_5628())) {
                FlightSound sound = new FlightSound(e);
                ACTIVE.put(e.method_5628(), sound);
                c.method_1483().method_4873(sound);
            }
        }
        ACTIVE.entrySet().removeIf(e -> {
            // Kept only while still chosen and not finished. A sound that stopped itself is
            // removed here, and a fresh one starts next tick if the entity is still chosen.
            if (selected.contains(e.getKey()) && !e.getValue().method_4793()) return false;
            c.method_1483().method_4870(e.getValue());
            return true;
        });
    }

    private static final class FlightSound extends class_1101 {
        private final CelestialBarrageEntity entity;
        private int ticks;

        FlightSound(CelestialBarrageEntity e) {
            super(class_3417.field_14572, class_3419.field_15251, class_1113.method_43221());
            entity = e;
            field_5446 = true;
            field_5451 = 0;
            field_5442 = 0.01F;
            // Kind 1 plays at a higher pitch (1.15) than kind 5 (0.85).
            field_5441 = e.kind() == 1 ? 1.15F : 0.85F;
            updatePosition();
        }

        private void updatePosition() {
            field_5439 = entity.method_23317();
            field_5450 = entity.method_23318();
            field_5449 = entity.method_23321();
        }

        @Override
        public void method_16896() {
            // The sound stops itself once the entity is removed or is waiting again.
            if (entity.method_31481() || entity.waiting() > 0) {
                method_24876();
                return;
            }
            updatePosition();
            // Volume rises 0.025 per tick and reaches its 0.20 cap on tick 8.
            field_5442 = Math.min(0.20F, ++ticks * 0.025F);
        }
    }
}
