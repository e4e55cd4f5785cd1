/*
 * Keeps the temple battle bookkeeping held in CelestialTempleState, one Battle per binding key,
 * active only while the bell is used and the binding is neither defeated nor failed. tick adds
 * living, non-spectating players inside the arena to the participants and clears them from the
 * dead list. The ALLOW_DEATH hook lets revive cancel a player's death at most twice per battle.
 * AFTER_DEATH records each death and marks the battle failed once no participant is left alive,
 * after which cleanup removes the boss and its crystals. dissolve tears down the approach using
 * plans cached in APPROACH.
 */
package com.pelnonor.divinity.worldgen;

import com.pelnonor.divinity.entity.CelestialAerialAttack;
import com.pelnonor.divinity.entity.CloudCrystalEntity;
import com.pelnonor.divinity.particle.DivinityParticles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Server-side boundary, death/revive interception, shared state and cleanup. */
public final class CelestialTempleBattle {
	/**
	 * Per world, the filtered approach placements of each temple, keyed by the string method_23854
	 * gives for its center; emptied when the server stops.
	 */
	private static final Map<class_3218, Map<String, List<CelestialTempleBuilder.Placement>>> APPROACH =
		new WeakHashMap<>();

	private CelestialTempleBattle() {}

	/**
	 * Inside means within 100 blocks vertically and either within 78 blocks horizontally of the
	 * center (78² = 6084) or in the strip |x| ≤ 16, -156 ≤ z < -64; for example dx 10, dz -100
	 * lies outside the disc but inside the strip.
	 */
	public static boolean inside(class_3222 p, CelestialTempleState.Binding b) {
		double x = p.method_23317() - b.center().method_10263();
		double z = p.method_23321() - b.center().method_10260();
		if (Math.abs(p.method_23318() - b.center().method_10264()) >= 100.0) return false;
		return x * x + z * z <= 6084.0
			|| (Math.abs(x) <= 16.0 && z >= -156.0 && z < -64.0);
	}

	public static void initialize() {
		ServerLifecycleEvents.SERVER_STOPPED.register(s -> APPROACH.clear());
		// Returning false cancels the death, so a player whose revive succeeds stays alive; deaths
		// of other entities are never stopped.
		ServerLivingEntityEvents.ALLOW_DEATH.register((e, source, amount) ->
			!(e instanceof class_3222 player) || !revive(player));
		ServerLivingEntityEvents.AFTER_DEATH.register((e, source) -> {
			if (!(e instanceof class_3222 player)) return;
			class_3218 realm = player.method_51469();
			MinecraftServer server = realm.method_8503();
			CelestialTempleState state = CelestialTempleState.get(server);
			for (var entry : state.entries().entrySet()) {
				CelestialTempleState.Binding b = entry.getValue();
				if (!b.bellUsed() || b.defeated() || b.battle().failed()) continue;
				String id = player.method_5845();
				boolean inside = CelestialRealm.isCelestial(realm) && inside(player, b);
				// A player who dies outside the arena counts only if already a participant.
				if (!inside && !b.battle().players().contains(id)) continue;
				Set<String> participants = new HashSet<>(b.battle().players());
				Set<String> dead = new HashSet<>(b.battle().dead());
				if (inside) participants.add(id);
				class_3218 world = server.method_3847(CelestialRealm.WORLD);
				// Living players now inside are added as participants, so a single survivor keeps
				// the battle going.
				for (class_3222 other : world.method_18456())
					if (other.method_5805() && !other.method_7325() && inside(other, b))
						participants.add(other.method_5845());
				dead.add(id);
				// With participants {A, B} and A already dead, B's death leaves dead covering
				// everyone and fails the battle.
				boolean failed = dead.containsAll(participants);
				state.battle(entry.getKey(), new CelestialTempleState.Battle(
					List.copyOf(participants), List.copyOf(dead), failed));
				if (failed) cleanup(server, b, entry.getKey());
			}
		});
	}

