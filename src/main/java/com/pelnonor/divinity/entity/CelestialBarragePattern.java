/*
 * Builds timed lists of projectile shots for a boss barrage from an origin, a target and a pattern
 * number. Each formation builder works in its own frame: a forward unit vector toward the target
 * plus right and up vectors, with fallbacks when the frame would collapse. Builders return
 * immutable lists. ensemble merges several of them, shifting start ticks so the layers stagger.
 * Shots are either aimed, or marked fixed so their stored direction is kept.
 */
package com.pelnonor.divinity.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;

public final class CelestialBarragePattern {
    public static final int PRELUDE_TICKS = 60;
    public static final int ROUND_TICKS = 660;
    public static final int CYCLE_TICKS = 180;

    /**
     * One scheduled projectile. tick is when it appears. position and direction are where it
     * starts and where it heads. formationStart and ringOpen, when set, are extra points the shot
     * passes through first. aimed separates re-aimed shots from fixed ones.
     */
    public record Shot(int tick, int kind, class_243 position, class_243 direction, int waitTicks,
            int motion, class_243 formationStart, class_243 ringOpen, boolean aimed) {
        /** Aimed shot without a ring-open point. */
        public Shot(int tick, int kind, class_243 position, class_243 direction, int waitTicks,
                int motion, class_243 formationStart) {
            // Leaves ringOpen null, which is how ensemble later recognises a shot without an
            // opening ring.
            this(tick, kind, position, direction, waitTicks, motion, formationStart, null, true);
        }

        /** Aimed shot that first opens out to {@code ringOpen}. */
        public Shot(int tick, int kind, class_243 position, class_243 direction, int waitTicks,
                int motion, class_243 formationStart, class_243 ringOpen) {
            this(tick, kind, position, direction, waitTicks, motion, formationStart, ringOpen, true);
        }

        /**
         * Returns a copy that differs only in aimed being false; every area pattern below builds
         * aimed and then calls this.
         */
        public Shot fixed() {
            return new Shot(tick, kind, position, direction, waitTicks, motion, formationStart, ringOpen, false);
        }

        /**
         * Shifts only the start tick, so positions and waits stay relative to the original
         * schedule.
         */
        public Shot delayed(int delay) {
            return new Shot(tick + delay, kind, position, direction, waitTicks, motion, formationStart, ringOpen, aimed);
        }
    }

    /**
     * Uses the unit vector from origin toward target as the hemisphere's facing.
     */
    public static java.util.List<Shot> ensemble(int pattern, class_243 origin, class_243 target) {
        return ensemble(pattern, origin, target, target.method_1020(origin).method_1029());
    }

