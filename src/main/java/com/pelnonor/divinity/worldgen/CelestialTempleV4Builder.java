/*
 * Produces an ordered list of block placements for a floating ruin around a center position. The
 * ruin has noise-shaped islands below y = -3, a hall floor of radius 64 measured from block
 * centres, a corridor toward negative z and an entrance platform at z = -139. It also has pillar
 * and column rings, a raised rim, curved seams across the floor and a bell. All sections write
 * into one LinkedHashMap keyed by position, where put replaces earlier states but a position keeps
 * its first place in iteration order; only island uses putIfAbsent. hash and noise depend only on
 * their arguments.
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

/** Revision 4 of the Celestial Ruin plan, with a larger hall than V3. */
public final class CelestialTempleV4Builder {
    public static final int REVISION = 4;
    /**
     * The corridor runs from here to z = -64, the hall's edge. -127 is also the platform's rim,
     * since -139 + 12 = -127.
     */
    public static final int CORRIDOR_START = -127;
    public static final int ENTRY_CENTER_Z = -139;
    /**
     * PILLAR_RADIUS places the eight short pillars. HALL_RADIUS sets the floor disc, the
     * corridor's inner end, the rim and ringFloor's edge bands.
     */
    public static final int PILLAR_RADIUS = 38;
    public static final int HALL_RADIUS = 64;

    public record Placement(class_2338 pos, class_2680 state) {}

