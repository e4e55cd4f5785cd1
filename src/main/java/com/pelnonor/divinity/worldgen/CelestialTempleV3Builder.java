/*
 * Builds an ordered list of block placements around a center position for a floating ruin. The
 * ruin has noise-shaped islands below y = -3, a round hall floor of radius 48, a corridor running
 * toward negative z, an entrance platform centred at z = -123, pillar and column rings, a raised
 * ring and a bell. Every section of plan writes into one LinkedHashMap keyed by position. A later
 * put at the same position replaces the earlier state, while the position keeps its first place in
 * the iteration order. Only island uses putIfAbsent, and hash and noise depend only on their
 * arguments, so the terrain follows from the seed alone.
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

/**
 * Block plan for revision 3 of the Celestial Ruin. The placement is computed
 * without touching a level, so the same seed always yields the same blocks.
 */
public final class CelestialTempleV3Builder {
    public static final int REVISION = 3;

    /**
     * The corridor runs from this z up to -48, the hall's edge. -111 is also the entrance
     * platform's rim, since -123 + 12 = -111.
     */
    public static final int CORRIDOR_START = -111;
    public static final int ENTRY_CENTER_Z = -123;

    /**
     * Pairs one block state with one absolute position; plan returns these in the order the
     * positions were first written.
     */
    public record Placement(class_2338 pos, class_2680 state) {}