    /**
     * Combines the base pattern, the hemisphere, two sequence variants, selected field modes and a
     * side-mounted ring volley into one list of shots.
     */
    public static java.util.List<Shot> ensemble(int pattern, class_243 origin, class_243 target, class_243 beamDirection) {
        // Collects into a mutable list because ring shots may be stripped out before the immutable
        // copy is returned.
        ArrayList<Shot> ready = new ArrayList<>(create(pattern, origin, target));
        ready.addAll(hemisphere(origin, beamDirection));
        ready.addAll(sequence(pattern, origin, target));
        // Adds the next sequence shape 12 ticks later; with mode%3 rotating, pattern 0 adds rings
        // then walls, pattern 1 walls then horizontal rings.
        for (Shot shot : sequence(pattern + 1, origin, target)) ready.add(shot.delayed(12));
        for (int mode = 0; mode < 3; mode++) {
            // Mode 1 is always kept, mode 0 only when pattern%3 is 2, mode 2 only when it is 1;
            // e.g. pattern 4 gives modes 1 and 2. Java's % keeps the sign, so a negative pattern
            // gets only mode 1. Each kept mode is delayed by mode*12 ticks.
            if (mode != 1 && !(mode == 0 && pattern % 3 == 2) && !(mode == 2 && pattern % 3 == 1)) continue;
            for (Shot shot : field(mode, origin, target)) ready.add(shot.delayed(mode * 12));
        }
        // Flattens the aim to the horizontal plane; if origin and target share x and z this is
        // near zero, so +z is substituted.
        class_243 horizontal = target.method_1020(origin).method_18805(1.0D, 0.0D, 1.0D).method_1029();
        if (horizontal.method_1027() < 0.01D) horizontal = new class_243(0.0D, 0.0D, 1.0D);
        // A horizontal perpendicular to that direction, so the side volley sits beside the target
        // rather than between it and the origin.
        class_243 side = new class_243(-horizontal.field_1350, 0.0D, horizontal.field_1352);
        class_243 beamOrigin = target.method_1019(side.method_1021(10.0D)).method_1031(0.0D, 3.0D, 0.0D);
        // create(3, …) takes the ring branch, so every beam here has a non-null ringOpen and the
        // calls below are valid.
        for (Shot beam : create(3, beamOrigin, target)) {
            // Pulls each point toward beamOrigin by 0.3, shrinking the ring; the 8-block opening
            // radius becomes 2.4.
            class_243 mapped = beamOrigin.method_1019(beam.position().method_1020(beamOrigin).method_1021(0.3D));
            class_243 start = beamOrigin.method_1019(beam.formationStart().method_1020(beamOrigin).method_1021(0.3D));
            class_243 opened = beamOrigin.method_1019(beam.ringOpen().method_1020(beamOrigin).method_1021(0.3D));
            // Starts 40 ticks later, swaps the kinds (create gives the middle wave at tick 38 kind
            // 1, here kind 5, the others 1) and re-aims from the shrunken position.
            ready.add(new Shot(beam.tick() + 40, beam.tick() == 38 ? 5 : 1, mapped,
                    target.method_1020(mapped).method_1029(), beam.waitTicks(), beam.motion(), start, opened));
        }
        // Drops every shot with an opening ring: the create ring branch, sequence mode%3==0 and
        // the whole side volley. For example pattern 6 (6%4==2) and pattern 12 both lose them.
        if (pattern % 4 == 2 || Math.floorMod(pattern, 12) == 0) ready.removeIf(shot -> shot.ringOpen() != null);
        return List.copyOf(ready);
    }

    /** Fixed-direction area shots: a sphere burst, crossing walls, or horizontal rings. */
    public static java.util.List<Shot> field(int mode, class_243 origin, class_243 target) {
        // The switch below never falls through between cases, so each mode yields exactly one
        // shape.
        ArrayList<Shot> out = new ArrayList<>();
        switch (Math.floorMod(mode, 4)) {
            case 1 -> {
                // Four waves of 40 directions spread over a sphere; the 2.399963 radian step is
                // the golden angle, with waves rotated 0.23 rad apart.
                for (int wave = 0; wave < 4; wave++) for (int i = 0; i < 40; i++) {
                    // y runs evenly from 0.975 to -0.975, and radial keeps each direction at unit
                    // length.
                    double y = 1.0D - 2.0D * (i + 0.5D) / 40.0D, radial = Math.sqrt(1.0D - y * y);
                    double a = i * 2.399963D + wave * 0.23D;
                    class_243 dir = new class_243(Math.cos(a) * radial, y, Math.sin(a) * radial);
                    // Spawns 5 blocks out at ticks 12, 48, 84 and 120.
                    out.add(new Shot(12 + wave * 36, 0, origin.method_1019(dir.method_1021(5.0D)), dir, 24, 1, null).fixed());
                }
            }
            case 2 -> {
                for (int wave = 0; wave < 2; wave++) for (int column = -10; column <= 10; column++) {
                    int gap = wave == 0 ? -3 : 3;
                    // Skips three columns around the gap, leaving 18 columns by 2 rows, 36 shots
                    // per wall: column -3 in the first wall and 3 in the second.
                    if (Math.abs(column - gap) <= 1) continue;
                    for (int row = 0; row < 2; row++) {
                        // The first wall starts 48 blocks toward -z and travels +z; the second
                        // starts at -48 x and travels +x, so the two cross at the target at ticks
                        // 18 and 78.
                        class_243 pos = wave == 0 ? target.method_1031(column * 5.0D, 0.2D + row * 2.0D, -48.0D)
                                : target.method_1031(-48.0D, 0.2D + row * 2.0D, column * 5.0D);
                        out.add(new Shot(18 + wave * 60, 1, pos,
                                wave == 0 ? new class_243(0.0D, 0.0D, 1.0D) : new class_243(1.0D, 0.0D, 0.0D), 30, 0, null).fixed());
                    }
                }
            }
            default -> {
                // Reached for floorMod 0 or 3; only a raw mode of exactly 0 gets three waves, so
                // mode 4 still gets four.
                int waves = mode == 0 ? 3 : 4;
                // Centred over the origin horizontally but at the target's height, so the rings
                // sweep at target level.
                class_243 center = new class_243(origin.field_1352, target.field_1351 + 0.35D, origin.field_1350);
                for (int wave = 0; wave < waves; wave++) for (int row = 0; row < 2; row++) for (int i = 0; i < 24; i++) {
                    // 24 directions at 15° steps, each wave turned 7.5°, with the upper row nudged
                    // 0.045 rad and raised 0.9 blocks.
                    double angle = i * Math.PI / 12.0D + wave * Math.PI / 24.0D + row * 0.045D;
                    class_243 dir = new class_243(Math.cos(angle), 0.0D, Math.sin(angle));
                    out.add(new Shot(18 + wave * 34, 4, center.method_1019(dir.method_1021(2.5D)).method_1031(0.0D, row * 0.9D, 0.0D), dir, 24, 1, null).fixed());
                }
            }
        }
        return List.copyOf(out);
    }