    public static List<Placement> plan(class_2338 center, int seed) {
        Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
        final int hall = HALL_RADIUS;

        // Islands go first and stay at y = -3 and below, under every later section.
        island(blocks, center, 0, 0, hall, 78, seed);
        island(blocks, center, 0, ENTRY_CENTER_Z, 12, 25, seed + 79);
        // Stones sit at z = -74, -90 and -106, since -122 fails the test. Their peaks are 16, 14
        // and 19 from floorMod values 3, 1 and 6.
        for (int z = -74; z >= -118; z -= 16) {
            island(blocks, center, 0, z, 5, 13 + Math.floorMod(z, 7), seed - z);
        }

        // Ring floor, with the radius measured from block centres.
        for (int x = -hall; x < hall; x++) {
            for (int z = -hall; z < hall; z++) {
                // x and z run from -64 to 63 and the test uses cell centres, which keeps the disc
                // symmetric. At z = 0, both x = 63 and x = -64 give 63.5² + 0.25 = 4032.5 ≤ 4096.
                double radiusSq = (x + .5) * (x + .5) + (z + .5) * (z + .5);
                if (radiusSq > hall * hall) {
                    continue;
                }
                put(blocks, center, x, -2, z, class_2246.field_10508);
                put(blocks, center, x, -1, z, class_2246.field_27114);
                double radius = Math.sqrt(radiusSq);
                // The angle uses the integer cell (x, z) while the radius uses its centre; only
                // ringFloor's sine lane reads the angle.
                put(blocks, center, x, 0, z, ringFloor(radius, Math.atan2(z, x)));
            }
        }
        // Every corridor cell at z = -64 lies inside the disc (e.g. 3.5² + 63.5² = 4044.5 for x =
        // 3), so the corridor's last row replaces that floor.
        for (int z = CORRIDOR_START; z <= -hall; z++) {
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
                // Keeps radius 12 and under, so after the shift the platform spans z = -151 to
                // -127.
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
        // The landing rows from z = -129 to -127 come after the platform and corridor and replace
        // their y = -1 and y = 0 blocks.
        for (int x = -3; x <= 3; x++) {
            for (int z = -129; z <= -127; z++) {
                put(blocks, center, x, -1, z, class_2246.field_10508);
                put(blocks, center, x, 0, z, Math.abs(x) == 3 ? class_2246.field_10346 : class_2246.field_27114);
            }
        }
        // i = 2 is skipped because angle π/2 lands at x = 0, z = -139 + 10 = -129, on the landing,
        // which leaves the way in open.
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
        for (int x = -11; x <= 11; x++) {
            for (int z = -11; z <= 11; z++) {
                double radius = Math.hypot(x, z);
                // A ring at y = 6 spanning radius 9.5 to 11 passes over the radius-10 pillars.
                if (radius >= 9.5 && radius <= 11.0) {
                    put(blocks, center, x, 6, z + ENTRY_CENTER_Z, class_2246.field_10346);
                }
            }
        }

        for (int i = 0; i < 8; i++) {
            double angle = (i + .5) * Math.PI / 4.0;
            int x = (int) Math.round(Math.cos(angle) * PILLAR_RADIUS);
            int z = (int) Math.round(Math.sin(angle) * PILLAR_RADIUS);
            // Height is 1 to 5; for seed 7 and i = 1, floorMod(10, 5) = 0 gives one block at y =
            // 1, which is both the bottom and the top and so is field_10346.
            int height = 1 + Math.floorMod(seed + i * 3, 5);
            for (int y = 1; y <= height; y++) {
                put(blocks, center, x, y, z, y == height ? class_2246.field_10346 : class_2246.field_27114);
            }
        }
        // Sixteen 2×2 columns at radius 56 run from y = 1 to 14. The second pass further down
        // replaces their blocks at y = 1, 13 and 14.
        for (int i = 0; i < 16; i++) {
            double angle = (i + .5) * Math.PI / 8.0;
            int x = (int) Math.round(Math.cos(angle) * 56.0);
            int z = (int) Math.round(Math.sin(angle) * 56.0);
            for (int y = 1; y <= 14; y++) {
                for (int dx = 0; dx < 2; dx++) {
                    for (int dz = 0; dz < 2; dz++) {
                        put(blocks, center, x + dx, y, z + dz,
                                y == 1 || y == 14 ? class_2246.field_10346 : class_2246.field_27114);
                    }
                }
            }
        }

        // rim is 59, so the band from radius 55 to 59 at y = 15 and 16 sits on the column tops at
        // y = 14. For example, the column at angle π/16 starts at (55, 11), about 56.1 out.
        final int rim = hall - 5;
        for (int x = -rim; x <= rim; x++) {
            for (int z = -rim; z <= rim; z++) {
                double radius = Math.sqrt(x * x + z * z);
                if (radius >= rim - 4 && radius <= rim) {
                    put(blocks, center, x, 15, z, class_2246.field_10346);
                    put(blocks, center, x, 16, z, class_2246.field_10491);
                }
            }
        }

        // Four spiral seams across the hall floor.
        for (int x = -hall + 4; x <= hall - 4; x++) {
            for (int z = -hall + 4; z <= hall - 4; z++) {
                double cx = x + .5;
                double cz = z + .5;
                double radius = Math.hypot(cx, cz);
                double angle = Math.atan2(cz, cx);
                // A cell turns field_10346 where sin(4·angle + 0.018·radius) is within 0.035 of
                // zero, between radius 9 and 54. Zeros repeat every π/4 of angle, and the radius
                // term bends each arm into a spiral. Because this runs after the floor, it
                // replaces y = 0 blocks.
                if (radius > 9 && radius < hall - 10
                        && Math.abs(Math.sin(angle * 4.0 + radius * .018)) < .035) {
                    put(blocks, center, x, 0, z, class_2246.field_10346);
                }
            }
        }

        // Revisits the sixteen column positions with a 4×4 footprint (dx and dz from -1 to 2
        // around the 2×2 core). It writes field_10346 at y = 1, field_10225 at y = 13 and
        // field_27114 at y = 14, replacing the core's top blocks written earlier.
        for (int i = 0; i < 16; i++) {
            double a = (i + .5) * Math.PI / 8.0;
            int x = (int) Math.round(Math.cos(a) * 56.0);
            int z = (int) Math.round(Math.sin(a) * 56.0);
            for (int dx = -1; dx <= 2; dx++) {
                for (int dz = -1; dz <= 2; dz++) {
                    put(blocks, center, x + dx, 1,
                            z + dz, class_2246.field_10346);
                    put(blocks, center, x + dx, 13, z + dz, class_2246.field_10225);
                    put(blocks, center, x + dx, 14, z + dz, class_2246.field_27114);
                }
            }
        }

        // Written last so that no later put replaces the bell.
        put(blocks, center, 0, 1, 0, SkyAltarBlocks.CELESTIAL_BELL);
        return blocks.entrySet().stream().map(e -> new Placement(e.getKey(), e.getValue())).toList();
    }

    /**
     * Picks the floor block by distance from the centre: a core disc, a band up to 5.5, edge bands
     * beyond 59 and 62.5 taken from HALL_RADIUS, and 13-block repeating rings between.
     */
    private static class_2248 ringFloor(double radius, double angle) {
        if (radius < 2.5) {
            return class_2246.field_27114;
        }
        if (radius < 5.5) {
            return class_2246.field_10225;
        }
        if (radius > HALL_RADIUS - 1.5) {
            return class_2246.field_10346;
        }
        if (radius > HALL_RADIUS - 5.0) {
            return class_2246.field_10225;
        }
        // For radius 20, lane is 14 % 13 = 1, which returns field_10225; for radius 30, lane 11
        // passes every test and ends at field_10491. A radius between 5.5 and 6 gives a negative
        // lane, which hits the first test.
        double lane = (radius - 6.0) % 13.0;
        if (lane < .8) {
            return class_2246.field_10384;
        }
        if (lane < 4.2) {
            return class_2246.field_10225;
        }
        if (lane < 5.4) {
            return class_2246.field_10346;
        }
        // Lanes 7 to 10 split into eight patches around the circle where the sine exceeds 0.45.
        if (lane > 7 && lane < 10 && Math.sin(angle * 8.0 + radius * .12) > .45) {
            return class_2246.field_10225;
        }
        return lane < 9.2 ? class_2246.field_27114 : class_2246.field_10491;
    }

    // —— terrain noise, same as V3 ——
    private static void island(Map<class_2338, class_2680> out, class_2338 center, int ox, int oz,
                                int radius, int peak, int seed) {
        // Each disc cell becomes a column from y = -3 downward, whose height is a dome and seven
        // lobes, perturbed by noise and clamped to at least 3.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double r = Math.hypot(x, z) / radius;
                if (r > 1) continue;
                double topY = 3 + peak * .35 * Math.pow(1 - r, .6);
                for (int i = 0; i < 7; i++) {
                    double angle = i * 2.399 + seed * .31;
                    // Lobes 1 to 6 sit 0.28 to 0.5 radii out at 2.399 rad steps and are taller by
                    // 0.6 to 1.0 of peak; lobe 0 stays central with the wider 0.75 scale.
                    double lobeDistance = i == 0 ? 0 : radius * (.28 + .22 * hash(i, seed, 9));
                    double cx = x - Math.cos(angle) * lobeDistance;
                    double cz = z - Math.sin(angle) * lobeDistance;
                    double peakR = Math.max(0, 1 - Math.hypot(cx, cz) / (radius * (i == 0 ? .75 : .38)));
                    topY = Math.max(topY, 3 + peak * (.6 + .4 * hash(i, seed, 2)) * Math.pow(peakR, .6));
                }
                // Broad noise of ±4.5 fades with (1 - r) toward the rim, and fine noise adds ±2
                // everywhere.
                topY += (noise(x / 4.0, z / 4.0, seed) - .5) * 9.0 * (1 - r);
                topY += (noise(x / 1.7, z / 1.7, seed + 11) - .5) * 4.0;
                int height = Math.max(3, (int) Math.round(topY));
                for (int depth = 0; depth < height; depth++) {
                    // Noise for block choice uses world-relative (x + ox, z + oz) plus depth, so
                    // the pattern continues from island to island.
                    double seam = noise((x + ox) / 5.0 + depth * .035, (z + oz) / 5.0, seed + 17);
                    var block = seam > .68 ? class_2246.field_10225
                            : seam > .61 && depth > 8 ? class_2246.field_10384
                            : noise((x + ox) / 6.0, (z + oz) / 6.0 + depth * .08, seed + 3) > .45 ? class_2246.field_27114
                            : class_2246.field_10508;
                    // If islands overlap, the first one written keeps the position.
                    out.putIfAbsent(center.method_10069(ox + x, -3 - depth, oz + z), block.method_9564());
                }
            }
        }
    }

    /**
     * Long arithmetic wraps on overflow, and the low 16 bits become a value from 0.0 to 1.0
     * inclusive.
     */
    private static double hash(int x, int z, int seed) {
        long h = x * 341873128712L + z * 132897987541L + seed * 73428767L;
        h = (h ^ (h >>> 13)) * 1274126177L;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535.0;
    }

    /**
     * Smoothstep-weighted blend of the corner hashes, so the result stays between 0 and 1 and
     * changes continuously.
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
     * Overwrites any earlier state, which is why the order of the sections in plan decides the
     * result.
     */
    private static void put(Map<class_2338, class_2680> out, class_2338 center, int x, int y, int z,
                             class_2248 block) {
        out.put(center.method_10069(x, y, z), block.method_9564());
    }

    private CelestialTempleV4Builder() {}
}
