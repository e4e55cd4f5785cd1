/*
 * Connects altar portals to the celestial realm dimension and builds its temples over many ticks.
 * Using a portal binds a temple keyed by the source dimension and position. If that temple is not
 * ready, the entity is held frozen above the site and listed in PENDING while prepare queues a
 * build job in JOBS. On each server tick the code places up to 2048 blocks of the first queued
 * job. It also transfers or releases waiting entities, runs the battle and the ritual, and drops
 * players who fall below the realm into the overworld sky. Both per-server maps are weak-keyed and
 * are cleared when the server stops.
 */
package com.pelnonor.divinity.worldgen;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.network.CelestialTravelPayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class CelestialRealm {
    public static final class_5321<class_1937> WORLD = class_5321.method_29179(class_7924.field_41223, PelnonorSDivinity.id("celestial_realm"));

    /**
     * A build job. blocks is an iterator that is used up across ticks. previous is the older
     * layout used to protect player edits, and null means every placement is set. preserveEdits
     * also protects blocks that players broke.
     */
    private record Job(String key, Iterator<CelestialTempleBuilder.Placement> blocks, Map<class_2338, class_2680> previous, boolean preserveEdits) {}

    /**
     * Plans the current layout. When the binding was built with an older revision, the code also
     * rebuilds that revision's layout from the matching older builder. Old positions that are
     * missing from the new plan get air placements, so parts that were removed are cleared.
     */
    private static Job createJob(String key, CelestialTempleState.Binding binding) {
        ArrayList<CelestialTempleBuilder.Placement> plan = new ArrayList<>(CelestialTempleBuilder.plan(binding.center(), binding.slot()));
        Map<class_2338, class_2680> previous = null;
        if (binding.revision() < CelestialTempleBuilder.REVISION) {
            previous = new HashMap<>();
            if (binding.revision() == 1) {
                for (CelestialTempleLegacyBuilder.Placement p : CelestialTempleLegacyBuilder.plan(binding.center(), binding.slot())) previous.put(p.pos(), p.state());
            } else if (binding.revision() == CelestialTempleV2Builder.REVISION) {
                for (CelestialTempleV2Builder.Placement p : CelestialTempleV2Builder.plan(binding.center(), binding.slot())) previous.put(p.pos(), p.state());
            } else if (binding.revision() == CelestialTempleV3Builder.REVISION) {
                for (CelestialTempleV3Builder.Placement p : CelestialTempleV3Builder.plan(binding.center(), binding.slot())) previous.put(p.pos(), p.state());
            } else {
                for (CelestialTempleV4Builder.Placement p : CelestialTempleV4Builder.plan(binding.center(), binding.slot())) previous.put(p.pos(), p.state());
            }
            // Once the bell has been used, the approach more than 64 blocks in front of the temple is not rebuilt.
            if (binding.bellUsed()) plan.removeIf(placement -> placement.pos().method_10260() < binding.center().method_10260() - 64);
            HashSet<class_2338> newPositions = new HashSet<>();
            for (CelestialTempleBuilder.Placement p : plan) newPositions.add(p.pos());
            for (var old : previous.entrySet()) {
                // The air placements are added after the new layout, so removal happens last.
                if (!newPositions.contains(old.getKey())) plan.add(new CelestialTempleBuilder.Placement(old.getKey(), class_2246.field_10124.method_9564()));
            }
        }
        // For a binding already on the current revision, previous stays null and every planned
        // block is set without checks. preserveEdits is true once the temple has been built.
        return new Job(key, plan.iterator(), previous, binding.built());
    }

    // Generation is spread over many ticks; only the first queued job runs at a time.
    private static final Map<MinecraftServer, LinkedHashMap<String, Job>> JOBS = new WeakHashMap<>();
    /**
     * Records the temple key, the dimension the entity must stay in, and a time reading taken from
     * the overworld when the hold began; that reading is used for the 1200 timeout.
     */
    private record Pending(String key, class_5321<class_1937> source, long started) {}
    /**
     * Reverses the hold. Each flag is restored from the tag that recorded its state before the
     * hold, then all the markers are removed, and a player is sent the payload that ends travel.
     */
    private static void releaseWaiting(class_1309 e) {
        if (!e.method_5752().contains("celestial_wait")) return;
        e.method_5875(e.method_5752().contains("celestial_wait_gravity"));
        e.method_5684(e.method_5752().contains("celestial_wait_invulnerable"));
        e.method_5648(e.method_5752().contains("celestial_wait_invisible"));
        e.method_5738("celestial_wait");
        e.method_5738("celestial_wait_gravity");
        e.method_5738("celestial_wait_invulnerable");
        e.method_5738("celestial_wait_invisible");
        if (e instanceof class_3222 p) ServerPlayNetworking.send(p, new CelestialTravelPayload(false));
    }
    private static final Map<MinecraftServer, Map<UUID, Pending>> PENDING = new WeakHashMap<>();

    public static boolean isCelestial(class_1937 world) { return world.method_27983().equals(WORLD); }
    /**
     * Gives keys such as "minecraft:overworld/10/64/-20", which returnToEntrance parses again
     * later.
     */
    public static String key(class_3218 world, class_2338 pos) { return world.method_27983().method_29177() + "/" + pos.method_10263() + "/" + pos.method_10264() + "/" + pos.method_10260(); }

    /**
     * Gets or creates the binding. A failed battle is cleaned up and reset, then bound again
     * fresh. A job is queued only when the temple is not ready and the realm world exists.
     * computeIfAbsent keeps repeated calls from queueing the same key twice.
     */
    public static CelestialTempleState.Binding prepare(class_3218 source, class_2338 altar) {
        MinecraftServer server = source.method_8503();
        String key = key(source, altar);
        CelestialTempleState.Binding binding = CelestialTempleState.get(server).bind(key);
        if (binding.battle().failed()) {
            CelestialTempleBattle.cleanup(server, binding, key);
            CelestialTempleState.get(server).reset(key);
            binding = CelestialTempleState.get(server).bind(key);
        }
        // The lambda needs an effectively final copy, because binding may be reassigned above.
        final CelestialTempleState.Binding buildBinding = binding;
        if (!binding.ready() && server.method_3847(WORLD) != null) JOBS.computeIfAbsent(server, s -> new LinkedHashMap<>()).computeIfAbsent(key, k -> createJob(k, buildBinding));
        return binding;
    }

    public static void enter(class_3218 source, class_2338 portal, class_1309 entity) {
        // Entities on portal cooldown, dead entities, spectators and riding entities do not
        // travel.
        if (entity.method_30230() || !entity.method_5805() || entity.method_7325() || entity.method_5765()) return;
        // A portal inside the realm leads back to the altar instead.
        if (isCelestial(source)) { returnToEntrance(source, portal, entity); return; }
        class_3218 destination = source.method_8503().method_3847(WORLD);
        if (destination == null) {
            if (entity instanceof class_3222 user) {
                user.method_7353(class_2561.method_43471("message.winois-divinity.realm_unavailable"), true);
            }
            return;
        }
        // Ignore repeated portal use while this entity is still waiting for its temple.
        Map<UUID, Pending> pending = PENDING.computeIfAbsent(source.method_8503(), k -> new HashMap<>());
        if (pending.containsKey(entity.method_5667())) return;
        // The argument-free payload starts the client's travel state. The false variant, sent on
        // arrival or release, ends it.
        if (entity instanceof class_3222 user) ServerPlayNetworking.send(user, new CelestialTravelPayload());
        CelestialTempleState.Binding binding = CelestialTempleState.get(source.method_8503()).bind(key(source, portal));
        if (!binding.ready() || binding.battle().failed()) {
            // Hold the entity, frozen and hidden, above the temple site until the temple is built.
            class_1297 moved = entity.method_5731(new class_5454(destination, class_243.method_24955(binding.center().method_10069(0, 30, CelestialTempleBuilder.ENTRY_CENTER_Z)), class_243.field_1353, 0.0f, 0.0f, class_5454.field_52247));
            // Tags are added only for flags that were already set, so releaseWaiting can tell
            // which flags to keep. The hold itself then forces all three flags on.
            if (moved instanceof class_1309 living) {
                if (living.method_5740()) living.method_5780("celestial_wait_gravity");
                if (living.method_5655()) living.method_5780("celestial_wait_invulnerable");
                if (living.method_5767()) living.method_5780("celestial_wait_invisible");
                living.method_5780("celestial_wait");
                living.method_5875(true);
                living.method_5684(true);
                living.method_5648(true);
                living.method_51850(1200);
                // The source is set to WORLD, so the hold ends if the entity leaves the realm.
                pending.put(living.method_5667(), new Pending(key(source, portal), WORLD, source.method_8503().method_30002().method_75260()));
            }
            // Queues the build; if a job for this key already exists, nothing new is added.
            prepare(source, portal);
            return;
        }
        transfer(destination, entity, binding);
        if (entity instanceof class_3222 p) ServerPlayNetworking.send(p, new CelestialTravelPayload(false));
    }

    private static void transfer(class_3218 destination, class_1309 entity, CelestialTempleState.Binding binding) {
        // While a bell fight is underway, with the bell used and the boss not yet defeated,
        // arrivals land at the temple centre. Otherwise they land at the entry point. In both
        // cases they appear one block above the ground.
        class_2338 arrival = binding.center().method_10069(0, 1, binding.bellUsed() && !binding.defeated() ? 0 : CelestialTempleBuilder.ENTRY_CENTER_Z);
        // Fall distance is cleared both before and after the move, so the drop into the realm does
        // no damage.
        entity.field_6017 = 0.0;
        class_1297 transferred = entity.method_5731(new class_5454(destination, class_243.method_24955(arrival), class_243.field_1353, 0.0f, 0.0f, class_5454.field_52247));
        if (transferred != null) {
            transferred.field_6017 = 0.0;
            transferred.method_51850(80);
        }
    }

    /**
     * Only a defeated temple whose return portal sits exactly where this portal is will send the
     * entity back. The entity goes to its altar in the source dimension, facing yaw 180.
     */
    private static void returnToEntrance(class_3218 source, class_2338 portal, class_1309 entity) {
        // Keys are "<dimension>/<x>/<y>/<z>"; only the last three parts are coordinates, so dimension
        // ids that contain slashes stay intact.
        for (var entry : CelestialTempleState.get(source.method_8503()).entries().entrySet()) {
            CelestialTempleState.Binding b = entry.getValue();
            if (!b.defeated() || !b.center().method_10069(0, 1, CelestialTempleBuilder.ENTRY_CENTER_Z).equals(portal)) continue;
            String[] parts = entry.getKey().split("/");
            int n = parts.length;
            // A key with fewer than four parts cannot be parsed, so the search stops.
            if (n < 4) return;
            String dimension = String.join("/", Arrays.copyOf(parts, n - 3));
            class_3218 destination = source.method_8503().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimension)));
            if (destination == null) return;
            // The key "minecraft:overworld/10/64/-20" gives the arrival point (10.5, 64, -17.5).
            class_243 arrival = new class_243(Integer.parseInt(parts[n - 3]) + 0.5, Integer.parseInt(parts[n - 2]), Integer.parseInt(parts[n - 1]) + 2.5);
            class_1297 moved = entity.method_5731(new class_5454(destination, arrival, class_243.field_1353, 180.0f, 0.0f, class_5454.field_52247));
            if (moved != null) { moved.field_6017 = 0.0; moved.method_51850(100); }
            return;
        }
    }

    // For defeated temples whose return portal is gone, rebuild the approach and the portal.
    private static void restoreVictoriousApproaches(MinecraftServer server, class_3218 world) {
        for (var entry : CelestialTempleState.get(server).entries().entrySet()) {
            CelestialTempleState.Binding b = entry.getValue();
            // The code skips temples that are not defeated, not built yet, or whose boss entity is
            // still loaded.
            if (!b.defeated() || !b.ready() || world.method_66347(CelestialBellRitual.bossId(entry.getKey())) != null) continue;
            class_2338 portal = b.center().method_10069(0, 1, CelestialTempleBuilder.ENTRY_CENTER_Z);
            if (world.method_8320(portal).method_27852(SkyAltarBlocks.PORTAL)) continue;
            // Skip temples that already have a queued job.
            LinkedHashMap<String, Job> jobs = JOBS.computeIfAbsent(server, s -> new LinkedHashMap<>());
            if (jobs.containsKey(entry.getKey())) continue;
            ArrayList<CelestialTempleBuilder.Placement> plan = new ArrayList<>();
            for (CelestialTempleBuilder.Placement p : CelestialTempleBuilder.plan(b.center(), b.slot())) {
                // Keeps only the placements more than 64 blocks in front of the centre, which is
                // the approach part left out once the bell was used.
                if (p.pos().method_10260() < b.center().method_10260() - 64) plan.add(p);
            }
            plan.add(new CelestialTempleBuilder.Placement(portal, SkyAltarBlocks.PORTAL.method_9564()));
            // The portal is placed last. With previous set to null, every block is placed without
            // checks.
            jobs.put(entry.getKey(), new Job(entry.getKey(), plan.iterator(), null, false));
        }
    }

    public static void initialize() {
        CelestialTempleBattle.initialize();
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> { JOBS.remove(server); PENDING.remove(server); });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            class_3218 world = server.method_3847(WORLD);
            if (world == null) return;
            // Checks once every 20 ticks.
            if (server.method_3780() % 20 == 0) restoreVictoriousApproaches(server, world);
            LinkedHashMap<String, Job> jobs = JOBS.get(server);
            if (jobs != null && !jobs.isEmpty()) {
                // LinkedHashMap keeps insertion order, so jobs run one at a time in the order they
                // were queued.
                Job job = jobs.values().iterator().next();
                // Up to 2048 placements are used per tick, and skipped ones count toward the limit
                // as well.
                for (int i = 0; i < 2048 && job.blocks().hasNext(); i++) {
                    CelestialTempleBuilder.Placement block = job.blocks().next();
                    if (job.previous() != null) {
                        class_2680 actual = world.method_8320(block.pos()), old = job.previous().get(block.pos());
                        // Leave blocks that players have changed since the previous layout was placed;
                        // broken blocks are only refilled while edits are not preserved.
                        if (old != null ? !actual.equals(old) && (!actual.method_26215() || job.preserveEdits()) : !actual.method_26215()) continue;
                    }
                    world.method_8652(block.pos(), block.state(), 18);
                }
                // Marks the temple as built and drops the job, so the next job starts on the next
                // tick.
                if (!job.blocks().hasNext()) {
                    CelestialTempleState.get(server).finish(job.key());
                    jobs.remove(job.key());
                }
            }
            Map<UUID, Pending> waiting = PENDING.get(server);
            if (waiting != null) {
                var it = waiting.entrySet().iterator();
                while (it.hasNext()) {
                    var entry = it.next();
                    Pending pending = entry.getValue();
                    class_1297 entity = null;
                    // The entity may be in any loaded world, so every world is searched until the
                    // entity is found.
                    for (class_3218 w : server.method_3738()) if (entity == null) entity = w.method_66347(entry.getKey());
                    class_1309 held = entity instanceof class_1309 living ? living : null;
                    // The hold ends when the entity is gone, dead, riding, a spectator, outside
                    // the realm, or held for more than 1200.
                    if (held == null || !held.method_5805() || held.method_5765() || held.method_7325() || !held.method_73183().method_27983().equals(pending.source()) || server.method_30002().method_75260() - pending.started() > 1200L) {
                        if (held != null) releaseWaiting(held);
                        it.remove();
                        continue;
                    }
                    CelestialTempleState.Binding binding = CelestialTempleState.get(server).bind(pending.key());
                    // Velocity and fall distance are cleared every tick, so the held entity stays
                    // in place.
                    held.method_18799(class_243.field_1353);
                    held.field_6017 = 0.0;
                    if (binding.ready()) {
                        it.remove();
                        // Flags are restored before the transfer, so the entity arrives with its
                        // own settings.
                        releaseWaiting(held);
                        transfer(world, held, binding);
                    }
                }
            }
            for (class_1297 entity : world.method_27909()) {
                if (!(entity instanceof class_1309 living) || !living.method_5752().contains("celestial_wait")) continue;
                // A tagged entity with no pending record is released, which covers holds that were
                // lost when the server stopped.
                if (waiting == null || !waiting.containsKey(living.method_5667())) releaseWaiting(living);
            }
            // The battle runs before the ritual.
            CelestialTempleBattle.tick(server, world);
            CelestialBellRitual.tick(server, world);
            // Falling out of the realm drops the player into the overworld sky.
            for (class_3222 player : List.copyOf(world.method_18456())) {
                // Only living players below y = -16 are moved.
                if (!player.method_5805() || player.method_23318() >= -16.0) continue;
                class_243 pos = new class_243(player.method_23317(), 800.0, player.method_23321());
                // Vertical speed is held to at most -0.1, so the player keeps falling on arrival
                // at y = 800.
                class_243 velocity = new class_243(player.method_18798().field_1352, Math.min(-0.1, player.method_18798().field_1351), player.method_18798().field_1350);
                player.field_6017 = 0.0;
                player.method_61275(new class_5454(server.method_30002(), pos, velocity, player.method_36454(), player.method_36455(), class_5454.field_52247));
                player.method_51850(80);
            }
        });
    }
}