    /** Seven waves of outward shots spread over the hemisphere facing {@code forward}. */
    public static java.util.List<Shot> hemisphere(class_243 origin, class_243 forward) {
        ArrayList<Shot> out = new ArrayList<>();
        class_243 f = forward.method_1029();
        // A zero forward gives a near-zero normalised result, so +z is substituted to keep the
        // basis defined.
        if (f.method_1027() < 0.01D) f = new class_243(0.0D, 0.0D, 1.0D);
        // Crosses with the x axis instead of y when forward is almost vertical, since a cross
        // product with a near-parallel axis would be close to zero.
        class_243 right = f.method_1036(Math.abs(f.field_1351) > 0.95D ? new class_243(1.0D, 0.0D, 0.0D) : new class_243(0.0D, 1.0D, 0.0D)).method_1029();
        class_243 up = right.method_1036(f).method_1029();
        // One kind per wave, indexed by the wave counter, so the array length must stay 7.
        int[] kinds = {0, 4, 5, 3, 1, 0, 4};
        for (int wave = 0; wave < 7; wave++) for (int i = 0; i < 56; i++) {
            // z goes from 0.5/56 to 55.5/56, so every direction has a positive forward part and
            // the 56 shots cover only the front half; r keeps the sum at unit length.
            double z = (i + 0.5D) / 56.0D, r = Math.sqrt(1.0D - z * z), a = i * 2.399963D + wave * 0.33D;
            class_243 dir = f.method_1021(z).method_1019(right.method_1021(r * Math.cos(a))).method_1019(up.method_1021(r * Math.sin(a)));
            // Starts 4 blocks out, with waves at ticks 12 through 144 in 22-tick steps.
            out.add(new Shot(12 + wave * 22, kinds[wave], origin.method_1019(dir.method_1021(4.0D)), dir, 24, 1, null).fixed());
        }
        return List.copyOf(out);
    }

