/*
 * Runs a timed ritual for each temple binding whose ritual counter is not negative. On each server
 * tick it dissolves part of the temple through the battle code. It places eight cloud crystals in
 * a ring during the first 128 ticks and spawns the boss at SUMMON_TICK under a UUID derived from
 * the temple key. It also draws a particle sphere that grows until BURST_TICK and then bursts
 * outward. The counter is stored in CelestialTempleState, raised by one each tick and set back to
 * -1 after END_TICK.
 */
package com.pelnonor.divinity.worldgen;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.CloudCrystalEntity;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.particle.DivinityParticles;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9381;
import net.minecraft.server.MinecraftServer;

public final class CelestialBellRitual {
    /**
     * Ritual timeline in ticks: the boss appears at 160, the sphere bursts at 256, and the ritual
     * stops after 456.
     */
    public static final int SUMMON_TICK = 160;
    public static final int BURST_TICK = 256;
    public static final int END_TICK = 456;

    private CelestialBellRitual() {}

    /**
     * Takes the centre of the temple block and raises it 13 blocks; both the boss and the sphere
     * use this point.
     */
    public static class_243 center(class_2338 temple) { return class_243.method_24953(temple).method_1031(0, 13, 0); }

    /**
     * A name-based UUID built from "celestial_bell/" plus the temple key, so the same key gives
     * the same id after a restart. The code uses it to find a boss that already exists and to link
     * the crystals to that boss.
     */
    public static UUID bossId(String temple) { return UUID.nameUUIDFromBytes(("celestial_bell/" + temple).getBytes(StandardCharsets.UTF_8)); }

    public static void tick(MinecraftServer server, class_3218 world) {
        CelestialTempleState state = CelestialTempleState.get(server);
        for (Map.Entry<String, CelestialTempleState.Binding> entry : state.entries().entrySet()) {
            CelestialTempleState.Binding b = entry.getValue();
            int tick = b.ritualTicks();
            // A negative counter means this temple has no ritual running.
            if (tick < 0) continue;
            CelestialTempleBattle.dissolve(world, b, tick);
            class_243 center = center(b.center());
            // Fires at ticks 0, 16 and so on up to 112, which makes eight crystals. For i = 0 the
            // angle is 22.5°, which rounds to x = 35 and z = 15 on a radius-38 ring.
            if (tick < 128 && tick % 16 == 0) {
                int i = tick / 16;
                double angle = (i + 0.5) * Math.PI / 4.0;
                int x = (int) Math.round(Math.cos(angle) * 38.0);
                int z = (int) Math.round(Math.sin(angle) * 38.0);
                // Gives an offset of 1 to 5 that shifts by three steps per crystal and depends on
                // the slot. For example, with slot 0 and i = 2, floorMod(6, 5) = 1, so the height
                // is 1 and the crystal sits 3 blocks above the centre.
                int height = 1 + Math.floorMod(b.slot() + i * 3, 5);
                CloudCrystalEntity crystal = new CloudCrystalEntity(ModEntities.CLOUD_CRYSTAL, world);
                crystal.method_33574(class_243.method_24955(b.center().method_10069(x, height + 2, z)));
                crystal.prepare(bossId(entry.getKey()), class_2338.method_49638(center));
                world.method_8649(crystal);
            }
            if (tick == SUMMON_TICK) {
                // Make sure the temple chunk is loaded before the boss is spawned.
                world.method_22350(b.center());
                // The boss is only created when no loaded entity already has the boss UUID, so a
                // boss that survived a reload is not duplicated.
                if (world.method_66347(bossId(entry.getKey())) == null) {
                    CelestialPhantomEntity boss = new CelestialPhantomEntity(ModEntities.CELESTIAL_PHANTOM, world);
                    boss.method_5826(bossId(entry.getKey()));
                    boss.method_5808(center.field_1352, center.field_1351, center.field_1350, 180.0F, 0.0F);
                    boss.startEntrance();
                    // If the world refuses the spawn, the loop skips the sphere and the counter
                    // update. The counter stays at SUMMON_TICK, so the spawn is tried again on the
                    // next tick.
                    if (!world.method_8649(boss)) continue;
                }
            }
            emitSphere(world, center, tick);
            // When the counter reaches END_TICK it is stored as -1, which ends the ritual.
            // Otherwise it moves up by one.
            state.ritualTick(entry.getKey(), tick >= END_TICK ? -1 : tick + 1);
        }
    }

