/*
 * Builds a flat line figure of rings, small glyph marks and one of five centre patterns, and
 * queues it as thin quads. The stroke list is computed once for each radius and variant pair,
 * stored in a static map, and reused by later draw calls. Each draw call only filters those
 * strokes by reveal and emits them twice: once at full alpha, then as a wider, faint glow in a
 * second queue slot. Both passes share one scale and spin set from reveal and time. line turns a
 * single segment into a double-sided quad, and warning uses it too.
 */
package com.pelnonor.divinity.client.render.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

public final class CelestialSigil {
    public static final class_2960 WHITE =
            class_2960.method_60655("winois-divinity", "textures/entity/celestial_portal_light.png");

    public static void draw(class_4587 matrices, class_11659 queue, float radius, float time, float opacity) {
        draw(matrices, queue, radius, time, opacity, 0);
    }

    /**
     * One segment of the figure. Its endpoints lie in the plane with third coordinate zero, width
     * is a half-width (corners sit at plus and minus width from each end), and color is 24-bit
     * with no alpha.
     */
    private record Stroke(class_243 start, class_243 end, double width, int color) {
    }

    /**
     * Point at the given angle in radians on a circle of this radius, with third coordinate zero.
     */
    private static class_243 polar(double radius, double angle) {
        return new class_243(Math.cos(angle) * radius, Math.sin(angle) * radius, 0);
    }

    private static void stroke(List<Stroke> list, class_243 start, class_243 end, double width, int color) {
        list.add(new Stroke(start, end, width, color));
    }

    /**
     * Joins count evenly spaced points, each to the point step places further on; the angle alone
     * handles wrap-around. With count 8 and step 3 this gives an eight-pointed star, and step 1
     * gives a plain regular polygon.
     */
    private static void polygon(List<Stroke> list, int count, int step, double radius, double phase, double width, int color) {
        for (int i = 0; i < count; i++) {
            stroke(list, polar(radius, phase + i * Math.PI * 2 / count), polar(radius, phase + (i + step) * Math.PI * 2 / count), width, color);
        }
    }

    /**
     * Cache key. Radius is compared exactly, so any two different float radii get separate
     * entries.
     */
    private record Key(float radius, int variant) {
    }

    // Stroke geometry per radius and variant, built once and reused
    private static final Map<Key, List<Stroke>> CACHE = new HashMap<>();