    /** Three alternating shapes selected by {@code mode % 3}, four waves each. */
    public static java.util.List<Shot> sequence(int mode, class_243 origin, class_243 target) {
        ArrayList<Shot> out = new ArrayList<>();
        class_243 f = target.method_1020(origin).method_1029(); class_243 right = f.method_1036(new class_243(0.0D, 1.0D, 0.0D)).method_1029();
        // Falls back to +x when forward is vertical and the cross product with up vanishes.
        if (right.method_1027() < 0.01D) right = new class_243(1.0D, 0.0D, 0.0D);
        // Rings use 8 shots per wave, the other two shapes 12.
        class_243 up = right.method_1036(f).method_1029(); int count = mode % 3 == 0 ? 8 : 12;
        for (int wave = 0; wave < 4; wave++) for (int i = 0; i < count; i++) {
            double angle = i * Math.PI * 2.0D / count + wave * 0.24D;
            class_243 radial = right.method_1021(Math.cos(angle)).method_1019(up.method_1021(Math.sin(angle)));
            if (mode % 3 == 0) {
                // The shot opens out to radius 5 to 8 by wave, then closes onto a 1.5-radius ring
                // 5 blocks ahead, from where it is aimed at the target.
                class_243 open = origin.method_1019(radial.method_1021(5.0D + wave)), end = origin.method_1019(f.method_1021(5.0D)).method_1019(radial.method_1021(1.5D));
                out.add(new Shot(10 + wave * 16, 1, end, target.method_1020(end).method_1029(), 40, 1, origin, open));
            } else if (mode % 3 == 1) {
                // Integer division groups the 12 shots into four triples, a = 0, 90, 180 and 270°,
                // so one triple comes from each horizontal side.
                double a = (i / 3) * Math.PI * 2.0D / (count / 3);
                class_243 side = new class_243(Math.cos(a), 0.0D, Math.sin(a));
                // Each triple spawns 18 blocks from the target and 2 up.
                class_243 pos = target.method_1019(side.method_1021(18.0D)).method_1031(0.0D, 2.0D, 0.0D);
                // Aims inward, spread sideways by -0.4, 0 or +0.4 and swayed by sin(0.6·wave)·0.3
                // so successive waves sweep.
                class_243 dir = side.method_1021(-1.0D).method_1019(new class_243(-side.field_1350, 0.0D, side.field_1352).method_1021((i % 3 - 1) * 0.4D + Math.sin(wave * 0.6D) * 0.3D)).method_1029();
                out.add(new Shot(14 + wave * 22, 5, pos, dir, 24, 2, null).fixed());
            } else {
                // A horizontal ring at 30° steps, tilted up or down by 0.08 for the outer shots of
                // each triple.
                class_243 dir = new class_243(Math.cos(angle), 0.08D * (i % 3 - 1), Math.sin(angle)).method_1029();
                out.add(new Shot(12 + wave * 22, 4, new class_243(origin.field_1352, target.field_1351 + 1.0D, origin.field_1350).method_1019(dir.method_1021(3.0D)), dir, 24, 1, null).fixed());
            }
        }
        return List.copyOf(out);
    }

    private CelestialBarragePattern() {}

