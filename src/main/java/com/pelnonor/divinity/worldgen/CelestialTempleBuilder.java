/*
 * Builds a temple layout as block placements relative to a center c, fixed entirely by c and the
 * seed. It lays a hall disc of radius 64 around c, a seven-wide bridge from z -127 to -64, a round
 * templum of radius 12 centred at z -139, and floating islands below. Placements go into a
 * LinkedHashMap keyed by position, so the latest put wins a position while the order of first
 * insertion is kept; island uses putIfAbsent, so overlapping terrain keeps the earlier block. The
 * hash and noise helpers make the terrain repeat for the same seed, which lets
 * CelestialTempleBattle rebuild the same plan to dissolve it.
 */
package com.pelnonor.divinity.worldgen;

import com.pelnonor.divinity.block.SkyAltarBlocks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** Deterministically builds floating-island landforms, the corridor and the nave. */
public final class CelestialTempleBuilder {
	public static final int REVISION = 5;
	/** First z of the corridor, at the edge of the templum disc. */
	public static final int CORRIDOR_START = -127;
	/**
	 * The templum disc then spans z -151 to -127, meeting the bridge at CORRIDOR_START.
	 */
	public static final int ENTRY_CENTER_Z = -139;
	public static final int PILLAR_RADIUS = 38;
	public static final int HALL_RADIUS = 64;

	public record Placement(class_2338 pos, class_2680 state) {}

