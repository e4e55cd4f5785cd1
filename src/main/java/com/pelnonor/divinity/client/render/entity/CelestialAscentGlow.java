/*
 * Adds a timed fire-and-star effect for CelestialPhantomRenderState instances whose combatStage is
 * 6 and combatTicks lie in 48 to 168. Each frame it poses a separate model with the same state and
 * walks its parts to place flames beside the min- and max-y faces of each large part and to find
 * the head and tail_end points. It then submits the flames and a tail wake in one callback and two
 * star layers in two more, all as double-sided quads whose brightness or alpha follows a strength
 * that ramps in and out.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.CelestialPhantomEntityModel;
import com.pelnonor.divinity.client.model.CelestialPhantomRenderState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10052;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_588;

import org.joml.Vector3f;

public final class CelestialAscentGlow extends class_3887<class_10052, class_588> {
    /**
     * Posed from each incoming state and used here only to sample part transforms and boxes; it is
     * never drawn.
     */
    private final CelestialPhantomEntityModel surface = new CelestialPhantomEntityModel();

    public CelestialAscentGlow(class_3883<class_10052, class_588> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10052 rawState, float limbSwing, float yaw) {
        if (!(rawState instanceof CelestialPhantomRenderState state)
                || state.combatStage != 6 || state.combatTicks < 48.0F || state.combatTicks > 168.0F) {
            return;
        }
        // Ramps from 0 at tick 48 to 1 at tick 108, holds, then falls from tick 143 to 0 at 168;
        // e.g. tick 78 gives 0.5 and tick 155.5 gives 0.5.
        float strength = Math.min(1.0F, (state.combatTicks - 48.0F) / 60.0F)
                * Math.max(0.0F, Math.min(1.0F, 1.0F - (state.combatTicks - 143.0F) / 25.0F));
        // Reached at exactly tick 168, where the fade-out factor is 0.
        if (strength <= 0.0F) {
            return;
        }
        // Applying this frame's state before the walk makes sampled positions match the current
        // pose.
        surface.method_33686(rawState);
        List<Flame> flames = new ArrayList<>();
        // One-element arrays let the callback overwrite these; if no path ends in /head or
        // /tail_end, the defaults (0,0,-1) and (0,0,2) are used.
        class_243[] head = {new class_243(0.0D, 0.0D, -1.0D)};
        class_243[] tail = {new class_243(0.0D, 0.0D, 2.0D)};
        // Starting from a fresh matrix stack keeps the collected points in the model's own space
        // rather than the caller's.
        surface.method_63512().method_35745(new class_4587(), (entry, path, index, part) -> {
            if (path.endsWith("/head"))
                head[0] = point(entry, (part.field_3645 + part.field_3648) / 32.0, (part.field_3644 + part.field_3647) / 32.0, part.field_3643 / 16.0 - 0.35D);
            if (path.endsWith("/tail_end"))
                tail[0] = point(entry, (part.field_3645 + part.field_3648) / 32.0, (part.field_3644 + part.field_3647) / 32.0, part.field_3646 / 16.0);
            // Eye, jaw and ribbon parts get no flames, though head and tail_end are still recorded
            // above.
            if (path.contains("eye") || path.contains("jaw") || path.contains("ribbon")) {
                return;
            }
            double x0 = part.field_3645 / 16.0;
            double x1 = part.field_3648 / 16.0;
            double y0 = part.field_3644 / 16.0;
            double y1 = part.field_3647 / 16.0;
            double z0 = part.field_3643 / 16.0;
            double z1 = part.field_3646 / 16.0;
            // Footprint in the x-z plane in square blocks; a 2 by 1 pixel box gives 0.0078 and is
            // skipped.
            double area = (x1 - x0) * (z1 - z0);
            if (area < 0.015D) {
                return;
            }
            // 16 flames per square block, clamped to 2 through 9; a 6 by 8 pixel box (0.1875)
            // gives 3.
            int count = Math.min(9, Math.max(2, (int) (area * 16.0)));
            for (int i = 0; i < count; i++) {
                double u = (i + 0.5D) / count;
                // The seed depends only on path, index and flame number, so each flame keeps the
                // same offset and flicker phase every frame.
                double seed = path.hashCode() * 0.001D + index * 7 + i * 2.399963D;
                double x = x0 + (x1 - x0) * u;
                // x sits at the centre of each of count equal slices, while z falls between 10%
                // and 90% of the depth.
                double z = z0 + (z1 - z0) * (0.5D + 0.4D * Math.sin(seed));
                // One flame 0.045 outside each y face; the normal is the transformed one-block y
                // step from the root, normalised, so it follows the part's rotation.
                for (int side = -1; side <= 1; side += 2) {
                    class_243 root = point(entry, x, side < 0 ? y0 - 0.045D : y1 + 0.045D, z);
                    class_243 normal = point(entry, x, (side < 0 ? y0 - 0.045D : y1 + 0.045D) + side, z).method_1020(root).method_1029();
                    // Width is 0.10 plus sqrt(area) times 0.15 capped at 0.16; length ranges from
                    // 0.55 to 1.05 depending on the seed.
                    flames.add(new Flame(root, normal, seed, 0.10D + Math.min(0.16D, Math.sqrt(area) * 0.15D), 0.55D + 0.5D * (0.5D + 0.5D * Math.sin(seed))));
                }
            }
        });
        queue.method_73529(1).method_73483(matrices, class_12249.method_76014(CelestialSigil.WHITE), (entry, buffer) -> {
            for (Flame fire : flames) {
                flame(entry, buffer, fire, state.combatTicks, strength);
            }
            wake(entry, buffer, tail[0], state.combatTicks, strength);
        });
        matrices.method_22903();
        // Stars run only before tick 108, in two passes: order 0 with method_75998 draws a
        // near-black full-size layer, order 1 the coloured layer at 86% size.
        queue.method_73529(0).method_73483(matrices, class_12249.method_75998(CelestialSigil.WHITE), (entry, buffer) -> { if (state.combatTicks < 108.0F) stars(entry, buffer, state.combatTicks, false, head[0]); });
        queue.method_73529(1).method_73483(matrices, class_12249.method_76014(CelestialSigil.WHITE), (entry, buffer) -> { if (state.combatTicks < 108.0F) stars(entry, buffer, state.combatTicks, true, head[0]); });
        matrices.method_22909();
    }

    /**
     * Sixteen points outlining a four-pointed star in unit space, tips at distance 1 on each axis
     * with narrow waists between, listed in order around the centre.
     */
    private static final double[][] CROSS = {{1,0},{.26,.065},{.115,.115},{.065,.26},{0,1},{-.065,.26},{-.115,.115},{-.26,.065},{-1,0},{-.26,-.065},{-.115,-.115},{-.065,-.26},{0,-1},{.065,-.26},{.115,-.115},{.26,-.065}};

    /**
     * Five minor stars at fixed seeded spots start at ticks 48, 51, 54, 57 and 60 and last 38
     * ticks; the major star sits at the head point, starting at tick 62 for 44 ticks.
     */
    private static void stars(class_4587.class_4665 entry, class_4588 buffer, float time, boolean glow, class_243 head) {
        int[] colors = {0x8FFFAB, 0xFFDF66, 0xFFFFFF, 0xDDC5FF, 0xA3E7FF};
        for (int i = 0; i < 6; i++) {
            boolean major = i == 5;
            double life = major ? 44 : 38;
            double age = time - (major ? 62 : 48 + i * 3.0D);
            if (age < 0 || age >= life) {
                continue;
            }
            double seed = i * 2.399963D;
            class_243 center = major ? head : new class_243(Math.sin(seed) * 6.0D, Math.cos(seed * 2.17D) * 3.5D, Math.sin(seed * 0.7D) * 5.0D);
            // Smoothstep growth over the first 8 ticks of age; age 4 gives u 0.5 and growth 0.5.
            double u = Math.min(1.0D, age / 8.0D);
            double growth = u * u * (3.0D - 2.0D * u);
            // The major star reaches 4.6; i 0 and 4 get 0.65 plus 0.18 per i%3, the rest 2.0 plus
            // 0.65 per i%3; e.g. i 4 gives 0.83, plus the 0.02 base.
            double size = 0.02D + growth * (major ? 4.6D : i % 4 == 0 ? 0.65D + (i % 3) * 0.18D : 2.0D + (i % 3) * 0.65D);
            // Spin accelerates for 6 ticks, then turns 0.13 radians per tick; both branches give
            // 0.465 and the same rate at age 6, so there is no jump.
            double angle = seed + (age <= 6.0D ? 0.025D * age + 0.105D * age * age / 12.0D : 0.465D + 0.13D * (age - 6.0D));
            // Fades in over 2 ticks and out over the last 10; a minor star at age 33 has 5 ticks
            // left and fade 0.5.
            double fade = Math.min(1.0D, age / 2.0D) * Math.min(1.0D, (life - age) / 10.0D);
            int alpha = (int) (255 * fade);
            int rgb = glow ? colors[i % colors.length] : 0x030303;
            double layerSize = size * (glow ? 0.86D : 1.0D);
            for (int j = 0; j < CROSS.length; j++) {
                class_243 p0 = crossPoint(center, CROSS[j], layerSize, angle);
                class_243 p1 = crossPoint(center, CROSS[(j + 1) % CROSS.length], layerSize, angle);
                // Each outline triangle is written in both windings so it shows from either side;
                // repeating the centre makes a quad from three points.
                for (int face = 0; face < 2; face++) {
                    class_243 a = face == 0 ? p0 : p1;
                    class_243 b = face == 0 ? p1 : p0;
                    vertex(entry, buffer, center, glow ? 0xFFFFFF : rgb, alpha);
                    vertex(entry, buffer, a, rgb, alpha);
                    vertex(entry, buffer, b, rgb, alpha);
                    vertex(entry, buffer, center, glow ? 0xFFFFFF : rgb, alpha);
                }
            }
            // A 40-segment circle at 1.1 times the star size, with line width proportional to
            // size.
            for (int j = 0; j < 40; j++) {
                double a = Math.PI * 2 * j / 40;
                double b = Math.PI * 2 * (j + 1) / 40;
                CelestialSigil.line(entry, buffer, center.method_1031(Math.cos(a) * size * 1.1D, Math.sin(a) * size * 1.1D, 0.0D), center.method_1031(Math.cos(b) * size * 1.1D, Math.sin(b) * size * 1.1D, 0.0D), size * (glow ? 0.009D : 0.02D), rgb, alpha);
            }
            // From age 5 to 11 an outline grows from 1.12 to 1.42 of size, its alpha following a
            // half sine that peaks at age 8.
            if (age >= 5.0D && age <= 11.0D) {
                double pulse = Math.sin((age - 5.0D) / 6.0D * Math.PI);
                double outer = 1.12D + (age - 5.0D) * 0.05D;
                for (int j = 0; j < CROSS.length; j++) {
                    CelestialSigil.line(entry, buffer, crossPoint(center, CROSS[j], size * outer, angle), crossPoint(center, CROSS[(j + 1) % CROSS.length], size * outer, angle), size * (glow ? 0.012D : 0.025D), glow ? 0xFFFFFF : 0x030303, (int) (alpha * pulse));
                }
            }
        }
    }

    /**
     * Rotates a unit outline point by a in the x-y plane, scales it and offsets it from center; z
     * is unchanged.
     */
    private static class_243 crossPoint(class_243 center, double[] p, double size, double a) {
        return center.method_1031((p[0] * Math.cos(a) - p[1] * Math.sin(a)) * size, (p[0] * Math.sin(a) + p[1] * Math.cos(a)) * size, 0.0D);
    }

    private static void vertex(class_4587.class_4665 entry, class_4588 buffer, class_243 p, int color, int alpha) {
        // Alpha is shifted into the top byte and OR-ed with color, so callers pass a 24-bit colour
        // without alpha.
        buffer.method_56824(entry, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350).method_39415((alpha << 24) | color).method_22913(0.5F, 0.5F).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0, 0, 1);
    }

    /**
     * Uses only the entry's position matrix, giving coordinates in the space of the stack the
     * traversal started from.
     */
    private static class_243 point(class_4587.class_4665 entry, double x, double y, double z) {
        Vector3f p = entry.method_23761().transformPosition(new Vector3f((float) x, (float) y, (float) z));
        return new class_243(p.x, p.y, p.z);
    }

    private record Flame(class_243 root, class_243 normal, double seed, double width, double length) {}

    private static void flame(class_4587.class_4665 entry, class_4588 buffer, Flame particle, float time, float strength) {
        // Flames trail toward +z; across is perpendicular to the normal and that trail, falling
        // back to +x when the result is near zero length because the normal points along z.
        class_243 backward = new class_243(0.0D, 0.0D, 1.0D);
        class_243 across = particle.normal.method_1036(backward).method_1029();
        if (across.method_1027() < 0.1D) {
            across = new class_243(1.0D, 0.0D, 0.0D);
        }
        double flicker = 0.80D + 0.20D * Math.sin(time * 0.19D + particle.seed);
        // Length flickers between 80% and 100% and scales from 40% at strength 0 to full at
        // strength 1.
        double length = particle.length * flicker * (0.40D + 0.60D * strength);
        for (int layer = 0; layer < 3; layer++) {
            for (int j = 0; j < 8; j++) {
                // Three overlaid layers of 8 segments: the darkest colour widest at 1.65, the
                // brightest narrowest at 0.38.
                double scale = layer == 0 ? 1.65D : layer == 1 ? 1.0D : 0.38D;
                class_243[] pts = new class_243[4];
                double[] heat = new double[4];
                for (int k = 0; k < 4; k++) {
                    // k 0 and 1 lie at the segment start and k 2 and 3 at its end; k 0 and 3 take
                    // the negative across side, so the four points go round the quad's edge.
                    double t = (j + (k >= 2 ? 1 : 0)) / 8.0D;
                    double rise = Math.sin(t * Math.PI * 0.8D) * (0.13D + 0.12D * Math.sin(particle.seed + time * 0.13D));
                    class_243 center = particle.root.method_1019(backward.method_1021(t * length)).method_1019(particle.normal.method_1021(0.025D + rise + t * 0.10D)).method_1019(across.method_1021(Math.sin(t * 5.0D - time * 0.21D + particle.seed) * 0.10D * t));
                    // Width tapers to 0 at the tip by (1-t)^1.3 with a ripple that travels over
                    // time.
                    double width = particle.width * scale * Math.pow(1.0D - t, 1.30D) * (0.70D + 0.30D * Math.sin(t * 7.0D - time * 0.25D + particle.seed));
                    pts[k] = center.method_1019(across.method_1021((k == 0 || k == 3 ? -1 : 1) * width));
                    // Heat drops toward the tip and with strength; quad scales the colour channels
                    // by it, so flames darken rather than turn transparent.
                    heat[k] = (1.0D - t) * strength;
                }
                int rgb = layer == 0 ? 0x6C2503 : layer == 1 ? 0xC98218 : 0xFFE5A0;
                quad(entry, buffer, pts, rgb, heat);
            }
        }
    }

    /**
     * Writes the points in order and then reversed so the quad shows from both sides; heat must
     * stay in 0 to 1 for each scaled channel to fit its byte.
     */
    private static void quad(class_4587.class_4665 entry, class_4588 buffer, class_243[] p, int rgb, double[] heat) {
        for (int face = 0; face < 2; face++) {
            for (int i = 0; i < 4; i++) {
                int k = face == 0 ? i : 3 - i;
                double h = heat[k];
                int col = ((int) (((rgb >> 16) & 255) * h) << 16) | ((int) (((rgb >> 8) & 255) * h) << 8) | (int) ((rgb & 255) * h);
                vertex(entry, buffer, p[k], col, 255);
            }
        }
    }

    /**
     * Five ribbons, fanned at 36-degree steps over a half-turn, each trail 36 segments along +z
     * from the tail point; only ribbon 0 uses the pale colour.
     */
    private static void wake(class_4587.class_4665 entry, class_4588 buffer, class_243 root, float time, float strength) {
        for (int ribbon = 0; ribbon < 5; ribbon++) {
            for (int j = 0; j < 36; j++) {
                class_243[] p = new class_243[4];
                double[] heat = new double[4];
                double angle = ribbon * Math.PI / 5.0D;
                class_243 side = new class_243(Math.cos(angle), Math.sin(angle), 0.0D);
                for (int k = 0; k < 4; k++) {
                    double t = (j + (k >= 2 ? 1 : 0)) / 36.0D;
                    double z = t * 32.0D;
                    // z reaches 32 at t 1 while width shrinks by (1-t)^2.4; at t 0.5 it is about
                    // 19% of the base.
                    double width = (0.24D + 0.05D * Math.sin(time * 0.15D + z)) * Math.pow(1.0D - t, 2.40D);
                    class_243 center = root.method_1031(Math.sin(z * 0.45D - time * 0.16D) * 0.13D * t, Math.sin(z * 0.32D - time * 0.12D) * 0.09D * t, z);
                    p[k] = center.method_1019(side.method_1021((k == 0 || k == 3 ? -1 : 1) * width));
                    heat[k] = strength * Math.pow(1.0D - t, 0.8D);
                }
                quad(entry, buffer, p, ribbon == 0 ? 0xFFE6A1 : 0xA75B0C, heat);
            }
        }
    }
}