    /**
     * Draws one frame of the sphere. Before the burst, the point count and the radius grow with
     * smoothstep curves. From the burst on, the points shoot outward and thin out over 32 ticks.
     */
    public static void emitSphere(class_3218 world, class_243 center, int tick) {
        // A single sound and one tinted particle mark the burst, and they play only on that tick.
        if (tick == BURST_TICK) {
            world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0F, 0.75F);
            world.method_65096(class_9381.method_58256(class_2398.field_17909, -1640449), center.field_1352, center.field_1351, center.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // Only even ticks draw the sphere, and nothing is drawn at or after END_TICK.
        if (tick % 2 != 0 || tick >= END_TICK) return;
        boolean burst = tick >= BURST_TICK;
        // The sphere reaches full size exactly when the burst starts.
        float progress = Math.min(1.0F, tick / (float) BURST_TICK);
        float buildup = Math.min(1.0F, tick / (float) SUMMON_TICK);
        // Smoothstep of the buildup. At tick 80, buildup is 0.5, so eased is 0.5 · 0.5 · 2 = 0.5.
        float eased = buildup * buildup * (3.0F - 2.0F * buildup);
        int peak = 180 + 3 * 75;
        // Before the burst the count runs from 24 up to a peak of 405. At tick 80 it is round(24 +
        // 381 · 0.5) = 215. After the burst it falls from 750 to 0 over 32 ticks, so tick 272
        // gives 375 and tick 288 onward gives none.
        int count = burst ? (tick - BURST_TICK < 32 ? Math.round(750.0F * (1.0F - (tick - BURST_TICK) / 32.0F)) : 0) : Math.round(24.0F + (peak - 24) * eased);
        // Before the burst the radius eases from 2 to 10. After the burst it grows by 0.24 per
        // tick, so tick 288 gives 10 + 32 · 0.24 = 17.68.
        double radius = burst ? 10.0 + (tick - BURST_TICK) * 0.24 : 2.0F + 8.0F * (progress * progress * (3.0F - 2.0F * progress));
        for (int i = 0; i < count; i++) {
            // The heights are spaced evenly from just under 1 to just above -1, one per point. The
            // tick term on the next line turns the spiral over time.
            double y = 1.0 - 2.0 * (i + 0.5) / count;
            // Golden-angle spiral spreads the points evenly over the sphere.
            double angle = i * 2.3999632297 + tick * 0.07;
            class_243 direction = new class_243(Math.sqrt(1.0 - y * y) * Math.cos(angle), y, Math.sqrt(1.0 - y * y) * Math.sin(angle));
            class_243 pos = center.method_1019(direction.method_1021(radius));
            // A single draw from 0 to 19 picks both colours. Sparks are white for 15 of the 20
            // values and blue for the rest. Clouds are gold for value 0 only, white for 1 to 14
            // and blue for 15 to 19.
            int choice = world.field_9229.method_43048(20);
            class_2400 particle = choice < 15 ? DivinityParticles.RITUAL_SPARK_WHITE : DivinityParticles.RITUAL_SPARK_BLUE;
            // Clouds go on every 20th point and sparks on every 4th. With a particle count of 0,
            // the direction works as the velocity, scaled by the last argument. That gives a fast
            // outward flight during the burst and only a slow drift before it.
            if (i % 20 == 0) {
                class_2400 cloud = choice == 0 ? DivinityParticles.RITUAL_GOLD : choice < 15 ? DivinityParticles.RITUAL_WHITE : DivinityParticles.RITUAL_BLUE;
                world.method_65096(cloud, pos.field_1352, pos.field_1351, pos.field_1350, 0, direction.field_1352, direction.field_1351, direction.field_1350, burst ? 0.78 : 0.008);
            }
            if (i % 4 == 0) {
                world.method_65096(particle, pos.field_1352, pos.field_1351, pos.field_1350, 0, direction.field_1352, direction.field_1351, direction.field_1350, burst ? 0.96 : 0.008);
            }
        }
        // Before the burst a chime plays every 40 ticks, and its pitch rises with progress. At
        // tick 120 the progress is 120/256, so the pitch is 0.7 + 0.47 · 0.6 ≈ 0.98.
        if (!burst && tick % 40 == 0) {
            world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_26980, class_3419.field_15245, 1.0F, 0.7F + progress * 0.6F);
        }
    }
}
