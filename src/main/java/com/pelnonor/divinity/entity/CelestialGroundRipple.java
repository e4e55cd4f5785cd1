/*
 * Animates ground ripples from shared static queues driven by the server tick. spawn queues
 * surface block positions with delays that grow with distance from the impact. Each tick, due
 * entries become block displays copied from those blocks, and each display rises and falls before
 * it is discarded. Tagged displays that reappear on entity load without a matching wave are
 * removed.
 */
package com.pelnonor.divinity.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_8113;

/**
 * Animates a ground ripple by briefly lifting block displays copied from surface blocks, spreading outward
 * from a center point.
 */
public final class CelestialGroundRipple {
    private record Wave(class_8113.class_8115 display, class_243 base, int age) { }
    private record Pending(class_3218 world, class_2338 pos, int delay) { }
    /**
     * Shared by all worlds and cleared when the server stops.
     */
    private static final List<Wave> waves = new ArrayList<>();
    private static final List<Pending> pending = new ArrayList<>();

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            List<Wave> next = new ArrayList<>();
            for (Wave wave : waves) {
                if (wave.display.method_31481()) continue;
                int age = wave.age + 1;
                // Each display lives 12 ticks, and its lift follows a half sine peaking at .9
                // blocks at age 6.
                if (age > 12) { wave.display.method_31472(); continue; }
                double lift = Math.sin(Math.PI * age / 12) * .9;
                wave.display.method_33574(wave.base.method_1031(0, lift + .005, 0));
                next.add(new Wave(wave.display, wave.base, age));
            }
            waves.clear(); waves.addAll(next);
            int emitted = 0;
            List<Pending> retained = new ArrayList<>();
            for (Pending candidate : pending) {
                // At most 96 displays are created per tick and 1,024 are live at once; held
                // entries keep counting down, so a due one goes below zero and emits on a later
                // tick.
                if (candidate.delay > 0 || emitted >= 96 || waves.size() >= 1_024) {
                    retained.add(new Pending(candidate.world, candidate.pos, candidate.delay - 1)); continue;
                }
                class_2680 state = candidate.world.method_8320(candidate.pos);
                // Air and blocks with block entities are never copied.
                if (!state.method_26215() && !state.method_31709()) {
                    var display = new class_8113.class_8115(class_1299.field_42460, candidate.world);
                    display.method_48883(state); display.method_52526(2);
                    display.method_33574(class_243.method_24954(candidate.pos));
                    // The tag lets leftover ripple displays be recognised when they load.
                    display.method_5780("divinity_ripple");
                    waves.add(new Wave(display, class_243.method_24954(candidate.pos), 0));
                    candidate.world.method_8649(display); emitted++;
                }
            }
            pending.clear(); pending.addAll(retained);
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> { waves.clear(); pending.clear(); });
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // A tagged display not in the current waves list, such as one saved with the world, is
            // discarded on load.
            if (entity.method_5752().contains("divinity_ripple") && waves.stream().noneMatch(value -> value.display == entity))
                entity.method_31472();
        });
    }

    public static void spawn(class_3218 world, class_243 impact, int radius) {
        // New ripples are dropped while more than 8,192 entries wait.
        if (pending.size() > 8_192) return;
        List<Pending> additions = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            double distance = Math.hypot(dx, dz);
            if (distance > radius) continue;
            int x = class_3532.method_15357(impact.field_1352) + dx;
            int z = class_3532.method_15357(impact.field_1350) + dz;
            // Takes the top block of the column, one below its heightmap height.
            class_2338 top = new class_2338(
                x,
                world.method_8624(class_2902.class_2903.field_13203, x, z) - 1,
                z
            );
            // Columns more than 12 blocks above or below the impact are skipped.
            if (Math.abs(top.method_10264() - impact.field_1351) > 12) continue;
            class_2680 state = world.method_8320(top);
            // The delay is twice the distance rounded up, so the ripple spreads half a block per
            // tick; distance 3 gives 6 ticks.
            if (!state.method_26215() && !state.method_31709()) additions.add(new Pending(world, top, (int) Math.ceil(distance * 2)));
        }
        // Sorting puts near blocks first, so the per-tick cap releases them from the centre
        // outward.
        additions.sort(Comparator.comparingInt(Pending::delay)); pending.addAll(additions);
    }
}