    /**
     * The order of the sections below matters, because each put replaces whatever an earlier
     * section wrote at that position, so the corridor, the landing and the bell override the
     * floors laid before them.
     */
    public static List<Placement> plan(class_2338 center, int seed) {
        Map<class_2338, class_2680> blocks = new LinkedHashMap<>();

        // Islands are written first and stay at y = -3 and below, so no later section touches
        // them, since the lowest of those is y = -2.
        island(blocks, center, 0, 0, 48, 65, seed);
        island(blocks, center, 0, ENTRY_CENTER_Z, 12, 25, seed + 79);
        // Places stepping stones at z = -58, -74 and -90; the next step, -106, fails z >= -102.
        // The peak is 13 + floorMod(z, 7), e.g. z = -58 gives 5 and a peak of 18, and seed - z
        // gives each stone its own noise.
        for (int z = -58; z >= -102; z -= 16) {
            island(blocks, center, 0, z, 5, 13 + Math.floorMod(z, 7), seed - z);
        }

        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) {
                // The integer test keeps a cell when x² + z² ≤ 2304, so (48, 0) is inside and (48,
                // 1) is outside.
                int radiusSq = x * x + z * z;
                if (radiusSq <= 48 * 48) {
                    put(blocks, center, x, -2, z, class_2246.field_10508);
                    put(blocks, center, x, -1, z, class_2246.field_27114);
                    double radius = Math.sqrt(radiusSq);
                    put(blocks, center, x, 0, z, ringFloor(radius, Math.atan2(z, x)));
                }
            }
        }
        // The corridor is seven cells wide. Its last row, z = -48, overwrites the hall floor, but
        // there only x = 0 lies inside the circle. On y = 0, |x| = 3 gets field_10346, and |x| = 2
        // or rows with floorMod(z, 8) < 2 get field_10225.
        for (int z = CORRIDOR_START; z <= -48; z++) {
            for (int x = -3; x <= 3; x++) {
                put(blocks, center, x, -2, z, class_2246.field_10508);
                put(blocks, center, x, -1, z, class_2246.field_27114);
                put(blocks, center, x, 0, z, Math.abs(x) == 3 ? class_2246.field_10346
                        : Math.abs(x) == 2 || Math.floorMod(z, 8) < 2 ? class_2246.field_10225 : class_2246.field_27114);
            }
        }

        // Entrance ruin.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                int radiusSq = x * x + z * z;
                // Drops cells beyond radius 12, so after the shift the platform spans z = -135 to
                // -111.
                if (radiusSq > 144) {
                    continue;
                }
                put(blocks, center, x, -2, z + ENTRY_CENTER_Z, class_2246.field_10508);
                put(blocks, center, x, -1, z + ENTRY_CENTER_Z, class_2246.field_27114);
                double radius = Math.sqrt(radiusSq);
                put(blocks, center, x, 0, z + ENTRY_CENTER_Z, radius > 11 ? class_2246.field_10346
                        : radius > 8 || (radius > 3 && radius < 5) ? class_2246.field_10225 : class_2246.field_27114);
            }
        }
        // Three rows from z = -113 to -111 join the platform to the corridor. They are written
        // after both, so they replace the blocks there at y = -1 and y = 0.
        for (int x = -3; x <= 3; x++) {
            for (int z = -113; z <= -111; z++) {
                put(blocks, center, x, -1, z, class_2246.field_10508);
                put(blocks, center, x, 0, z, Math.abs(x) == 3 ? class_2246.field_10346 : class_2246.field_27114);
            }
        }
        // Places seven pillars on a radius-10 circle around the platform centre. i = 2 is skipped
        // because angle π/2 gives x = 0 and z = -123 + 10 = -113, which is on the landing, so the
        // path stays open.
        for (int i = 0; i < 8; i++) {
            if (i == 2) {
                continue;
            }
            double angle = i * Math.PI / 4.0;
            int x = (int) Math.round(Math.cos(angle) * 10.0);
            int z = ENTRY_CENTER_Z + (int) Math.round(Math.sin(angle) * 10.0);
            for (int y = 1; y <= 5; y++) {
                put(blocks, center, x, y, z, y == 5 ? class_2246.field_10346 : class_2246.field_27114);
            }
        }
        // This ring at y = 6, radius 9.5 to 11, passes over the tops of the radius-10 pillars.
        for (int x = -11; x <= 11; x++) {
            for (int z = -11; z <= 11; z++) {
                double radius = Math.hypot(x, z);
                if (radius >= 9.5 && radius <= 11.0) {
                    put(blocks, center, x, 6, z + ENTRY_CENTER_Z, class_2246.field_10346);
                }
            }
        }

        // Eight pillars stand half a step off the axes at radius 28, with height 1 + floorMod(seed
        // + 3i, 5), which ranges from 1 to 5. For seed 7 and i = 1, floorMod(10, 5) = 0, giving
        // one block at y = 1 that is also the top and so gets field_10346.
        for (int i = 0; i < 8; i++) {
            double angle = (i + .5) * Math.PI / 4.0;
            int x = (int) Math.round(Math.cos(angle) * 28.0);
            int z = (int) Math.round(Math.sin(angle) * 28.0);
            int height = 1 + Math.floorMod(seed + i * 3, 5);
            for (int y = 1; y <= height; y++) {
                put(blocks, center, x, y, z, y == height ? class_2246.field_10346 : class_2246.field_27114);
            }
        }
        // Sixteen 2×2 columns run from y = 1 to 10 at radius 42, with field_10346 at both ends.
        for (int i = 0; i < 16; i++) {
            double angle = (i + .5) * Math.PI / 8.0;
            int x = (int) Math.round(Math.cos(angle) * 42.0);
            int z = (int) Math.round(Math.sin(angle) * 42.0);
            for (int y = 1; y <= 10; y++) {
                for (int dx = 0; dx < 2; dx++) {
                    for (int dz = 0; dz < 2; dz++) {
                        put(blocks, center, x + dx, y, z + dz,
                                y == 1 || y == 10 ? class_2246.field_10346 : class_2246.field_27114);
                    }
                }
            }
        }
        for (int x = -44; x <= 44; x++) {
            for (int z = -44; z <= 44; z++) {
                double radius = Math.sqrt(x * x + z * z);
                // The band from radius 41 to 44 covers the column cells, so the ring at y = 11 and
                // 12 rests on their tops. For example, the column at angle π/16 starts at (41, 8),
                // about 41.8 out.
                if (radius >= 41 && radius <= 44) {
                    put(blocks, center, x, 11, z, class_2246.field_10346);
                    put(blocks, center, x, 12, z, class_2246.field_10491);
                }
            }
        }

        // The bell is written last, so no section can replace it.
        put(blocks, center, 0, 1, 0, SkyAltarBlocks.CELESTIAL_BELL);
        // Entries come out in first-insertion order, so the island blocks lead the list.
        return blocks.entrySet().stream().map(e -> new Placement(e.getKey(), e.getValue())).toList();
    }

    /**
     * Picks the hall floor block by distance from the centre. There is a core disc under 2.5, a
     * band up to 5.5, two edge bands beyond 44, and between them rings that repeat every 10
     * blocks.
     */
    private static class_2248 ringFloor(double radius, double angle) {
        if (radius < 2.5) {
            return class_2246.field_27114;
        }
        if (radius < 5.5) {
            return class_2246.field_10225;
        }
        if (radius > 47.0) {
            return class_2246.field_10346;
        }
        if (radius > 44.0) {
            return class_2246.field_10225;
        }
        // lane is the offset within a 10-block repeat starting at radius 6; radius 20 gives lane
        // 4, which returns field_10346. For a radius between 5.5 and 6, Java's remainder is
        // negative, which falls into the first test.
        double lane = (radius - 6.0) % 10.0;
        if (lane < 0.8) {
            return class_2246.field_10384;
        }
        if (lane < 3.6) {
            return class_2246.field_10225;
        }
        if (lane < 4.8) {
            return class_2246.field_10346;
        }
        // Only lanes 6 to 8 vary around the circle: sin(8·angle + 0.12·radius) > 0.45 yields eight
        // patches per ring that shift with the radius.
        if (lane > 6 && lane < 8 && Math.sin(angle * 8.0 + radius * 0.12) > 0.45) {
            return class_2246.field_10225;
        }
        return lane < 7.2 ? class_2246.field_27114 : class_2246.field_10491;
    }

    /**
     * Lays one island as columns hanging down from y = -3 around (ox, oz); each column's height
     * comes from a dome plus lobes, then noise, and is at least 3.
     */
    private static void island(Map<class_2338, class_2680> out, class_2338 center, int ox, int oz,
                                int radius, int peak, int seed) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double r = Math.hypot(x, z) / radius;
                if (r > 1) continue;
                double topY = 3 + peak * .35 * Math.pow(1 - r, .6);
                // Lobe 0 is a wide central peak with scale 0.75. Lobes 1 to 6 sit 0.28 to 0.5 of
                // the radius out, at angles 2.399 rad apart, each with scale 0.38 and a height
                // factor of 0.6 to 1.0 from hash; topY keeps the highest.
                for (int i = 0; i < 7; i++) {
                    double angle = i * 2.399 + seed * .31;
                    double lobeDistance = i == 0 ? 0 : radius * (.28 + .22 * hash(i, seed, 9));
                    double cx = x - Math.cos(angle) * lobeDistance;
                    double cz = z - Math.sin(angle) * lobeDistance;
                    double peakR = Math.max(0, 1 - Math.hypot(cx, cz) / (radius * (i == 0 ? .75 : .38)));
                    topY = Math.max(topY, 3 + peak * (.6 + .4 * hash(i, seed, 2)) * Math.pow(peakR, .6));
                }
                // The broad noise is scaled by (1 - r), so it fades out at the rim, while the fine
                // noise adds up to ±2 everywhere.
                topY += (noise(x / 4.0, z / 4.0, seed) - .5) * 9.0 * (1 - r);
                topY += (noise(x / 1.7, z / 1.7, seed + 11) - .5) * 4.0;
                int height = Math.max(3, (int) Math.round(topY));
                for (int depth = 0; depth < height; depth++) {
                    // Block choice samples noise at (x + ox, z + oz) and drifts with depth, so
                    // seams continue across separate islands. field_10384 appears only below depth
                    // 8.
                    double seam = noise((x + ox) / 5.0 + depth * .035, (z + oz) / 5.0, seed + 17);
                    var block = seam > .68 ? class_2246.field_10225
                            : seam > .61 && depth > 8 ? class_2246.field_10384
                            : noise((x + ox) / 6.0, (z + oz) / 6.0 + depth * .08, seed + 3) > .45 ? class_2246.field_27114
                            : class_2246.field_10508;
                    // putIfAbsent keeps the block from whichever island wrote the position first.
                    out.putIfAbsent(center.method_10069(ox + x, -3 - depth, oz + z), block.method_9564());
                }
            }
        }
    }

    /**
     * Mixes the three ints in long arithmetic, where overflow just wraps, then maps the low 16
     * bits to 0.0 through 1.0 inclusive.
     */
    private static double hash(int x, int z, int seed) {
        long h = x * 341873128712L + z * 132897987541L + seed * 73428767L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535.0;
    }

    /**
     * Blends the hashes at the four surrounding lattice points by the smoothstep 3t² - 2t³, giving
     * continuous output between 0 and 1. floor puts negative inputs in the right cell, e.g. -0.25
     * gives ix = -1 and fx = 0.75.
     */
    private static double noise(double x, double z, int seed) {
        int ix = (int) Math.floor(x);
        int iz = (int) Math.floor(z);
        double fx = x - ix;
        double fz = z - iz;
        fx = fx * fx * (3 - 2 * fx);
        fz = fz * fz * (3 - 2 * fz);
        double a = hash(ix, iz, seed) * (1 - fx) + hash(ix + 1, iz, seed) * fx;
        double b = hash(ix, iz + 1, seed) * (1 - fx) + hash(ix + 1, iz + 1, seed) * fx;
        return a * (1 - fz) + b * fz;
    }

    /**
     * Unlike island, this replaces any earlier state, which is what lets the later sections of
     * plan override the earlier ones.
     */
    private static void put(Map<class_2338, class_2680> out, class_2338 center, int x, int y, int z,
                             class_2248 block) {
        out.put(center.method_10069(x, y, z), block.method_9564());
    }

    private CelestialTempleV3Builder() {}
}