	public static List<Placement> plan(class_2338 c, int seed) {
		Map<class_2338, class_2680> m = new LinkedHashMap<>();
		// Central island, the templum island and small islands along the approach.
		island(m, c, 0, 0, HALL_RADIUS, 78, seed);
		island(m, c, 0, ENTRY_CENTER_Z, 12, 25, seed + 79);
		// Places islands at z -74, -90 and -106; their heights follow floorMod(z, 7), giving 16,
		// 14 and 19.
		for (int z = -74; z >= -118; z -= 16)
			island(m, c, 0, z, 5, 13 + Math.floorMod(z, 7), seed - z);

		// Circular hall floor with its ring pattern.
		for (int x = -HALL_RADIUS; x <= HALL_RADIUS; x++)
			for (int z = -HALL_RADIUS; z <= HALL_RADIUS; z++) {
				double r2 = x * x + z * z;
				if (r2 > HALL_RADIUS * HALL_RADIUS * 1.00001) continue;
				put(m, c, x, -2, z, class_2246.field_10508);
				put(m, c, x, -1, z, class_2246.field_27114);
				double r = Math.sqrt(r2);
				// The floor surface comes from ringFloor by radius and angle; later seam and
				// column passes paint over it.
				put(m, c, x, 0, z, ringFloor(r, Math.atan2(z, x)));
			}

		// Processional bridge from the hall to the templum.
		for (int z = CORRIDOR_START; z <= -HALL_RADIUS; z++)
			for (int x = -3; x <= 3; x++) {
				put(m, c, x, -2, z, class_2246.field_10508);
				put(m, c, x, -1, z, class_2246.field_27114);
				// Uses edge blocks at x = ±3 and a second block at x = ±2 and across two of every
				// eight rows, such as z -120 and -119; the base block fills the rest.
				put(m, c, x, 0, z,
					Math.abs(x) == 3 ? class_2246.field_10346
						: Math.abs(x) == 2 || Math.floorMod(z, 8) < 2
							? class_2246.field_10225 : class_2246.field_27114);
			}
		// Round templum platform around the entry point.
		for (int x = -12; x <= 12; x++)
			for (int z = -12; z <= 12; z++) {
				// 144 = 12².
				if (x * x + z * z > 144) continue;
				put(m, c, x, -2, z + ENTRY_CENTER_Z, class_2246.field_10508);
				put(m, c, x, -1, z + ENTRY_CENTER_Z, class_2246.field_27114);
				double r = Math.sqrt(x * x + z * z);
				put(m, c, x, 0, z + ENTRY_CENTER_Z, r > 11 ? class_2246.field_10346
					: r > 8 || (r > 3 && r < 5) ? class_2246.field_10225 : class_2246.field_27114);
			}
		// Threshold between the bridge and the templum.
		for (int x = -3; x <= 3; x++)
			for (int z = -129; z <= -127; z++) {
				// The threshold rows overwrite what the bridge and templum put there, using a
				// different block at y -1.
				put(m, c, x, -1, z, class_2246.field_10508);
				put(m, c, x, 0, z, Math.abs(x) == 3 ? class_2246.field_10346 : class_2246.field_27114);
			}
		// Seven templum pillars, leaving the bridge side open, topped by a ring.
		for (int i = 0; i < 8; i++) {
			// Index 2 is the angle π/2, which would sit at z -129, right where the bridge arrives.
			if (i == 2) continue;
			double a = i * Math.PI / 4.0;
			int x = (int) Math.round(Math.cos(a) * 10), z = ENTRY_CENTER_Z + (int) Math.round(Math.sin(a) * 10);
			for (int y = 1; y <= 5; y++) put(m, c, x, y, z, y == 5
				? class_2246.field_10346 : class_2246.field_27114);
		}
		for (int x = -11; x <= 11; x++)
			for (int z = -11; z <= 11; z++) {
				double r = Math.hypot(x, z);
				if (r >= 9.5 && r <= 11.0) put(m, c, x, 6, z + ENTRY_CENTER_Z, class_2246.field_10346);
			}
		// Eight hall pillars of varying height, then sixteen columns and the ring they carry.
		for (int i = 0; i < 8; i++) {
			// Half-step angles set the pillars between the axes: i = 0 gives 22.5°, so x 35 and z
			// 15 at radius 38.
			double a = (i + 0.5) * Math.PI / 4.0;
			int x = (int) Math.round(Math.cos(a) * PILLAR_RADIUS);
			int z = (int) Math.round(Math.sin(a) * PILLAR_RADIUS);
			// Heights range from 1 to 5, and the top block differs from the shaft.
			int h = 1 + Math.floorMod(seed + i * 3, 5);
			for (int y = 1; y <= h; y++)
				put(m, c, x, y, z, y == h ? class_2246.field_10346 : class_2246.field_27114);
		}
		for (int i = 0; i < 16; i++) {
			double a = (i + 0.5) * Math.PI / 8.0;
			// Each column is a 2 by 2 shaft 14 high at radius 56; the ring at y 15 and 16,
			// spanning radii 55 to 59, rests on them.
			int x = (int) Math.round(Math.cos(a) * 56), z = (int) Math.round(Math.sin(a) * 56);
			for (int y = 1; y <= 14; y++)
				for (int dx = 0; dx < 2; dx++) for (int dz = 0; dz < 2; dz++)
					put(m, c, x + dx, y, z + dz, y == 1 || y == 14
						? class_2246.field_10346 : class_2246.field_27114);
		}
		for (int x = -59; x <= 59; x++)
			for (int z = -59; z <= 59; z++) {
				double r = Math.sqrt(x * x + z * z);
				if (r >= 55 && r <= 59) {
					put(m, c, x, 15, z, class_2246.field_10346);
					put(m, c, x, 16, z, class_2246.field_10491);
				}
			}

		// Spiral seams across the hall floor.
		for (int x = -60; x <= 60; x++)
			for (int z = -60; z <= 60; z++) {
				double r = Math.hypot(x, z), a = Math.atan2(z, x);
				// |sin(4a + 0.018r)| near zero marks eight thin seams that twist slightly with
				// radius, kept between radii 9 and 54.
				if (r > 9 && r < 54 && Math.abs(Math.sin(a * 4 + r * 0.018)) < 0.035)
					put(m, c, x, 0, z, class_2246.field_10346);
			}
		// Bases at y 1 and capitals at y 13 and 14 widen each column to 4 by 4, replacing its own
		// blocks at those heights.
		for (int i = 0; i < 16; i++) {
			double a = (i + 0.5) * Math.PI / 8.0;
			int x = (int) Math.round(Math.cos(a) * 56), z = (int) Math.round(Math.sin(a) * 56);
			for (int dx = -1; dx <= 2; dx++) for (int dz = -1; dz <= 2; dz++) {
				put(m, c, x + dx, 1, z + dz, class_2246.field_10346);
				put(m, c, x + dx, 13, z + dz, class_2246.field_10225);
				put(m, c, x + dx, 14, z + dz, class_2246.field_27114);
			}
		}
		// Placed last so no other pass can overwrite the bell.
		put(m, c, 0, 1, 0, SkyAltarBlocks.CELESTIAL_BELL);
		return m.entrySet().stream().map(e -> new Placement(e.getKey(), e.getValue())).toList();
	}