	/** Returns {@code true} when the player was revived instead of dying. */
	public static boolean revive(class_3222 player) {
		class_3218 realm = player.method_51469();
		if (!CelestialRealm.isCelestial(realm)
			|| player.method_68878()
			|| player.method_7325()) return false;
		CelestialTempleState state = CelestialTempleState.get(realm.method_8503());
		for (var entry : state.entries().entrySet()) {
			CelestialTempleState.Binding b = entry.getValue();
			// The first active binding whose arena holds the player decides the outcome.
			if (!b.bellUsed() || b.defeated() || b.battle().failed() || !inside(player, b)) continue;
			String id = player.method_5845();
			int used = b.battle().revives().getOrDefault(id, 0);
			// A third death in the same battle is allowed to go through.
			if (used >= 2) return false;
			Map<String, Integer> revives = new HashMap<>(b.battle().revives());
			revives.put(id, used + 1);
			Set<String> participants = new HashSet<>(b.battle().players());
			participants.add(id);
			Set<String> dead = new HashSet<>(b.battle().dead());
			dead.remove(id);
			// The player's revive count rises by one; they rejoin the participants and leave the
			// dead list.
			state.battle(entry.getKey(), new CelestialTempleState.Battle(
				List.copyOf(participants), List.copyOf(dead), false, Map.copyOf(revives)));
			player.method_5848();
			player.method_6033(player.method_6063());
			player.method_6012();
			player.method_5646();
			player.field_6017 = 0.0;
			player.method_18799(class_243.field_1353);
			player.method_5738(CelestialAerialAttack.CARRIED);
			player.method_5738("winois_divinity_cloud_dropped");
			// The return point is one block up and 60 blocks toward negative z from the center,
			// centred on the block.
			class_2338 spawn = b.center().method_10069(0, 1, -60);
			player.field_13987.method_14363(spawn.method_10263() + 0.5, spawn.method_10264(),
				spawn.method_10260() + 0.5, 0.0F, 0.0F);
			player.method_6092(new class_1293(class_1294.field_5907, 60, 4));
			// Shows revives left: after the first revive (used 0) one filled and one empty heart,
			// after the second two empty hearts.
			String hearts = "❤".repeat(1 - used) + "♡".repeat(used + 1);
			player.method_7353(class_2561.method_43470(hearts)
				.method_27692(class_124.field_1061), true);
			return true;
		}
		return false;
	}

	public static void tick(MinecraftServer server, class_3218 world) {
		CelestialTempleState state = CelestialTempleState.get(server);
		for (var entry : state.entries().entrySet()) {
			CelestialTempleState.Binding b = entry.getValue();
			if (!b.bellUsed() || b.defeated() || b.battle().failed()) continue;
			Set<String> players = new HashSet<>(b.battle().players());
			Set<String> dead = new HashSet<>(b.battle().dead());
			for (class_3222 p : world.method_18456()) {
				if (!p.method_5805() || p.method_7325() || !inside(p, b)) continue;
				players.add(p.method_5845());
				dead.remove(p.method_5845());
			}
			// Compared as sets so a change in list order alone never triggers a write; state is
			// rewritten only on a real change.
			if (players.equals(new HashSet<>(b.battle().players()))
				&& dead.equals(new HashSet<>(b.battle().dead()))) continue;
			state.battle(entry.getKey(), new CelestialTempleState.Battle(
				List.copyOf(players), List.copyOf(dead), false));
		}
	}

	public static void cleanup(MinecraftServer server, CelestialTempleState.Binding b, String key) {
		class_3218 world = server.method_3847(CelestialRealm.WORLD);
		if (world == null) return;
		UUID owner = CelestialBellRitual.bossId(key);
		// Matches are collected first and removed afterwards, so the entity iteration is not
		// altered while it runs.
		List<class_1297> remove = new ArrayList<>();
		for (class_1297 e : world.method_27909()) {
			if (e.method_5667().equals(owner)
				|| (e instanceof CloudCrystalEntity c && c.belongsTo(owner))) remove.add(e);
		}
		remove.forEach(class_1297::method_31472);
		var cache = APPROACH.get(world);
		// Drops the cached approach so a later dissolve plans it again.
		if (cache != null) cache.remove(b.center().method_23854());
	}

	/** Removes the approach in layers over 160 ticks; the hall itself is left in place. */
	public static void dissolve(class_3218 world, CelestialTempleState.Binding b, int tick) {
		if (tick > 160) return;
		String key = b.center().method_23854();
		// The plan is built once per temple and kept to z offsets below -64: the bridge, templum
		// and islands south of the hall.
		var cache = APPROACH.computeIfAbsent(world, w -> new HashMap<>());
		var blocks = cache.computeIfAbsent(key, k -> CelestialTempleBuilder.plan(b.center(), b.slot())
			.stream().filter(p -> p.pos().method_10260() < b.center().method_10260() - 64).toList());
		// The removal front sweeps z offsets -152 to -64, 88 blocks over 160 ticks, and each tick
		// clears [previous, current). Tick 0 clears nothing, tick 1 clears z -152 and tick 159
		// clears z -65, so every kept block is gone by tick 160.
		int previous = -152 + (int) Math.floor(88.0 * tick / 160.0);
		int current = -152 + (int) Math.floor(88.0 * (tick + 1) / 160.0);
		for (var p : blocks) {
			int z = p.pos().method_10260() - b.center().method_10260();
			if (z >= previous && z < current) {
				world.method_8652(p.pos(), class_2246.field_10124.method_9564(), 18);
				// About one in five floor-level blocks gives off sparks as it vanishes.
				if (p.pos().method_10264() == b.center().method_10264() && world.field_9229.method_43048(5) == 0)
					world.method_65096(DivinityParticles.RITUAL_SPARK_WHITE, p.pos().method_10263() + 0.5,
						p.pos().method_10264() + 0.3, p.pos().method_10260() + 0.5, 2, 0.3, 0.2, 0.3, 0.02D);
			}
		}
		// The final tick frees the cached list.
		if (tick == 160) cache.remove(key);
	}
}