    /** Base formation for {@code pattern}, chosen by {@code pattern mod 4}. */
    public static java.util.List<Shot> create(int pattern, class_243 origin, class_243 target) {
        ArrayList<Shot> shots = new ArrayList<>();
        class_243 f = target.method_1020(origin).method_1029();
        // Substitutes +z when origin and target coincide, before the basis is built.
        if (f.method_1027() < 0.001D) f = new class_243(0.0D, 0.0D, 1.0D);
        class_243 right = f.method_1036(Math.abs(f.field_1351) > 0.95D ? new class_243(1, 0, 0) : new class_243(0, 1, 0)).method_1029();
        class_243 up = right.method_1036(f).method_1029();
        switch (Math.floorMod(pattern, 4)) {
            case 0 -> {
                // The layer loop runs only for layer 0, giving 12 pairs of mirrored shots.
                for (int i = 0; i < 12; i++) for (int side : new int[]{-1, 1}) for (int layer = 0; layer < 1; layer++) {
                    // Pairs move outward from 2.0 to 5.3 blocks and rise from -2 to 0.42, one step
                    // every 2 ticks from 18 to 40.
                    class_243 pos = origin.method_1019(right.method_1021(side * (2.0D + i * 0.3D)))
                            .method_1019(up.method_1021(-2.0D + i * 0.22D + layer * 0.6D));
                    shots.add(new Shot(18 + i * 2, 3, pos, f, 20 + layer * 6, 0, null));
                }
                // Two 3×9 fans; column·8° spans -32° to 32° across. The first fires at tick 76
                // from 5 blocks left, the second at 100 from 5 right.
                for (int wave = 0; wave < 2; wave++) for (int row = -1; row <= 1; row++) for (int column = -4; column <= 4; column++) {
                    class_243 dir = f.method_1019(right.method_1021(Math.tan(Math.toRadians(column * 8))))
                            .method_1019(up.method_1021(row * 0.2D)).method_1029();
                    shots.add(new Shot(76 + wave * 24, 0, origin.method_1019(right.method_1021((wave == 0 ? -1 : 1) * 5)), dir, 20, 1, null).fixed());
                }
            }
            case 1 -> {
                for (int wave = 0; wave < 3; wave++) for (int sample = 0; sample < 6; sample++) for (int edge = 0; edge < 5; edge++) {
                    // Stepping the angle by 4π/5 joins every second pentagon vertex, tracing a
                    // five-pointed star; each wave turns it 120°.
                    double a = wave * Math.PI * 2.0D / 3.0D + edge * Math.PI * 4.0D / 5.0D;
                    double b = a + Math.PI * 4.0D / 5.0D;
                    class_243 pa = right.method_1021(Math.cos(a)).method_1019(up.method_1021(Math.sin(a)));
                    class_243 pb = right.method_1021(Math.cos(b)).method_1019(up.method_1021(Math.sin(b)));
                    // Interpolating between vertices gives points along a chord, inside the unit
                    // circle, so the star edges sit within radius 7.
                    class_243 radial = pa.method_35590(pb, sample / 6.0D);
                    class_243 pos = origin.method_1019(radial.method_1021(7.0D));
                    // tick plus waitTicks is the same across a wave: sample 0 is 18+39 and sample
                    // 5 is 23+34, both 57.
                    shots.add(new Shot(18 + wave * 10 + sample, 4, pos, f.method_1019(radial.method_1021(0.28D)).method_1029(), 39 - sample, 1, null).fixed());
                }
            }
            case 2 -> {
                // Depth only changes waitTicks (20 or 21), so each position gets two shots one
                // tick apart.
                for (int column = 0; column < 11; column++) for (int row = -1; row <= 1; row++) for (int depth = 0; depth < 2; depth++) {
                    // Fans the 11 columns from -35° to 35° in 7° steps; ticks rise by 2 per
                    // column, so the fan sweeps sideways.
                    class_243 dir = f.method_1019(right.method_1021(Math.tan(Math.toRadians((column - 5) * 7)))).method_1019(up.method_1021(row * 0.22D)).method_1029();
                    shots.add(new Shot(18 + column * 2, 1, origin.method_1019(right.method_1021((column - 5) * 0.3D)).method_1019(up.method_1021(row * 0.7D)), dir, 20 + depth, 2, null).fixed());
                }
            }
            default -> {
                for (int wave = 0; wave < 3; wave++) for (int i = 0; i < 8; i++) {
                    double angle = i * Math.PI * 2.0D / 8.0D;
                    class_243 radial = right.method_1021(Math.cos(angle)).method_1019(up.method_1021(Math.sin(angle)));
                    class_243 opened = origin.method_1019(radial.method_1021(8.0D));
                    // Each shot starts near the origin (0.4 out), opens to radius 8, then closes
                    // to radius 1.6 six blocks ahead, from where it is aimed at the target.
                    class_243 closed = origin.method_1019(f.method_1021(6.0D)).method_1019(radial.method_1021(1.6D));
                    class_243 aim = target.method_1020(closed).method_1029();
                    // Three waves at ticks 18, 38 and 58; kind 1 only for the middle wave.
                    shots.add(new Shot(18 + wave * 20, wave == 1 ? 1 : 5, closed, aim, 40, 1, origin.method_1019(radial.method_1021(0.4D)), opened));
                }
            }
        }
        return java.util.List.copyOf(shots);
    }
}
