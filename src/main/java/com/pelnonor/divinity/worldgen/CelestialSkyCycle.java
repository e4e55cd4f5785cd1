/*
 * Runs a timed sky sequence for each world. time(world) passes the ticks since the world's Cycle
 * began through timeAt, and returns 6000 when no cycle exists. On the server, start opens a cycle
 * with an owner, and the END_WORLD_TICK handler advances it and broadcasts the elapsed count,
 * where -1 means no cycle. receive rebuilds or drops a cycle from such a count.
 */
package com.pelnonor.divinity.worldgen;

import com.pelnonor.divinity.network.CelestialSkyPayload;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CelestialSkyCycle {
	/**
	 * start is the world time at which elapsed is zero; cycles made by receive carry a null owner.
	 */
	private record Cycle(long start, UUID owner) {}

	private static final Map<class_1937, Cycle> CYCLES =
		Collections.synchronizedMap(new WeakHashMap<>());

	public static final int TRANSITION_TICKS = 100;
	public static final int NIGHT_TICKS = 1_000;
	public static final int RETURN_START = TRANSITION_TICKS + NIGHT_TICKS;
	public static final int DURATION = RETURN_START + TRANSITION_TICKS;

	/**
	 * Ramps 120 per tick for 100 ticks, so elapsed 50 gives 12000 and 100 gives 18000. It holds
	 * 18000 until 1100, and elapsed 1150 gives 24000.
	 */
	public static long timeAt(int elapsed) {
		if (elapsed < 0 || elapsed >= DURATION) return 6_000L;
		if (elapsed < TRANSITION_TICKS) return 6_000L + elapsed * 120L;
		if (elapsed < RETURN_START) return 18_000L;
		return 18_000L + (elapsed - RETURN_START) * 120L;
	}

	public static long time(class_1937 world) {
		Cycle cycle = CYCLES.get(world);
		return cycle == null ? 6_000L : timeAt((int) (world.method_75260() - cycle.start));
	}

	public static void receive(class_1937 world, int elapsed) {
		if (elapsed < 0) {
			CYCLES.remove(world);
		} else {
			// Back-dates start so that time(world) reproduces the received elapsed.
			CYCLES.put(world, new Cycle(world.method_75260() - elapsed, null));
		}
	}

	public static boolean start(class_3218 world, UUID owner) {
		if (!CelestialRealm.isCelestial(world) || CYCLES.containsKey(world)) return false;
		CYCLES.put(world, new Cycle(world.method_75260(), owner));
		send(world, 0);
		return true;
	}

	private static void send(class_3218 w, int elapsed) {
		for (class_3222 p : w.method_18456()) {
			ServerPlayNetworking.send(p, new CelestialSkyPayload(elapsed));
		}
	}

	public static void initialize() {
		ServerTickEvents.END_WORLD_TICK.register((class_3218 w) -> {
			if (!CelestialRealm.isCelestial(w)) return;
			Cycle c = CYCLES.get(w);
			if (c == null) {
				// Without a cycle, -1 is resent every 20 ticks.
				if (w.method_75260() % 20L == 0L) send(w, -1);
				return;
			}
			int elapsed = (int) (w.method_75260() - c.start);
			class_1297 owner = w.method_66347(c.owner);
			// A missing or dead owner cuts the night short: start is moved so that elapsed lands
			// on RETURN_START and the return ramp begins now.
			if ((owner == null || !owner.method_5805()) && elapsed < RETURN_START) {
				elapsed = RETURN_START;
				CYCLES.put(w, new Cycle(w.method_75260() - RETURN_START, c.owner));
				send(w, RETURN_START);
			}
			if (elapsed >= DURATION) {
				CYCLES.remove(w);
				send(w, -1);
			} else if (w.method_75260() % 10L == 0L) {
				send(w, elapsed);
			}
		});
	}
}