    private static List<Stroke> geometry(float radius, int variant) {
        // time is fixed at zero, so every phase term below is zero and the cached shape never
        // turns by itself; rotation comes only from the matrix rotation in draw.
        final float time = 0.0F;
        final var strokes = new ArrayList<Stroke>();
        final int[] colors = {0xBDEAFF, 0xFFFFFF, 0xFFE6A6, 0xE4D6FF};
        // A radius above 2 gives seven rings of 48 segments and 32 glyphs; 2 or less gives three
        // rings of 24 segments and 10 glyphs.
        final boolean large = radius > 2.0F;
        final int rings = large ? 7 : 3;
        final int segments = large ? 48 : 24;

        for (int ring = 0; ring < rings; ring++) {
            // Rings shrink inward in equal steps. On a large figure ring 6 sits at 1 − 6 × 0.09 =
            // 0.46 of the radius; on a small one ring 2 sits at 1 − 2 × 0.15 = 0.70.
            final double r = radius * (1.0 - ring * (large ? 0.09 : 0.15));
            final double phase = time * (ring % 2 == 0 ? 0.006 : -0.009);
            final int rgb = colors[ring % colors.length];

            for (int i = 0; i < segments; i++) {
                // On ring 1, indices whose value mod 8 is 6 or 7 are skipped, leaving dashes of
                // six segments with gaps of two.
                if (ring == 1 && i % 8 > 5) {
                    continue;
                }
                // Ring 0 is drawn twice as thick as the inner rings.
                stroke(strokes, polar(r, i * Math.PI * 2 / segments + phase), polar(r, (i + 1) * Math.PI * 2 / segments + phase), radius * (ring == 0 ? 0.012 : 0.006), rgb);
            }
        }

        final int glyphs = large ? 32 : 10;

        // Glyphs sit at 0.855 of the radius. n points outward and t along the circle, so the
        // strokes from p − n to p + n and on to p ± t form an arrow-like mark; even glyphs also
        // join p − n to p ± t.
        for (int i = 0; i < glyphs; i++) {
            final double a = i * Math.PI * 2 / glyphs + time * 0.005;
            final double r = radius * 0.855;
            final class_243 p = polar(r, a);
            final class_243 t = polar(radius * 0.027, a + Math.PI / 2);
            final class_243 n = polar(radius * 0.044, a);
            final int color = colors[i % colors.length];
            stroke(strokes, p.method_1020(n), p.method_1019(n), radius * 0.007, color);
            stroke(strokes, p.method_1019(n), p.method_1019(t), radius * 0.007, color);
            stroke(strokes, p.method_1019(n), p.method_1020(t), radius * 0.007, color);

            if (i % 2 == 0) {
                stroke(strokes, p.method_1020(n), p.method_1019(t), radius * 0.006, color);
                stroke(strokes, p.method_1020(n), p.method_1020(t), radius * 0.006, color);
            }
        }

        final double phase = -time * 0.01;
        final double r = radius * 0.6;
        final double w = radius * 0.009;

        // floorMod keeps negative variants in 0..4: variant −1 gives 4 and takes the default
        // pattern, and 7 gives 2.
        switch (Math.floorMod(variant, 5)) {
            case 0 -> {
                polygon(strokes, 8, 3, r, phase, w, 0xFFFFFF);
                polygon(strokes, 8, 3, r * 0.78, -phase, w * 0.7, 0xE4D6FF);
                polygon(strokes, 4, 1, r * 0.5, phase * 2, w, 0xFFE6A6);
            }

            case 1 -> {
                polygon(strokes, 3, 1, r, phase, w, 0xBDEAFF);
                polygon(strokes, 3, 1, r, phase + Math.PI, w, 0xFFE6A6);
                polygon(strokes, 6, 1, r * 0.5, -phase, w, 0xFFFFFF);
            }

            case 2 -> {
                polygon(strokes, 5, 2, r, phase, w, 0xFFFFFF);
                polygon(strokes, 5, 1, r * 0.72, -phase, w, 0xE4D6FF);
            }

            // Six circles of radius r × 0.5, each centred at distance r × 0.5 from the middle, so
            // every circle passes through the centre; each is built from 24 segments.
            case 3 -> {
                for (int petal = 0; petal < 6; petal++) {
                    final class_243 c = polar(r * 0.5, petal * Math.PI / 3 + phase);

                    for (int j = 0; j < 24; j++) {
                        stroke(strokes, c.method_1019(polar(r * 0.5, j * Math.PI / 12)), c.method_1019(polar(r * 0.5, (j + 1) * Math.PI / 12)), w * 0.65, colors[petal % colors.length]);
                    }
                }
            }

            // A six-point star joining every second vertex, plus six spokes from 0.2 r to r, each
            // with a small square at 0.23 r turned to the spoke's angle.
            default -> {
                polygon(strokes, 6, 2, r, phase, w, 0xFFE6A6);

                for (int i = 0; i < 6; i++) {
                    final double a = i * Math.PI / 3 + phase;
                    stroke(strokes, polar(r * 0.2, a), polar(r, a), w, 0xFFFFFF);
                    polygon(strokes, 4, 1, r * 0.23, a, w * 0.7, 0xBDEAFF);
                }
            }
        }

        // The unmodifiable copy is what gets cached and shared by every later draw with the same
        // key.
        return List.copyOf(strokes);
    }

    public static void draw(class_4587 matrices, class_11659 queue, float radius, float time, float opacity, int variant) {
        draw(matrices, queue, radius, time, opacity, variant, 1.0F);
    }