	/**
	 * Returns fixed blocks for the centre and rim, otherwise a pattern repeating every 13 blocks
	 * from radius 6: r 20 gives band 1 and field_10225, while r 6.5 gives band 0.5 and
	 * field_10384.
	 */
	private static class_2248 ringFloor(double r, double a) {
		if (r < 2.5) return class_2246.field_27114;
		if (r < 5.5) return class_2246.field_10225;
		if (r > 62.5) return class_2246.field_10346;
		if (r > 59) return class_2246.field_10225;
		double band = (r - 6) % 13.0;
		if (band < 0.8) return class_2246.field_10384;
		if (band < 4.2) return class_2246.field_10225;
		if (band < 5.4) return class_2246.field_10346;
		// Within bands 7 to 10, the sine term makes eight lobes per turn that shift with radius.
		if (band > 7 && band < 10 && Math.sin(a * 8 + r * 0.12) > 0.45) return class_2246.field_10225;
		return band < 9.2 ? class_2246.field_27114 : class_2246.field_10491;
	}

	/**
	 * Fills soil downward from y -3 under each point of a disc. Each column's depth comes from a
	 * central dome, seven lobes and two noise layers, and is at least 3, so even the disc edge
	 * gets three blocks.
	 */
	private static void island(Map<class_2338, class_2680> m, class_2338 c, int cx, int cz, int radius,
		int height, int seed) {
		for (int x = -radius; x <= radius; x++)
			for (int z = -radius; z <= radius; z++) {
				double r = Math.hypot(x, z) / radius;
				if (r > 1) continue;
				double domed = 3 + height * 0.35 * Math.pow(1 - r, 0.6);
				double lobes = domed;
				for (int i = 0; i < 7; i++) {
					double a = i * 2.399 + seed * 0.31;
					// Lobe i sits at a hashed distance of 0.28 to 0.50 of the radius along angle
					// a; lobe 0 stays centred with a wider 0.75 reach.
					double lobeX = i == 0 ? 0 : radius * (0.28 + 0.22 * hash(i, seed, 9));
					double lobeZ = i == 0 ? 0 : radius * (0.28 + 0.22 * hash(i, seed, 9));
					lobeX = x - Math.cos(a) * lobeX;
					lobeZ = z - Math.sin(a) * lobeZ;
					double lr = Math.max(0, 1 - Math.hypot(lobeX, lobeZ) / (radius * (i == 0 ? 0.75 : 0.38)));
					double local = 3 + height * (0.6 + 0.4 * hash(i, seed, 2)) * Math.pow(lr, 0.6);
					lobes = Math.max(lobes, local);
				}
				double n = (noise(x / 4.0, z / 4.0, seed) - 0.5) * 9.0;
				double micro = (noise(x / 1.7, z / 1.7, seed + 11) - 0.5) * 4.0;
				// The coarse noise n counts less toward the rim through (1 - r).
				int top = Math.max(3, (int) Math.round(lobes + n * (1 - r) + micro));
				for (int y = 0; y < top; y++) {
					double vein = noise((x + cx) / 5.0 + y * 0.035, (z + cz) / 5.0, seed + 17);
					class_2248 b = vein > 0.68 ? class_2246.field_10225
						: vein > 0.61 && y > 8 ? class_2246.field_10384
						: noise((x + cx) / 6.0, (z + cz) / 6.0 + y * 0.08, seed + 3) > 0.45
						? class_2246.field_27114 : class_2246.field_10508;
					// Depth counts downward, so y 0 lands at -3; putIfAbsent keeps the first
					// island's block where islands overlap.
					m.putIfAbsent(c.method_10069(cx + x, -3 - y, cz + z), b.method_9564());
				}
			}
	}

	/**
	 * Mixes the three ints into a long and returns its low 16 bits scaled to 0..1 inclusive.
	 */
	private static double hash(int x, int z, int seed) {
		long h = x * 341873128712L + z * 132897987541L + seed * 73428767L;
		h = (h ^ (h >>> 13)) * 1274126177L;
		return (((h ^ (h >>> 16)) & 65535L) / 65535.0);
	}

	/**
	 * Value noise: hashes the four surrounding lattice points and blends them with smoothstep
	 * weights, so x 2.5 weights the points at 2 and 3 equally; the result stays within 0..1.
	 */
	private static double noise(double x, double z, int seed) {
		int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
		double tx = x - ix, tz = z - iz;
		tx = tx * tx * (3 - 2 * tx); tz = tz * tz * (3 - 2 * tz);
		double a = hash(ix, iz, seed) * (1 - tx) + hash(ix + 1, iz, seed) * tx;
		double b = hash(ix, iz + 1, seed) * (1 - tx) + hash(ix + 1, iz + 1, seed) * tx;
		return a * (1 - tz) + b * tz;
	}

	private static void put(Map<class_2338, class_2680> m, class_2338 c, int x, int y, int z, class_2248 b) {
		m.put(c.method_10069(x, y, z), b.method_9564());
	}

	private CelestialTempleBuilder() {}
}