    public static void draw(class_4587 matrices, class_11659 queue, float radius, float time, float opacity, int variant, float reveal) {
        // Nearly transparent or unrevealed figures return before any cache lookup or matrix
        // change.
        if (opacity <= 0.01F || reveal <= 0.0F) {
            return;
        }

        // The raw variant goes into the key, so variants 0 and 5 build two identical lists.
        final List<Stroke> strokes = CACHE.computeIfAbsent(new Key(radius, variant), key -> geometry(key.radius(), key.variant()));
        // reveal is clamped at 1. At reveal 0.5, outer strokes show out to half the radius and the
        // figure scales to 0.35 + 0.65 × 0.5 = 0.675. The slack of 1.0E-6 keeps a rim stroke whose
        // computed length rounds just above the radius.
        final double visibleRadius = radius * Math.min(1.0F, reveal) + 1.0E-6;
        final double expansion = 0.35 + 0.65 * Math.min(1.0F, reveal);
        // This push pairs with the pop at the end. Scaling leaves the third axis at 1 because the
        // figure is flat, and the rotation of time × 0.006 radians turns by 6 radians at time
        // 1000.
        matrices.method_22903();
        matrices.method_22905((float) expansion, (float) expansion, 1.0F);
        matrices.method_22907(class_7833.field_40718.rotation(time * 0.006F));
        // Full-alpha pass in queue slot −1. Stroke width is multiplied by opacity, so fading thins
        // the lines instead of lowering alpha.
        queue.method_73529(-1).method_73483(matrices, class_12249.method_75994(WHITE), (entry, consumer) -> {
            for (final Stroke s : strokes) {
                // Inner strokes always show; outer ones only once inside the revealed radius
                if (Math.max(s.start.method_1033(), s.end.method_1033()) >= radius * 0.62
                        && (s.start.method_1033() > visibleRadius || s.end.method_1033() > visibleRadius)) {
                    continue;
                }
                line(entry, consumer, s.start, s.end, s.width * opacity, s.color, 255);
            }
        });
        // Wider, faint copy of the same strokes as a glow
        queue.method_73529(1).method_73483(matrices, class_12249.method_76014(WHITE), (entry, consumer) -> {
            for (final Stroke s : strokes) {
                if (Math.max(s.start.method_1033(), s.end.method_1033()) >= radius * 0.62
                        && (s.start.method_1033() > visibleRadius || s.end.method_1033() > visibleRadius)) {
                    continue;
                }
                // Glow width is a fixed 2.6 times the stroke width, and alpha is opacity × 70, so
                // full opacity gives 70 out of 255.
                line(entry, consumer, s.start, s.end, s.width * 2.6, s.color, (int) (opacity * 70.0F));
            }
        });
        matrices.method_22909();
    }

    /**
     * Draws 16 chords at radius 0.55, each spanning π/8, which closes a full circle turning by
     * time × 0.02 radians. It uses only the glow layer and applies no matrix change of its own.
     */
    public static void warning(class_4587 matrices, class_11659 queue, float time) {
        queue.method_73483(matrices, class_12249.method_76014(WHITE), (entry, consumer) -> {
            for (int i = 0; i < 16; i++) {
                final double a = i * Math.PI / 8 + time * 0.02;
                final double b = a + Math.PI / 8;
                line(entry, consumer, polar(0.55, a), polar(0.55, b), 0.012, 0xD8F4FF, 180);
            }
        });
    }

    public static void line(class_4587.class_4665 entry, class_4588 consumer, class_243 start, class_243 end, double width, int rgb, int alpha) {
        final class_243 delta = end.method_1020(start);
        // The side vector is delta turned a quarter turn in the plane, then set to length width.
        class_243 side = new class_243(-delta.field_1351, delta.field_1352, 0).method_1029().method_1021(width);

        // When the side vector comes out near zero, as for a segment whose ends coincide, a fixed
        // offset along the first axis keeps the quad from collapsing.
        if (side.method_1027() < 1.0E-8) {
            side = new class_243(width, 0, 0);
        }

        final class_243[] corners = {start.method_1019(side), start.method_1020(side), end.method_1020(side), end.method_1019(side)};

        // Emit the quad in both windings so it is visible from either side
        for (int face = 0; face < 2; face++) {
            for (int i = 0; i < 4; i++) {
                final class_243 point = corners[face == 0 ? i : 3 - i];
                // Alpha is packed into the top byte above the 24-bit colour, and every vertex uses
                // the same texture coordinate.
                consumer.method_56824(entry, (float) point.field_1352, (float) point.field_1351, (float) point.field_1350).method_39415(alpha << 24 | rgb).method_22913(0.5F, 0.5F).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(entry, 0.0F, 0.0F, 1.0F);
            }
        }
    }
}
