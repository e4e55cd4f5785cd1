/*
 * Builds and animates a jointed winged model for the celestial phantom. createRoot assembles a
 * fixed part tree: body, a head with jaw and eyes, a three-part tail chain, two twelve-segment
 * tail ribbons, two four-joint wings that each end in an eight-segment ribbon, and two empty
 * marker parts. method_33686 poses that tree from a render state. Parts are found again by name
 * through method_32086, so every name in createRoot must match the lookup strings in the posing
 * code. Idle flap, tail sway and ribbon flutter come first, then at most one of the death,
 * entrance, dash or flight branches, and flight stacks banking, climbing, ribbon inertia, rolls
 * and a combat pose on top. Some steps add to the angles earlier steps left and others assign them
 * from each part's rest transform, so call order decides which motion shows; eyeBrightness is the
 * only per-instance value kept between calls.
 */
package com.pelnonor.divinity.client.model;

import java.util.List;
import java.util.Map;

import net.minecraft.class_10052;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_5603;
import net.minecraft.class_588;
import net.minecraft.class_630;

/**
 * Extends class_588 with the tree from createRoot. Every pose method reaches parts through
 * method_63512 followed by name lookups, so they all expect exactly that tree layout.
 */
public final class CelestialPhantomEntityModel extends class_588 {
    /**
     * The UV rectangles in box are computed against a 64 by 64 texture, so this image has to keep
     * that size for the face mapping to line up.
     */
    public static final class_2960 TEXTURE =
            class_2960.method_60655("winois-divinity", "textures/entity/celestial_phantom.png");
    /**
     * Set back to 1 at the start of each method_33686 call, lowered only by applyStun and read
     * through getEyeBrightness, so it reflects the most recent pose pass.
     */
    private float eyeBrightness = 1f;

    /**
     * Builds the model with the emissive step skipped, leaving field_38456 as createRoot left it.
     */
    public CelestialPhantomEntityModel() {
        this(false);
    }

    /**
     * With emissive true, field_38456 is set to true on everything method_32088 yields from the
     * root. It is then turned back to false for what method_32088 yields from each tail ribbon
     * root and each wing ribbon root, and for each eye glow part. The lookups walk the exact
     * chains from createRoot (body, left_wing_base, left_wing_tip, left_wing_middle,
     * left_wing_outer, left_wing_ribbon), so renaming or reparenting a part there needs the same
     * change here.
     */
    public CelestialPhantomEntityModel(boolean emissive) {
        // createRoot makes new parts on each call, so the field_38456 changes below touch only
        // this instance's tree.
        super(createRoot());
        if (!emissive) return;
        this.method_63512().method_32088().forEach(part -> part.field_38456 = true);
        class_630 body = this.method_63512().method_32086("body");
        for (String side : new String[]{"left", "right"}) {
            body.method_32086("tail_base").method_32086(side + "_ribbon").method_32088()
                    .forEach(part -> part.field_38456 = false);
            body.method_32086(side + "_wing_base").method_32086(side + "_wing_tip")
                    .method_32086(side + "_wing_middle").method_32086(side + "_wing_outer")
                    .method_32086(side + "_wing_ribbon").method_32088()
                    .forEach(part -> part.field_38456 = false);
            // Only the glow part is assigned here. Its parent eye slant is not touched in this
            // loop and keeps the value from the pass over the root.
            body.method_32086("head").method_32086(side + "_eye_slant").method_32086(side + "_eye_glow").field_38456 = false;
        }
    }

    /**
     * Builds the tree from the leaves up, because each parent takes its named children at
     * construction, so a child has to exist before its parent. Each part is placed through
     * transform right after it is made. The result is an unnamed root whose single child is body.
     */
    public static class_630 createRoot() {
        // A part is a list of boxes plus a map of named children. rear_body has one box and no
        // children.
        class_630 rearBody = new class_630(List.of(box(-3F, -2F, -6.56F, 5F, 3F, 7.38F, new float[]{
                10, 8, 15, 17, 10, 26, 15, 17, 0, 17, 9, 20,
                9, 17, 14, 20, 14, 17, 23, 20, 23, 17, 28, 20
        })), Map.ofEntries());
        // transform sets the offset and angles relative to the parent. rear_body sits 7.56 along z
        // from body's origin, unrotated.
        transform(rearBody, 0, 0, 7.56F, 0, 0, 0);

        // tail_middle is a direct child of tail_base and is not in the tail_base, tail_tip,
        // tail_end chain that the sway, turn and roll code walks.
        class_630 tailMiddle = new class_630(List.of(box(-2.66667F, 0, 0, 4, 2.3F, 5, new float[]{
                11, 20, 14, 26, 11, 25, 14, 19, 3, 26, 9, 28,
                9, 26, 12, 28, 12, 26, 18, 28, 18, 26, 21, 28
        })), Map.ofEntries());
        transform(tailMiddle, 0.16667F, 0.15F, 4, 0, 0, 0);

        // tail_end is the last link of the animated tail chain and has no children.
        class_630 tailEnd = new class_630(List.of(box(-1, 0, 0, 1, 1, 8.4F, new float[]{
                10, 29, 11, 35, 11, 35, 12, 29, 4, 35, 10, 36,
                10, 35, 11, 36, 11, 35, 17, 36, 17, 35, 18, 36
        })), Map.ofEntries());
        transform(tailEnd, 0.16667F, 0.25F, 13.8F, 0, 0, 0);

        // tail_tip owns tail_end, which gives the three-part chain that applyFlightTurn walks by
        // index: 0 is tail_base, 1 is tail_tip, 2 is tail_end.
        class_630 tailTip = new class_630(List.of(box(-1.33333F, 0, 0, 2, 1.5F, 13.8F, new float[]{
                11, 20, 14, 26, 11, 26, 14, 20, 3, 26, 9, 28,
                9, 26, 12, 28, 12, 26, 18, 28, 18, 26, 21, 28
        })), Map.ofEntries(Map.entry("tail_end", tailEnd)));
        transform(tailTip, -0.16667F, 0.8F, 9, 0, 0, 0);

        // Tail ribbon segments are built from the far end inward. left_ribbon_11 has no children
        // and each lower number holds the next, so the chain runs left_ribbon, left_ribbon_1 up to
        // left_ribbon_11: twelve segments, matching the length 12 given to flutter,
        // applyRibbonInertia and groundRibbon. Each box starts at minus half its width, which
        // centres it on x, and the width narrows toward the end, from 1.305 at the root to 0.2349
        // here.
        class_630 leftRibbon11 = new class_630(List.of(box(-0.11745F, -0.06F, -0.1518F, 0.2349F, 0.12F, 10.73985F, new float[]{
                59.15F, 48.85F, 59.85F, 48.15F, 59.15F, 48.85F, 59.85F, 48.15F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F
        })), Map.ofEntries());
        // Each child segment sits 10.43625 along z, less than the 10.73985 box depth, and the box
        // begins 0.1518 behind its origin. Neighbouring boxes therefore overlap by about 0.3 and
        // leave no gap when the chain bends.
        transform(leftRibbon11, 0, 0, 10.43625F, 0.069362F, -0.0610455F, 0);

        class_630 leftRibbon10 = new class_630(List.of(box(-0.18891F, -0.06F, -0.1518F, 0.37782F, 0.12F, 10.73985F, new float[]{
                58.15F, 48.85F, 58.85F, 48.15F, 58.15F, 48.85F, 58.85F, 48.15F,
                58.15F, 48.15F, 58.85F, 48.85F, 58.15F, 48.15F, 58.85F, 48.85F,
                58.15F, 48.15F, 58.85F, 48.85F, 58.15F, 48.15F, 58.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_11", leftRibbon11)));
        transform(leftRibbon10, 0, 0, 10.43625F, 0.0598293F, -0.0294667F, 0);

        class_630 leftRibbon9 = new class_630(List.of(box(-0.25852F, -0.06F, -0.1518F, 0.51704F, 0.12F, 10.73985F, new float[]{
                57.15F, 48.85F, 57.85F, 48.15F, 57.15F, 48.85F, 57.85F, 48.15F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_10", leftRibbon10)));
        transform(leftRibbon9, 0, 0, 10.43625F, 0.0313013F, 0.0114677F, 0);

        class_630 leftRibbon8 = new class_630(List.of(box(-0.32459F, -0.06F, -0.1518F, 0.64918F, 0.12F, 10.73985F, new float[]{
                56.15F, 48.85F, 56.85F, 48.15F, 56.15F, 48.85F, 56.85F, 48.15F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_9", leftRibbon9)));
        transform(leftRibbon8, 0, 0, 10.43625F, -0.0071648F, 0.048761F, 0);

        class_630 leftRibbon7 = new class_630(List.of(box(-0.38569F, -0.06F, -0.1518F, 0.77138F, 0.12F, 10.73985F, new float[]{
                55.15F, 48.85F, 55.85F, 48.15F, 55.15F, 48.85F, 55.85F, 48.15F,
                55.15F, 48.15F, 55.85F, 48.85F, 55.15F, 48.15F, 55.85F, 48.85F,
                55.15F, 48.15F, 55.85F, 48.85F, 55.15F, 48.15F, 55.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_8", leftRibbon8)));
        transform(leftRibbon7, 0, 0, 10.43625F, -0.043356F, 0.0705733F, 0);

        class_630 leftRibbon6 = new class_630(List.of(box(-0.44083F, -0.06F, -0.1518F, 0.88166F, 0.12F, 10.73985F, new float[]{
                54.15F, 48.85F, 54.85F, 48.15F, 54.15F, 48.85F, 54.85F, 48.15F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_7", leftRibbon7)));
        transform(leftRibbon6, 0, 0, 10.43625F, -0.065782F, 0.0699788F, 0);

        class_630 leftRibbon5 = new class_630(List.of(box(-0.48947F, -0.06F, -0.1518F, 0.97894F, 0.12F, 10.73985F, new float[]{
                53.15F, 48.85F, 53.85F, 48.15F, 53.15F, 48.85F, 53.85F, 48.15F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_6", leftRibbon6)));
        transform(leftRibbon5, 0, 0, 10.43625F, -0.0673227F, 0.0471667F, 0);

        class_630 leftRibbon4 = new class_630(List.of(box(-0.53162F, -0.06F, -0.1518F, 1.06324F, 0.12F, 10.73985F, new float[]{
                52.15F, 48.85F, 52.85F, 48.15F, 52.15F, 48.85F, 52.85F, 48.15F,
                52.15F, 48.15F, 52.85F, 48.85F, 52.15F, 48.15F, 52.85F, 48.85F,
                52.15F, 48.15F, 52.85F, 48.85F, 52.15F, 48.15F, 52.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_5", leftRibbon5)));
        transform(leftRibbon4, 0, 0, 10.43625F, -0.0474888F, 0.0093794F, 0);

        class_630 leftRibbon3 = new class_630(List.of(box(-0.56779F, -0.06F, -0.1518F, 1.13558F, 0.12F, 10.73985F, new float[]{
                51.15F, 48.85F, 51.85F, 48.15F, 51.15F, 48.85F, 51.85F, 48.15F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_4", leftRibbon4)));
        transform(leftRibbon3, 0, 0, 10.43625F, -0.0125777F, -0.0313857F, 0);

        class_630 leftRibbon2 = new class_630(List.of(box(-0.59901F, -0.06F, -0.1518F, 1.19802F, 0.12F, 10.73985F, new float[]{
                50.15F, 48.85F, 50.85F, 48.15F, 50.15F, 48.85F, 50.85F, 48.15F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_3", leftRibbon3)));
        transform(leftRibbon2, 0, 0, 10.43625F, 0.0263267F, -0.0621861F, 0);

        class_630 leftRibbon1 = new class_630(List.of(box(-0.62668F, -0.06F, -0.1518F, 1.25336F, 0.12F, 10.73985F, new float[]{
                49.15F, 48.85F, 49.85F, 48.15F, 49.15F, 48.85F, 49.85F, 48.15F,
                49.15F, 48.15F, 49.85F, 48.85F, 49.15F, 48.15F, 49.85F, 48.85F,
                49.15F, 48.15F, 49.85F, 48.85F, 49.15F, 48.15F, 49.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_2", leftRibbon2)));
        transform(leftRibbon1, 0, 0, 10.43625F, 0.0568728F, -0.0732429F, 0);

        // The ribbon root holds left_ribbon_1. The rest pitches and yaws set down the chain give
        // it a built-in curve, which flutter keeps in full at the root and at 40 percent for the
        // later segments.
        class_630 leftRibbon = new class_630(List.of(box(-0.6525F, -0.06F, -0.1518F, 1.305F, 0.12F, 10.73985F, new float[]{
                48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F, 48.15F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_ribbon_1", leftRibbon1)));
        // Attaches to tail_base at x -1.6, slightly above and forward of the tail box, angled
        // outward by a negative yaw.
        transform(leftRibbon, -1.6F, 0.675F, 6, 0.0393371F, -0.1215824F, 0);

        // The right tail ribbon repeats the left chain with the same boxes and pitches but negated
        // yaws (0.0610455 against -0.0610455 for segment 11), which mirrors the curve across the
        // body.
        class_630 rightRibbon11 = new class_630(List.of(box(-0.11745F, -0.06F, -0.1518F, 0.2349F, 0.12F, 10.73985F, new float[]{
                59.15F, 48.85F, 59.85F, 48.15F, 59.15F, 48.85F, 59.85F, 48.15F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F
        })), Map.ofEntries());
        transform(rightRibbon11, 0, 0, 10.43625F, 0.069362F, 0.0610455F, 0);

        class_630 rightRibbon10 = new class_630(List.of(box(-0.18891F, -0.06F, -0.1518F, 0.37782F, 0.12F, 10.73985F, new float[]{
                58.15F, 48.85F, 58.85F, 48.15F, 58.15F, 48.85F, 58.85F, 48.15F,
                58.15F, 48.15F, 58.85F, 48.85F, 58.15F, 48.15F, 58.85F, 48.85F,
                58.15F, 48.15F, 58.85F, 48.85F, 58.15F, 48.15F, 58.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_11", rightRibbon11)));
        transform(rightRibbon10, 0, 0, 10.43625F, 0.0598293F, 0.0294667F, 0);

        class_630 rightRibbon9 = new class_630(List.of(box(-0.25852F, -0.06F, -0.1518F, 0.51704F, 0.12F, 10.73985F, new float[]{
                57.15F, 48.85F, 57.85F, 48.15F, 57.15F, 48.85F, 57.85F, 48.15F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_10", rightRibbon10)));
        transform(rightRibbon9, 0, 0, 10.43625F, 0.0313013F, -0.0114677F, 0);

        class_630 rightRibbon8 = new class_630(List.of(box(-0.32459F, -0.06F, -0.1518F, 0.64918F, 0.12F, 10.73985F, new float[]{
                56.15F, 48.85F, 56.85F, 48.15F, 56.15F, 48.85F, 56.85F, 48.15F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_9", rightRibbon9)));
        transform(rightRibbon8, 0, 0, 10.43625F, -0.0071648F, -0.048761F, 0);

        class_630 rightRibbon7 = new class_630(List.of(box(-0.38569F, -0.06F, -0.1518F, 0.77138F, 0.12F, 10.73985F, new float[]{
                55.15F, 48.85F, 55.85F, 48.15F, 55.15F, 48.85F, 55.85F, 48.15F,
                55.15F, 48.15F, 55.85F, 48.85F, 55.15F, 48.15F, 55.85F, 48.85F,
                55.15F, 48.15F, 55.85F, 48.85F, 55.15F, 48.15F, 55.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_8", rightRibbon8)));
        transform(rightRibbon7, 0, 0, 10.43625F, -0.043356F, -0.0705733F, 0);

        class_630 rightRibbon6 = new class_630(List.of(box(-0.44083F, -0.06F, -0.1518F, 0.88166F, 0.12F, 10.73985F, new float[]{
                54.15F, 48.85F, 54.85F, 48.15F, 54.15F, 48.85F, 54.85F, 48.15F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_7", rightRibbon7)));
        transform(rightRibbon6, 0, 0, 10.43625F, -0.065782F, -0.0699788F, 0);

        class_630 rightRibbon5 = new class_630(List.of(box(-0.48947F, -0.06F, -0.1518F, 0.97894F, 0.12F, 10.73985F, new float[]{
                53.15F, 48.85F, 53.85F, 48.15F, 53.15F, 48.85F, 53.85F, 48.15F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_6", rightRibbon6)));
        transform(rightRibbon5, 0, 0, 10.43625F, -0.0673227F, -0.0471667F, 0);

        class_630 rightRibbon4 = new class_630(List.of(box(-0.53162F, -0.06F, -0.1518F, 1.06324F, 0.12F, 10.73985F, new float[]{
                52.15F, 48.85F, 52.85F, 48.15F, 52.15F, 48.85F, 52.85F, 48.15F,
                52.15F, 48.15F, 52.85F, 48.85F, 52.15F, 48.15F, 52.85F, 48.85F,
                52.15F, 48.15F, 52.85F, 48.85F, 52.15F, 48.15F, 52.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_5", rightRibbon5)));
        transform(rightRibbon4, 0, 0, 10.43625F, -0.0474888F, -0.0093794F, 0);

        class_630 rightRibbon3 = new class_630(List.of(box(-0.56779F, -0.06F, -0.1518F, 1.13558F, 0.12F, 10.73985F, new float[]{
                51.15F, 48.85F, 51.85F, 48.15F, 51.15F, 48.85F, 51.85F, 48.15F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_4", rightRibbon4)));
        transform(rightRibbon3, 0, 0, 10.43625F, -0.0125777F, 0.0313857F, 0);

        class_630 rightRibbon2 = new class_630(List.of(box(-0.59901F, -0.06F, -0.1518F, 1.19802F, 0.12F, 10.73985F, new float[]{
                50.15F, 48.85F, 50.85F, 48.15F, 50.15F, 48.85F, 50.85F, 48.15F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_3", rightRibbon3)));
        transform(rightRibbon2, 0, 0, 10.43625F, 0.0263267F, 0.0621861F, 0);

        class_630 rightRibbon1 = new class_630(List.of(box(-0.62668F, -0.06F, -0.1518F, 1.25336F, 0.12F, 10.73985F, new float[]{
                49.15F, 48.85F, 49.85F, 48.15F, 49.15F, 48.85F, 49.85F, 48.15F,
                49.15F, 48.15F, 49.85F, 48.85F, 49.15F, 48.15F, 49.85F, 48.85F,
                49.15F, 48.15F, 49.85F, 48.85F, 49.15F, 48.15F, 49.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_2", rightRibbon2)));
        transform(rightRibbon1, 0, 0, 10.43625F, 0.0568728F, 0.0732429F, 0);

        class_630 rightRibbon = new class_630(List.of(box(-0.6525F, -0.06F, -0.1518F, 1.305F, 0.12F, 10.73985F, new float[]{
                48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F, 48.15F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_ribbon_1", rightRibbon1)));
        // The right ribbon root sits at x 0.6 with a positive yaw, the mirror of the left root's
        // -1.6 and negative yaw about the tail's centre line.
        transform(rightRibbon, 0.6F, 0.675F, 6, 0.0393371F, 0.1215824F, 0);

        // tail_base is the hub of the tail: the two tail links and both tail ribbons hang from it,
        // so bending it in the sway, turn, roll or stun code carries all four along.
        class_630 tailBase = new class_630(List.of(box(-3, 0, 0, 5, 2.6F, 4, new float[]{
                11, 20, 14, 26, 11, 25, 14, 19, 3, 26, 9, 28,
                9, 26, 12, 28, 12, 26, 18, 28, 18, 26, 21, 28
        })), Map.ofEntries(
                Map.entry("tail_middle", tailMiddle),
                Map.entry("tail_tip", tailTip),
                Map.entry("left_ribbon", leftRibbon),
                Map.entry("right_ribbon", rightRibbon)
        ));
        // tail_base is offset (0, -2, 8.38) from body, with no rest rotation.
        transform(tailBase, 0, -2, 8.38F, 0, 0, 0);

        // Wing ribbons follow the tail ribbon pattern with seven numbered children, eight segments
        // in all. They are spaced 6.48 along z inside a 6.7392 deep box, which matches the length
        // 8 used for wing ribbons in flutter, applyRibbonInertia, applyWingRibbonLag and
        // groundRibbon.
        class_630 leftWingRibbon7 = new class_630(List.of(box(-0.1279F, -0.05F, -0.1296F, 0.25579F, 0.1F, 6.7392F, new float[]{
                59.15F, 48.85F, 59.85F, 48.15F, 59.15F, 48.85F, 59.85F, 48.15F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F
        })), Map.ofEntries());
        transform(leftWingRibbon7, 0, 0, 6.48F, 0.0864138F, 0.125093F, 0);

        class_630 leftWingRibbon6 = new class_630(List.of(box(-0.20099F, -0.05F, -0.1296F, 0.40197F, 0.1F, 6.7392F, new float[]{
                57.15F, 48.85F, 57.85F, 48.15F, 57.15F, 48.85F, 57.85F, 48.15F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_wing_ribbon_7", leftWingRibbon7)));
        transform(leftWingRibbon6, 0, 0, 6.48F, 0.0213425F, 0.0308955F, 0);

        class_630 leftWingRibbon5 = new class_630(List.of(box(-0.27407F, -0.05F, -0.1296F, 0.54813F, 0.1F, 6.7392F, new float[]{
                56.15F, 48.85F, 56.85F, 48.15F, 56.15F, 48.85F, 56.85F, 48.15F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_wing_ribbon_6", leftWingRibbon6)));
        transform(leftWingRibbon5, 0, 0, 6.48F, -0.0598001F, -0.0865671F, 0);

        class_630 leftWingRibbon4 = new class_630(List.of(box(-0.34716F, -0.05F, -0.1296F, 0.69431F, 0.1F, 6.7392F, new float[]{
                54.15F, 48.85F, 54.85F, 48.15F, 54.15F, 48.85F, 54.85F, 48.15F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_wing_ribbon_5", leftWingRibbon5)));
        transform(leftWingRibbon4, 0, 0, 6.48F, -0.095912F, -0.1388429F, 0);

        class_630 leftWingRibbon3 = new class_630(List.of(box(-0.42024F, -0.05F, -0.1296F, 0.84047F, 0.1F, 6.7392F, new float[]{
                53.15F, 48.85F, 53.85F, 48.15F, 53.15F, 48.85F, 53.85F, 48.15F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_wing_ribbon_4", leftWingRibbon4)));
        transform(leftWingRibbon3, 0, 0, 6.48F, -0.0598001F, -0.0865671F, 0);

        class_630 leftWingRibbon2 = new class_630(List.of(box(-0.49333F, -0.05F, -0.1296F, 0.98665F, 0.1F, 6.7392F, new float[]{
                51.15F, 48.85F, 51.85F, 48.15F, 51.15F, 48.85F, 51.85F, 48.15F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_wing_ribbon_3", leftWingRibbon3)));
        transform(leftWingRibbon2, 0, 0, 6.48F, 0.0213425F, 0.0308955F, 0);

        class_630 leftWingRibbon1 = new class_630(List.of(box(-0.56641F, -0.05F, -0.1296F, 1.13281F, 0.1F, 6.7392F, new float[]{
                50.15F, 48.85F, 50.85F, 48.15F, 50.15F, 48.85F, 50.85F, 48.15F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_wing_ribbon_2", leftWingRibbon2)));
        transform(leftWingRibbon1, 0, 0, 6.48F, 0.0864138F, 0.125093F, 0);

        class_630 leftWingRibbon = new class_630(List.of(box(-0.6395F, -0.05F, -0.1296F, 1.27899F, 0.1F, 6.7392F, new float[]{
                48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F, 48.15F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F
        })), Map.ofEntries(Map.entry("left_wing_ribbon_1", leftWingRibbon1)));
        // The wing ribbon root hangs from the outer joint at x 7.21591, toward the far end of that
        // joint's box, with a 0.1 yaw.
        transform(leftWingRibbon, 7.21591F, 0.35F, 13.8F, 0, 0.1F, 0);

        // The outer box starts at -0.75 and is 8.76253 wide, so it reaches 0.75 back into its
        // parent's box past the 8.01254 joint offset. Adjacent panels overlap this way and stay
        // closed while their rolls differ.
        class_630 leftWingOuter = new class_630(List.of(box(-0.75F, 0, 0, 8.76253F, 1, 16.38F, new float[]{
                33.66667F, 24, 38, 33, 38, 33, 42.33333F, 24,
                0.2F, 0.2F, 0.8F, 0.8F, 33.66667F, 33, 38, 34,
                38, 33, 47, 34, 47, 33, 51.33333F, 34
        })), Map.ofEntries(Map.entry("left_wing_ribbon", leftWingRibbon)));
        transform(leftWingOuter, 8.01254F, 0, 0, 0, 0, 0);

        class_630 leftWingMiddle = new class_630(List.of(box(-0.75F, 0, 0, 8.76254F, 1, 16.38F, new float[]{
                29.33333F, 24, 33.66667F, 33, 42.33333F, 33, 46.66667F, 24,
                0.2F, 0.2F, 0.8F, 0.8F, 29.33333F, 33, 33.66667F, 34,
                0.2F, 0.2F, 0.8F, 0.8F, 51.33333F, 33, 55.66667F, 34
        })), Map.ofEntries(Map.entry("left_wing_outer", leftWingOuter)));
        // middle and outer are created with zero rest angles, which is why the flap in
        // method_33686 can assign their roll outright while base and tip add to their rest roll.
        transform(leftWingMiddle, 8.01253F, 0, 0, 0, 0, 0);

        class_630 leftWingTip = new class_630(List.of(box(-0.75F, 0, 0, 8.76253F, 1, 16.38F, new float[]{
                25, 24, 29.33333F, 33, 46.66667F, 33, 51, 24,
                16, 33, 25, 34, 25, 33, 29.33333F, 34,
                0.2F, 0.2F, 0.8F, 0.8F, 55.66667F, 33, 60, 34
        })), Map.ofEntries(Map.entry("left_wing_middle", leftWingMiddle)));
        // The tip joint sits at the end of the 9.6472 wide base box and carries a 0.1 rest roll,
        // so the rest wing is already bent at two joints.
        transform(leftWingTip, 9.6472F, 0, 0, 0, 0, 0.1F);

        class_630 leftWingBase = new class_630(List.of(box(0, 0, 0, 9.6472F, 2, 16.38F, new float[]{
                32, 12, 38, 21, 38, 21, 44, 12,
                23, 21, 32, 23, 32, 21, 38, 23,
                38, 21, 47, 23, 47, 21, 53, 23
        })), Map.ofEntries(Map.entry("left_wing_tip", leftWingTip)));
        // The left wing base sits at (2, -2, -8) on body with a 0.1 rest roll.
        transform(leftWingBase, 2, -2, -8, 0, 0, 0.1F);

        // Right wing parts mirror the left: their boxes extend toward negative x (start equals
        // minus the width), and x offsets, yaws and rolls change sign while pitches stay the same.
        class_630 rightWingRibbon7 = new class_630(List.of(box(-0.12789F, -0.05F, -0.1296F, 0.25579F, 0.1F, 6.7392F, new float[]{
                59.15F, 48.85F, 59.85F, 48.15F, 59.15F, 48.85F, 59.85F, 48.15F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F,
                59.15F, 48.15F, 59.85F, 48.85F, 59.15F, 48.15F, 59.85F, 48.85F
        })), Map.ofEntries());
        transform(rightWingRibbon7, 0, 0, 6.48F, 0.0864138F, -0.125093F, 0);

        class_630 rightWingRibbon6 = new class_630(List.of(box(-0.20098F, -0.05F, -0.1296F, 0.40197F, 0.1F, 6.7392F, new float[]{
                57.15F, 48.85F, 57.85F, 48.15F, 57.15F, 48.85F, 57.85F, 48.15F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F,
                57.15F, 48.15F, 57.85F, 48.85F, 57.15F, 48.15F, 57.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_wing_ribbon_7", rightWingRibbon7)));
        transform(rightWingRibbon6, 0, 0, 6.48F, 0.0213425F, -0.0308955F, 0);

        class_630 rightWingRibbon5 = new class_630(List.of(box(-0.27406F, -0.05F, -0.1296F, 0.54813F, 0.1F, 6.7392F, new float[]{
                56.15F, 48.85F, 56.85F, 48.15F, 56.15F, 48.85F, 56.85F, 48.15F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F,
                56.15F, 48.15F, 56.85F, 48.85F, 56.15F, 48.15F, 56.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_wing_ribbon_6", rightWingRibbon6)));
        transform(rightWingRibbon5, 0, 0, 6.48F, -0.0598001F, 0.0865671F, 0);

        class_630 rightWingRibbon4 = new class_630(List.of(box(-0.34715F, -0.05F, -0.1296F, 0.69431F, 0.1F, 6.7392F, new float[]{
                54.15F, 48.85F, 54.85F, 48.15F, 54.15F, 48.85F, 54.85F, 48.15F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F,
                54.15F, 48.15F, 54.85F, 48.85F, 54.15F, 48.15F, 54.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_wing_ribbon_5", rightWingRibbon5)));
        transform(rightWingRibbon4, 0, 0, 6.48F, -0.095912F, 0.1388429F, 0);

        class_630 rightWingRibbon3 = new class_630(List.of(box(-0.42023F, -0.05F, -0.1296F, 0.84047F, 0.1F, 6.7392F, new float[]{
                53.15F, 48.85F, 53.85F, 48.15F, 53.15F, 48.85F, 53.85F, 48.15F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F,
                53.15F, 48.15F, 53.85F, 48.85F, 53.15F, 48.15F, 53.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_wing_ribbon_4", rightWingRibbon4)));
        transform(rightWingRibbon3, 0, 0, 6.48F, -0.0598001F, 0.0865671F, 0);

        class_630 rightWingRibbon2 = new class_630(List.of(box(-0.49332F, -0.05F, -0.1296F, 0.98665F, 0.1F, 6.7392F, new float[]{
                51.15F, 48.85F, 51.85F, 48.15F, 51.15F, 48.85F, 51.85F, 48.15F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F,
                51.15F, 48.15F, 51.85F, 48.85F, 51.15F, 48.15F, 51.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_wing_ribbon_3", rightWingRibbon3)));
        transform(rightWingRibbon2, 0, 0, 6.48F, 0.0213425F, -0.0308955F, 0);

        class_630 rightWingRibbon1 = new class_630(List.of(box(-0.5664F, -0.05F, -0.1296F, 1.13281F, 0.1F, 6.7392F, new float[]{
                50.15F, 48.85F, 50.85F, 48.15F, 50.15F, 48.85F, 50.85F, 48.15F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F,
                50.15F, 48.15F, 50.85F, 48.85F, 50.15F, 48.15F, 50.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_wing_ribbon_2", rightWingRibbon2)));
        transform(rightWingRibbon1, 0, 0, 6.48F, 0.0864138F, -0.125093F, 0);

        class_630 rightWingRibbon = new class_630(List.of(box(-0.63949F, -0.05F, -0.1296F, 1.27899F, 0.1F, 6.7392F, new float[]{
                48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F, 48.15F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F,
                48.15F, 48.15F, 48.85F, 48.85F, 48.15F, 48.15F, 48.85F, 48.85F
        })), Map.ofEntries(Map.entry("right_wing_ribbon_1", rightWingRibbon1)));
        transform(rightWingRibbon, -7.21591F, 0.35F, 13.8F, 0, -0.1F, 0);

        class_630 rightWingOuter = new class_630(List.of(box(-8.01253F, 0, 0, 8.76253F, 1, 16.38F, new float[]{
                38, 24, 33.66667F, 33, 42.33333F, 33, 38, 24,
                47, 33, 38, 34, 38, 33, 33.66667F, 34,
                0.2F, 0.2F, 0.8F, 0.8F, 51.33333F, 33, 47, 34
        })), Map.ofEntries(Map.entry("right_wing_ribbon", rightWingRibbon)));
        transform(rightWingOuter, -8.01254F, 0, 0, 0, 0, 0);

        class_630 rightWingMiddle = new class_630(List.of(box(-8.01254F, 0, 0, 8.76254F, 1, 16.38F, new float[]{
                33.66667F, 24, 29.33333F, 33, 46.66667F, 33, 42.33333F, 24,
                0.2F, 0.2F, 0.8F, 0.8F, 33.66667F, 33, 29.33333F, 34,
                0.2F, 0.2F, 0.8F, 0.8F, 55.66667F, 33, 51.33333F, 34
        })), Map.ofEntries(Map.entry("right_wing_outer", rightWingOuter)));
        transform(rightWingMiddle, -8.01253F, 0, 0, 0, 0, 0);

        class_630 rightWingTip = new class_630(List.of(box(-8.01253F, 0, 0, 8.76253F, 1, 16.38F, new float[]{
                29.33333F, 24, 25, 33, 51, 33, 46.66667F, 24,
                0.2F, 0.2F, 0.8F, 0.8F, 29.33333F, 33, 25, 34,
                25, 33, 16, 34, 60, 33, 55.66667F, 34
        })), Map.ofEntries(Map.entry("right_wing_middle", rightWingMiddle)));
        transform(rightWingTip, -9.6472F, 0, 0, 0, 0, -0.1F);

        // The right wing base box runs from -9.6472 to 0, so the tip attached at x -9.6472 sits at
        // its far end, mirroring the left base.
        class_630 rightWingBase = new class_630(List.of(box(-9.6472F, 0, 0, 9.6472F, 2, 16.38F, new float[]{
                38, 12, 32, 21, 44, 21, 38, 12,
                47, 21, 38, 23, 38, 21, 32, 23,
                32, 21, 23, 23, 53, 21, 47, 23
        })), Map.ofEntries(Map.entry("right_wing_tip", rightWingTip)));
        // Mirrors the left base at x -3 instead of 2 with roll -0.1. The two x offsets are not
        // symmetric about zero, which matches body's box spanning -3 to 2.
        transform(rightWingBase, -3, -2, -8, 0, 0, -0.1F);

        // The jaw holds two boxes: the main jaw plate and a thin 0.046-high layer just above it.
        class_630 jaw = new class_630(List.of(
                box(-3.335F, -0.7385F, -5.09513F, 6.695F, 0.735F, 5.175F, new float[]{
                        9, 4, 12, 1, 9, 4, 12, 1,
                        9, 1, 12, 4, 16, 1, 19, 4,
                        9, 1, 12, 4, 9, 1, 12, 4
                }),
                box(-2.315F, -0.796F, -4.87513F, 4.63F, 0.046F, 4.61F, new float[]{
                        63.15F, 63.85F, 63.85F, 63.15F, 63.15F, 63.85F, 63.85F, 63.15F,
                        63.15F, 63.15F, 63.85F, 63.85F, 63.15F, 63.15F, 63.85F, 63.85F,
                        63.15F, 63.15F, 63.85F, 63.85F, 63.15F, 63.15F, 63.85F, 63.85F
                })
        ), Map.ofEntries());
        // The jaw's rest pitch is zero, so setMouthOpen and applyMeteorSwarm can assign its
        // field_3654 directly as the full opening angle.
        transform(jaw, -0.575F, 0, -1.15F, 0, 0, 0);

        // Each eye glow is two thin boxes side by side. The left and right glows swap the order of
        // the two boxes, so each eye is a mirror of the other.
        class_630 leftEyeGlow = new class_630(List.of(
                box(-1.095F, -0.465F, -0.075F, 1.04F, 0.93F, 0.15F, new float[]{
                        53.1F, 46.9F, 53.9F, 46.1F, 53.1F, 46.9F, 53.9F, 46.1F,
                        53.1F, 46.1F, 53.9F, 46.9F, 53.1F, 46.1F, 53.9F, 46.9F,
                        53.1F, 46.1F, 53.9F, 46.9F, 53.1F, 46.1F, 53.9F, 46.9F
                }),
                box(-0.095F, -0.465F, -0.075F, 1.19F, 0.93F, 0.15F, new float[]{
                        48.1F, 46.9F, 48.9F, 46.1F, 48.1F, 46.9F, 48.9F, 46.1F,
                        48.1F, 46.1F, 48.9F, 46.9F, 48.1F, 46.1F, 48.9F, 46.9F,
                        48.1F, 46.1F, 48.9F, 46.9F, 48.1F, 46.1F, 48.9F, 46.9F
                })
        ), Map.ofEntries());
        // Places the glow just in front of its slant, with a 0.244 z offset inside the slant's
        // frame.
        transform(leftEyeGlow, 0.065F, -0.15503F, 0.244F, 0, 0, 0);

        // The slant part holds its glow as a child, so applyStun and the emissive constructor
        // reach a glow through head, then the slant, then the glow.
        class_630 leftEyeSlant = new class_630(List.of(
                box(-1.03F, -0.62003F, 0.181F, 1.04F, 0.93F, 0.15F, new float[]{
                        62.15F, 48.85F, 62.85F, 48.15F, 62.15F, 48.85F, 62.85F, 48.15F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F
                }),
                box(-0.03F, -0.62003F, 0.181F, 1.19F, 0.93F, 0.15F, new float[]{
                        62.15F, 48.85F, 62.85F, 48.15F, 62.15F, 48.85F, 62.85F, 48.15F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F
                })
        ), Map.ofEntries(Map.entry("left_eye_glow", leftEyeGlow)));
        transform(leftEyeSlant, -2.8F, -1.58F, -6.52F, 0, 0, 0);

        class_630 rightEyeGlow = new class_630(List.of(
                box(-1.095F, -0.465F, -0.075F, 1.19F, 0.93F, 0.15F, new float[]{
                        48.1F, 46.9F, 48.9F, 46.1F, 48.1F, 46.9F, 48.9F, 46.1F,
                        48.1F, 46.1F, 48.9F, 46.9F, 48.1F, 46.1F, 48.9F, 46.9F,
                        48.1F, 46.1F, 48.9F, 46.9F, 48.1F, 46.1F, 48.9F, 46.9F
                }),
                box(0.055F, -0.465F, -0.075F, 1.04F, 0.93F, 0.15F, new float[]{
                        53.1F, 46.9F, 53.9F, 46.1F, 53.1F, 46.9F, 53.9F, 46.1F,
                        53.1F, 46.1F, 53.9F, 46.9F, 53.1F, 46.1F, 53.9F, 46.9F,
                        53.1F, 46.1F, 53.9F, 46.9F, 53.1F, 46.1F, 53.9F, 46.9F
                })
        ), Map.ofEntries());
        transform(rightEyeGlow, -0.06517F, -0.15503F, 0.244F, 0, 0, 0);

        class_630 rightEyeSlant = new class_630(List.of(
                box(-1.16017F, -0.62003F, 0.181F, 1.19F, 0.93F, 0.15F, new float[]{
                        62.15F, 48.85F, 62.85F, 48.15F, 62.15F, 48.85F, 62.85F, 48.15F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F
                }),
                box(-0.01017F, -0.62003F, 0.181F, 1.04F, 0.93F, 0.15F, new float[]{
                        62.15F, 48.85F, 62.85F, 48.15F, 62.15F, 48.85F, 62.85F, 48.15F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F,
                        62.15F, 48.15F, 62.85F, 48.85F, 62.15F, 48.15F, 62.85F, 48.85F
                })
        ), Map.ofEntries(Map.entry("right_eye_glow", rightEyeGlow)));
        // The right slant sits at x 1.65 against -2.8 for the left and is the only eye part with a
        // rest roll, a small negative one.
        transform(rightEyeSlant, 1.65F, -1.58F, -6.52F, 0, 0, -0.0087266F);

        // mouth_emitter has no boxes and only marks a position under head, 6.7 forward of it,
        // returned by getMouthEmitter. It moves with any head pose.
        class_630 mouthEmitter = new class_630(List.of(), Map.ofEntries());
        transform(mouthEmitter, -0.575F, 0, -6.7F, 0, 0, 0);

        // Three boxes: the head block and two small 0.2-wide side pieces placed symmetrically near
        // its lower front edge.
        class_630 head = new class_630(List.of(
                box(-3.925F, -2.895F, -6.325F, 6.7F, 2.045F, 6.325F, new float[]{
                        13.15F, 5.85F, 16.85F, 1.15F, 42.15F, 33.85F, 42.85F, 33.15F,
                        9, 1, 12, 4, 9, 1, 12, 4,
                        9, 1, 12, 4, 9, 1, 12, 4
                }),
                box(-2.913F, -0.911F, -6.01513F, 0.2F, 0.6325F, 0.46F, new float[]{
                        42.15F, 33.85F, 42.85F, 33.15F, 42.15F, 33.85F, 42.85F, 33.15F,
                        42.15F, 33.15F, 42.85F, 33.85F, 42.15F, 33.15F, 42.85F, 33.85F,
                        42.15F, 33.15F, 42.85F, 33.85F, 42.15F, 33.15F, 42.85F, 33.85F
                }),
                box(1.572F, -0.911F, -6.01513F, 0.2F, 0.6325F, 0.46F, new float[]{
                        42.15F, 33.85F, 42.85F, 33.15F, 42.15F, 33.85F, 42.85F, 33.15F,
                        42.15F, 33.15F, 42.85F, 33.85F, 42.15F, 33.15F, 42.85F, 33.85F,
                        42.15F, 33.15F, 42.85F, 33.85F, 42.15F, 33.15F, 42.85F, 33.85F
                })
        ), Map.ofEntries(
                Map.entry("jaw", jaw),
                Map.entry("left_eye_slant", leftEyeSlant),
                Map.entry("right_eye_slant", rightEyeSlant),
                Map.entry("mouth_emitter", mouthEmitter)
        ));
        // The head rests at a 0.2 pitch relative to body. Poses that set head pitch to 0, such as
        // combat stages 4 and 5, remove that tilt along with any animation.
        transform(head, 0, 1, -7, 0.2000001F, 0, 0);

        // carry_anchor is an empty marker 7 along y and -2 along z from body's origin, returned by
        // getCarryAnchor so it follows every body pose.
        class_630 carryAnchor = new class_630(List.of(), Map.ofEntries());
        transform(carryAnchor, -0.575F, 7, -2, 0, 0, 0);

        // body owns every other part, so any body rotation in the pose methods moves the whole
        // creature.
        class_630 body = new class_630(List.of(
                box(-3, -2, -8, 5, 3, 9, new float[]{
                        10, 8, 15, 17, 10, 19.25F, 15, 10.25F,
                        0, 17, 9, 20, 9, 17, 14, 20,
                        14, 17, 23, 20, 23, 17, 28, 20
                })
        ), Map.ofEntries(
                Map.entry("rear_body", rearBody),
                Map.entry("tail_base", tailBase),
                Map.entry("left_wing_base", leftWingBase),
                Map.entry("right_wing_base", rightWingBase),
                Map.entry("head", head),
                Map.entry("carry_anchor", carryAnchor)
        ));
        // body carries a -0.1 rest pitch. applyDeath, applyDash, applySeismicToss,
        // applyDragonAscent and applyMeteorSwarm measure their body pitch from this value.
        transform(body, 0, 0, 0, -0.1F, 0, 0);

        // The root has no boxes and a single child named body. Every lookup chain in this class
        // starts by asking method_63512 for body.
        return new class_630(List.of(), Map.of("body", body));
    }

    /**
     * Builds one class_5603 from the offset and the three angles and passes that same object to
     * method_41918 and method_32085. The pose methods below read method_41921 as each part's rest
     * values: comp_3000 as pitch, comp_3001 as yaw, comp_3002 as roll, matching the order of the
     * pitch, yaw and roll parameters here.
     */
    private static void transform(class_630 part, float x, float y, float z, float pitch, float yaw, float roll) {
        class_5603 transform = class_5603.method_32091(x, y, z, pitch, yaw, roll);
        part.method_41918(transform);
        part.method_32085(transform);
    }

    /** Builds a cuboid and gives each of its six faces its own UV rectangle on a 64x64 texture. */
    private static class_630.class_628 box(float x, float y, float z, float width, float height, float depth, float[] uv) {
        // uv must hold at least 24 floats, four per face, or the loop below runs past its end.
        class_630.class_628 cube = new FaceUvCuboid(x, y, z, width, height, depth);
        // The face order here fixes which uv quadruple goes to which face: entry i of field_3649
        // gets uv[4i] to uv[4i + 3] and direction faces[i].
        class_2350[] faces = {
                class_2350.field_11033, class_2350.field_11036, class_2350.field_11039,
                class_2350.field_11043, class_2350.field_11034, class_2350.field_11035
        };
        for (int i = 0; i < 6; i++) {
            // s is the start of this face's quadruple, e.g. face 2 reads uv[8], uv[9], uv[10],
            // uv[11].
            int s = i * 4;
            // Each face entry is replaced by a new class_593 that keeps a clone of the old entry's
            // comp_3184 value, and takes the new UV rectangle, a 64 by 64 size, false, and the
            // matching direction.
            cube.field_3649[i] = new class_630.class_593(
                    cube.field_3649[i].comp_3184().clone(),
                    uv[s], uv[s + 1], uv[s + 2], uv[s + 3], 64, 64, false, faces[i]
            );
        }
        return cube;
    }

    /**
     * Clamps amount to 0..1 and assigns the jaw an angle of up to 24 degrees, e.g. 0.5 gives 12
     * degrees, about 0.209 radians. The call overwrites the jaw angle rather than adding to it, so
     * the last call in a pose pass decides it.
     */
    public void setMouthOpen(float amount) {
        float clamped = Math.clamp(amount, 0f, 1f);
        this.method_63512().method_32086("body").method_32086("head").method_32086("jaw")
                .field_3654 = (float) Math.toRadians(24) * clamped;
    }

    /**
     * Per-frame pose pass. It lays down the idle motion on the parts, then adds at most one
     * state-driven layer. Because several steps add to angles, each step relies on the ones before
     * it having run in this order.
     */
    @Override
    public void method_33686(class_10052 state) {
        super.method_33686(state);
        // Reset here so a stun from an earlier frame does not leave the eyes dimmed once stun
        // poses stop running.
        eyeBrightness = 1f;

        class_630 tail = this.method_63512().method_32086("body").method_32086("tail_base");
        // flutter assigns ribbon angles instead of adding them, so it has to run before the
        // additive ribbon passes further down. The right ribbon's 0.18 phase offset keeps the two
        // ribbons out of step.
        flutter(tail.method_32086("left_ribbon"), "left_ribbon", 12, state.field_53328 * 1.1f, 0f);
        flutter(tail.method_32086("right_ribbon"), "right_ribbon", 12, state.field_53328 * 1.1f, 0.18f);

        class_630 body = this.method_63512().method_32086("body");
        // One phase value shared by tail sway, wing flap, wing ribbon lag and the flight turn
        // ripple, so those motions stay in step with each other.
        float animation = state.field_53513 * 0.143f;
        // Tail sway: amplitudes 0.02, 0.014 and 0.010 radians with the phase shifted 0.5 more at
        // each link, so the swing passes down the tail. Each value is added to the link's rest
        // pitch.
        tail.field_3654 = tail.method_41921().comp_3000() + 0.02f * (float) Math.sin(animation * 0.65f - 0.4f);
        class_630 tailTip = tail.method_32086("tail_tip");
        tailTip.field_3654 = tailTip.method_41921().comp_3000() + 0.014f * (float) Math.sin(animation * 0.65f - 0.9f);
        class_630 tailEnd = tailTip.method_32086("tail_end");
        tailEnd.field_3654 = tailEnd.method_41921().comp_3000() + 0.010f * (float) Math.sin(animation * 0.65f - 1.4f);

        // Wing flap, with left at -1 and right at +1 so the wings beat as mirrors. Each joint lags
        // the previous by 0.48 radians with a shrinking amplitude, the same constants wingRoll
        // sums. Base and tip add their rest roll, while middle and outer, which rest at zero, are
        // assigned directly.
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? -1f : 1f;
            class_630 base = body.method_32086(side + "_wing_base");
            class_630 tip = base.method_32086(side + "_wing_tip");
            class_630 middle = tip.method_32086(side + "_wing_middle");
            class_630 outer = middle.method_32086(side + "_wing_outer");
            base.field_3674 = base.method_41921().comp_3002() + direction * 0.384f * (float) Math.sin(animation);
            tip.field_3674 = tip.method_41921().comp_3002() + direction * 0.244f * (float) Math.sin(animation - 0.48f);
            middle.field_3674 = direction * 0.192f * (float) Math.sin(animation - 0.96f);
            outer.field_3674 = direction * 0.157f * (float) Math.sin(animation - 1.44f);
        }
        for (String side : new String[]{"left", "right"}) {
            String ribbon = side + "_wing_ribbon";
            class_630 wingRibbon = body
                    .method_32086(side + "_wing_base")
                    .method_32086(side + "_wing_tip")
                    .method_32086(side + "_wing_middle")
                    .method_32086(side + "_wing_outer")
                    .method_32086(ribbon);
            // Wing ribbons flutter with phases 0.55 and 0.73, then applyWingRibbonLag adds the
            // trailing delay on top. That addition depends on flutter having assigned the angles
            // first.
            flutter(wingRibbon, ribbon, 8, state.field_53328 * 1.1f, side.equals("left") ? 0.55f : 0.73f);
            applyWingRibbonLag(wingRibbon, ribbon, animation, side.equals("left") ? -1f : 1f);
        }
        // Closes the jaw before the branches, so the mouth ends up open only if a later step opens
        // it this frame.
        this.setMouthOpen(0f);
        // A positive field_53449 takes priority: the death pose runs and no entrance, dash or
        // flight layer is added, whatever the state's type.
        if (state.field_53449 > 0f) {
            applyDeath(state.field_53449);
        } else if (state instanceof CelestialPhantomRenderState phantom) {
            // Entrance runs below 116 ticks. applyEntrance's settle weight reaches 1 at exactly
            // 116, so its pose has faded out when this branch hands over.
            if (phantom.entranceTicks < 116f) applyEntrance(phantom.entranceTicks);
            else if (phantom.launchTicks < 110f) {
                if (phantom.launchTicks >= 66f) applyDash((phantom.launchTicks - 66f) / 44f, false);
                else if (phantom.launchTicks >= 30f) applyDash((phantom.launchTicks - 30f) / 36f, true);
            } else {
                // Flight: flightBank is in degrees and turns the whole body's roll before the
                // other flight layers add to the parts.
                this.method_63512().method_32086("body").field_3674 += (float) Math.toRadians(phantom.flightBank);
                applyFlightTurn(phantom, animation);
                applyVerticalFlight(phantom.flightPitch);
                for (String side : new String[]{"left", "right"}) {
                    String ribbon = side + "_wing_ribbon";
                    class_630 wingRibbon = body
                            .method_32086(side + "_wing_base").method_32086(side + "_wing_tip")
                            .method_32086(side + "_wing_middle").method_32086(side + "_wing_outer")
                            .method_32086(ribbon);
                    // Wing ribbons take the full inertia and tail ribbons 0.7 of it. The side sign
                    // makes the bend mirror between left and right.
                    applyRibbonInertia(wingRibbon, ribbon, 8, phantom, side.equals("left") ? -1f : 1f, 1f);
                    applyRibbonInertia(tail.method_32086(side + "_ribbon"), side + "_ribbon", 12,
                            phantom, side.equals("left") ? -1f : 1f, 0.7f);
                }
                // A negative flightRoll turns the aerial roll off. Any value from 0 up runs it,
                // and applyAerialRoll clamps it to 1.
                if (phantom.flightRoll >= 0f) this.applyAerialRoll(phantom.flightRoll);
                // Runs last because several combat poses assign angles outright and have to
                // override the flight layers above.
                applyCombatPose(phantom);
            }
        }
    }

    /**
     * Picks one pose by combatStage: 0 adds nothing, 8 to 10 stun, 6 dragon ascent, 7 seismic
     * toss, 4, 5 and anything above 10 a wing spread, 1 mouth only, and the rest (2, 3 and
     * negatives) a pitch-down with a wing ripple. Each branch converts combatTicks into the
     * progress value its pose method expects.
     */
    private void applyCombatPose(CelestialPhantomRenderState state) {
        if (state.combatStage == 0) return;
        if (state.combatStage >= 8 && state.combatStage <= 10) {
            // Stage 8 lasts 60 ticks, 9 lasts 48 and 10 lasts 50. For example, stage 9 at 24 ticks
            // calls applyStun(1, 0.5).
            float duration = state.combatStage == 8 ? 60f : state.combatStage == 10 ? 50f : 48f;
            applyStun(state.combatStage - 8, state.combatTicks / duration);
            return;
        }
        if (state.combatStage == 6) {
            // Nothing is added before 48 ticks. Ticks 48 to 108 map to progress 0 to 0.43 and
            // ticks 108 to 168 map to 0.43 to 1, e.g. 78 ticks gives 30 / 60 * 0.43 = 0.215.
            // Progress 0.43 becomes t = 1.548 in applyDragonAscent, just before the dive weight
            // starts at 1.55, so the first 60 ticks carry the charge and the next 60 the dive.
            if (state.combatTicks >= 48f) {
                float progress = state.combatTicks < 108f
                        ? (state.combatTicks - 48f) / 60f * 0.43f
                        : 0.43f + (state.combatTicks - 108f) / 60f * 0.57f;
                applyDragonAscent(Math.min(1f, progress));
            }
            return;
        }
        if (state.combatStage == 7) {
            // The cast applies to combatTicks before the integer division, so each toss stage
            // starts at a multiple of 100 ticks. For example, 215 ticks gives stage 2, which lasts
            // 20 ticks, and progress 15 / 20 = 0.75; applySeismicToss clamps progress past 1.
            int stage = Math.min(4, (int) state.combatTicks / 100);
            float duration = stage == 0 ? 30f : stage == 2 ? 20f : 40f;
            // Clears the body pitch left by the flight layers so the toss angle set next is not
            // added to it.
            this.method_63512().method_32086("body").field_3654 = 0f;
            applySeismicToss(stage, (state.combatTicks % 100f) / duration);
            return;
        }
        // Reached for stages 4 and 5, and for stages above 10, since 6 to 10 returned earlier.
        if (state.combatStage >= 4) {
            // The weight rises over the first 18 ticks, holds, and falls between 100 and 120
            // ticks.
            float pose = ascentEase(state.combatTicks / 18f)
                    * (1f - ascentEase((state.combatTicks - 100f) / 20f));
            class_630 body = this.method_63512().method_32086("body");
            // Body and head pitch are set to 0, not to their rest values, so the head's 0.2 rest
            // tilt and body's -0.1 are removed while this runs.
            body.field_3654 = 0f;
            body.method_32086("head").field_3654 = 0f;
            for (String side : new String[]{"left", "right"}) {
                float direction = side.equals("left") ? 1f : -1f;
                class_630 wing = body.method_32086(side + "_wing_base");
                // The sign here is +1 for left, the reverse of the flap loop, so the spread opens
                // the wings against their flap convention.
                wing.field_3674 -= direction * 0.38f * pose;
                wing.field_3675 += direction * 0.12f * pose;
            }
            // Stage 5 opens the jaw with the pose weight for the first 60 ticks, then holds it at
            // 30 percent of that weight.
            if (state.combatStage == 5) this.setMouthOpen(pose * (state.combatTicks < 60f ? 1f : 0.3f));
            return;
        }

        // Stage 1 runs 26 ticks and any remaining stage 642. The weight rises over 14 ticks from
        // the start and falls over 16 ticks from that total, e.g. 7 ticks gives ascentEase(0.5) =
        // 0.5.
        float total = state.combatStage == 1 ? 26f : 642f;
        float pose = ascentEase(state.combatTicks / 14f) * (1f - ascentEase((state.combatTicks - total) / 16f));
        if (state.combatStage == 1) {
            this.setMouthOpen(pose);
            return;
        }
        class_630 body = this.method_63512().method_32086("body");
        // Pitches the whole body down by up to 0.4 radians, then adds a small ripple along each
        // wing, lagging 0.48 radians per joint like the flap.
        body.field_3654 -= 0.4f * pose;
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? -1f : 1f;
            // Recomputed from field_53513 with the same 0.143 factor as method_33686, so the
            // ripple stays in phase with the flap.
            float animation = state.field_53513 * 0.143f;
            class_630 wing = body;
            String[] parts = {"base", "tip", "middle", "outer"};
            for (int i = 0; i < parts.length; i++) {
                // Starting from body, the first lookup yields the wing base and each later one
                // goes a joint deeper.
                wing = wing.method_32086(side + "_wing_" + parts[i]);
                wing.field_3674 += direction * 0.075f * (float) Math.sin(animation - i * 0.48f) * pose;
            }
        }
    }

    /**
     * Clamps pitch / 30 into -1..1, e.g. 15 gives effort 0.5: head pitch drops by 0.05, the base
     * joints gain 0.08 of roll and the others 0.05. Roll uses the magnitude, so climbing and
     * diving raise the wings the same way, while yaw follows the sign of effort.
     */
    private void applyVerticalFlight(float pitch) {
        float effort = Math.clamp(pitch / 30f, -1f, 1f);
        float magnitude = Math.abs(effort);
        class_630 body = this.method_63512().method_32086("body");
        class_630 head = body.method_32086("head");
        head.field_3654 -= effort * 0.10f;
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? -1f : 1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] parts = {"base", "tip", "middle", "outer"};
            for (int i = 0; i < parts.length; i++) {
                // The wing starts at the base, so the base is handled before the first child
                // lookup.
                if (i > 0) wing = wing.method_32086(side + "_wing_" + parts[i]);
                wing.field_3674 += direction * magnitude * (i == 0 ? 0.16f : 0.10f);
                wing.field_3675 -= direction * effort * (i == 0 ? 0.09f : 0.04f);
            }
        }
    }

    /**
     * Bends the three tail links by tailTurn, which needs at least three entries, and tilts both
     * wings by the bank. Every change adds to what the earlier layers set.
     */
    private void applyFlightTurn(CelestialPhantomRenderState state, float animation) {
        class_630 body = this.method_63512().method_32086("body");
        // Bank is flightBank in units of 16 degrees, e.g. 8 gives 0.5, which adds 5.85 degrees of
        // roll to each base joint and 3.25 degrees to the other joints.
        float bank = state.flightBank / 16f;
        class_630 part = body.method_32086("tail_base");
        float previous = 0f;
        // With tailTurn all 1, the targets are 13, 24.7 and 36.4 degrees, so the added yaws are
        // 13, 11.7 and 11.7 degrees: each link adds only what its parent has not already turned.
        for (int i = 0; i < 3; i++) {
            if (i == 1) part = part.method_32086("tail_tip");
            if (i == 2) part = part.method_32086("tail_end");
            // Each tail segment only adds its yaw relative to the parent segment.
            float delta = (float) Math.toRadians(13f + 11.7f * i) * state.tailTurn[i];
            part.field_3675 += delta - previous;
            // Roll is not chained: each link adds its own 2.6 degrees times its tailTurn entry, so
            // the rolls add up along the tail.
            part.field_3674 += (float) Math.toRadians(2.6) * state.tailTurn[i];
            previous = delta;
        }
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? -1f : 1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] parts = {"base", "tip", "middle", "outer"};
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + parts[i]);
                // The bank terms carry no side sign, so both wings turn the same way as the body
                // banks. Only the flap-phase ripple below is mirrored, and it is scaled by the
                // size of the bank.
                wing.field_3674 += bank * (float) Math.toRadians(i == 0 ? 11.7 : 6.5);
                wing.field_3675 += bank * (float) Math.toRadians(i == 0 ? 6.5 : 2.6);
                wing.field_3674 += direction * Math.abs(bank)
                        * 0.0715f * (float) Math.sin(animation - i * 0.48f);
            }
        }
    }

    /** Bends each ribbon segment by the change between neighbouring samples of the twelve inertia values. */
    private static void applyRibbonInertia(class_630 ribbon, String prefix, int length,
                                           CelestialPhantomRenderState state, float direction, float factor) {
        // Running totals of the values already applied, so each chained segment adds only its
        // change from the one before.
        float previousYaw = 0f;
        float previousRoll = 0f;
        for (int i = 0; i < length; i++) {
            if (i > 0) ribbon = ribbon.method_32086(prefix + "_" + i);
            // Maps the segment index onto the twelve samples 0 to 11, so ribbonYaw and ribbonBend
            // need twelve entries. For length 12 the sample equals i; for length 8 the samples are
            // 0, 2, 3, 5, 6, 8, 9, 11.
            int control = Math.round(i * 11f / (length - 1));
            float yaw = -state.ribbonYaw[control] * 0.45f;
            float roll = state.ribbonBend[control] * direction * factor * 0.45f;
            ribbon.field_3675 += yaw - previousYaw;
            // The bend value, named roll here, is added to field_3654, which the rest of the class
            // uses as pitch, at 75 percent of its change.
            ribbon.field_3654 += (roll - previousRoll) * 0.75f;
            previousYaw = yaw;
            previousRoll = roll;
        }
    }

    /**
     * Four weights, all from ascentEase: emerge rises over ticks 0 to 81, open over 86 to 96,
     * settle over 96 to 116, and pose rises over the first 12 ticks and is removed by settle. For
     * example, at 40 ticks emerge is about 0.491, open is 0 and pose is 1.
     */
    private void applyEntrance(float entranceTicks) {
        float emerge = ascentEase(entranceTicks / 81f);
        float open = ascentEase((entranceTicks - 86f) / 10f);
        float settle = ascentEase((entranceTicks - 96f) / 20f);
        float pose = ascentEase(entranceTicks / 12f) * (1f - settle);
        class_630 body = method_63512().method_32086("body");
        // The body dips by up to 0.28 radians with a small roll tremor while emerging, and both
        // fade as the wings open.
        body.field_3654 -= 0.28f * emerge * (1f - open);
        body.field_3674 += (float) Math.sin(entranceTicks * 0.8f) * 0.006f * emerge * (1f - open);
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? -1f : 1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] parts = {"base", "tip", "middle", "outer"};
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + parts[i]);
                class_5603 transform = wing.method_41921();
                // The wings fold back by 55 degrees at the base and 30 at each other joint as
                // emerge grows, then spread 24 and 8 degrees as open grows. At 40 ticks the left
                // base target is its rest roll plus about 27 degrees.
                float swept = (i == 0 ? 55f : 30f) * emerge * (1f - open);
                float unfolded = (i == 0 ? 24f : 8f) * open;
                float target = transform.comp_3002() + (float) Math.toRadians(direction * (-swept + unfolded));
                // Roll and pitch move from the current flap pose toward the target by pose, so at
                // pose 0 the idle flap is left untouched.
                wing.field_3674 = wing.field_3674 * (1f - pose) + target * pose;
                // Yaw is assigned from the rest yaw plus the weighted offset, which discards any
                // yaw added to the wings earlier.
                wing.field_3675 = transform.comp_3001()
                        + (float) Math.toRadians(direction * (-18f * emerge * (1f - open) + 8f * open)) * pose;
                wing.field_3654 = wing.field_3654 * (1f - pose) + transform.comp_3000() * pose;
            }
        }
        // The jaw opens to at most 15 percent while emerging and closes as the wings open.
        setMouthOpen(0.15f * emerge * (1f - open));
    }

    /** Summed roll of the four wing joints at the given flap phase. */
    private static float wingRoll(float phase) {
        // Uses the flap loop's amplitudes and 0.48 phase steps, so at a given phase it equals the
        // roll the loop adds to the four joints together, rest rolls excluded.
        return 0.384f * (float) Math.sin(phase) + 0.244f * (float) Math.sin(phase - 0.48f)
                + 0.192f * (float) Math.sin(phase - 0.96f) + 0.157f * (float) Math.sin(phase - 1.44f);
    }

    /**
     * Lets each wing ribbon segment trail the wing flap with a growing delay, adding only the
     * difference to the previous segment since the segments are chained.
     */
    private static void applyWingRibbonLag(class_630 ribbon, String prefix, float animation, float direction) {
        // Starts from the roll the flapping wing already gives the ribbon root, so segment 0 adds
        // only its difference from that.
        float previousRoll = wingRoll(animation);
        float previousPitch = 0f;
        for (int i = 0; i < 8; i++) {
            if (i > 0) ribbon = ribbon.method_32086(prefix + "_" + i);
            // Delay grows from 0.65 at the root to 2.95 at segment 7, and the roll target shrinks
            // to 0.8 of the flap there. Each segment adds 0.36 of the change from its parent's
            // target, signed by side.
            float position = i / 7f;
            float delay = 0.65f + position * 2.3f;
            float targetRoll = wingRoll(animation - delay) * (1f - 0.2f * position);
            ribbon.field_3674 += direction * (targetRoll - previousRoll) * 0.36f;
            // A pitch wave whose amplitude grows from 0.065 toward the tip, plus a faster second
            // term that is zero at the root. It is chained and added at 75 percent of each change.
            float targetPitch = (0.065f + 0.24f * position) * (float) Math.sin(animation - delay)
                    + 0.045f * position * (float) Math.sin(2f * (animation - delay) - 0.8f);
            ribbon.field_3654 += (targetPitch - previousPitch) * 0.75f;
            previousPitch = targetPitch;
            previousRoll = targetRoll;
        }
    }

    /**
     * Five phases from ascentEase: crisis over ticks 0 to 22, stillness over 16 to 94, burst over
     * 103 to 108, cleanup over 108 to 117. The body and wing angles are assigned outright,
     * replacing the idle flap.
     */
    public void applyDeath(float deathTicks) {
        float crisis = ascentEase(deathTicks / 22f);
        float stillness = ascentEase((deathTicks - 16f) / 78f);
        float burst = ascentEase((deathTicks - 103f) / 5f);
        float cleanup = ascentEase((deathTicks - 108f) / 9f);
        class_630 body = this.method_63512().method_32086("body");
        // The body pitches down to 22 degrees below its rest pitch as crisis reaches 1.
        body.field_3654 = body.method_41921().comp_3000() - (float) Math.toRadians(22.0) * crisis;
        // The shake grows from 0.5 to 1.7 degrees with stillness and stops once burst is reached.
        // At 50 ticks stillness is about 0.404, giving about 0.985 degrees.
        float shake = (float) Math.toRadians(0.5 + 1.2 * stillness) * (1f - burst);
        body.field_3674 = (float) Math.sin(deathTicks * 2.4f) * shake;
        body.field_3675 = (float) Math.sin(deathTicks * 1.9f) * shake * 0.6f;
        // Sets field_37938, field_37939 and field_37940 on body to 1 in each death pose.
        body.field_37940 = body.field_37939 = body.field_37938 = 1f;
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? -1f : 1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] parts = {"base", "tip", "middle", "outer"};
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + parts[i]);
                class_5603 transform = wing.method_41921();
                float swept = (i == 0 ? 55f : 30f) * stillness * (1f - burst);
                float unfolded = (i == 0 ? 24f - 12f * cleanup : 8f - 5f * cleanup) * burst;
                // The wings fold as stillness grows and spread when burst fires, then cleanup
                // trims the spread, to 12 degrees at the base and 3 at the other joints.
                wing.field_3674 = transform.comp_3002() + (float) Math.toRadians(direction * (-swept + unfolded));
                wing.field_3675 = transform.comp_3001()
                        + (float) Math.toRadians(direction * (-18f * stillness * (1f - burst)
                        + 8f * burst * (1f - cleanup)));
                wing.field_3654 = transform.comp_3000();
            }
        }
        // The jaw follows stillness up to 15 percent open and shuts when burst fires.
        this.setMouthOpen(0.15f * stillness * (1f - burst));
    }

    /**
     * Assigns all three angles of each segment, so anything set on the ribbon before this call is
     * lost. Left ribbons use +1 and right ribbons -1, the reverse of the flap sign.
     */
    private static void flutter(class_630 part, String prefix, int length, float age, float phase) {
        float animation = age * 0.075f + phase;
        float direction = prefix.startsWith("left") ? 1f : -1f;
        float previousPitch = 0f;
        float previousYaw = 0f;
        for (int i = 0; i < length; i++) {
            if (i > 0) part = part.method_32086(prefix + "_" + i);
            // t runs from 0 at the root to 1 at the last segment, e.g. i / 11 for a twelve-segment
            // ribbon. The wave lags by up to 4.2 radians along the chain, and the pitch amplitude
            // grows from 0.035 to 0.135.
            float t = (float) i / (length - 1);
            float wave = animation - t * 4.2f;
            class_5603 transform = part.method_41921();
            // Chained segments: each one adds only the change from the previous segment's wave.
            float targetPitch = (0.035f + 0.10f * t)
                    * (float) (Math.sin(wave) + 0.30 * Math.sin(animation * 1.61f - t * 6.2f));
            float targetYaw = direction * (0.020f + 0.065f * t)
                    * (float) (Math.sin(wave + 0.9f) + 0.25 * Math.sin(animation * 0.63f - t * 3.0f));
            // The root keeps its full rest pitch and yaw and later segments keep 40 percent, so
            // the curve built into createRoot is softened rather than removed.
            float base = i == 0 ? 1f : 0.4f;
            part.field_3654 = transform.comp_3000() * base + targetPitch - previousPitch;
            part.field_3675 = transform.comp_3001() * base + targetYaw - previousYaw;
            // Roll is not chained: each segment gets its own rest roll plus a small wave.
            part.field_3674 = transform.comp_3002()
                    + direction * (0.008f + 0.025f * t) * (float) Math.sin(wave - 0.8f);
            previousPitch = targetPitch;
            previousYaw = targetYaw;
        }
    }

    /**
     * Adds one full roll of the body plus passing tilts of wings, tail and head. Everything is
     * added on top of the flight pose.
     */
    public void applyAerialRoll(float progress) {
        float phase = Math.clamp(progress, 0f, 1f);
        // sin squared of pi times phase: 0 at both ends and 1 at phase 0.5, so the extra tilts
        // fade in and out without jumps.
        float envelope = (float) Math.pow(Math.sin(Math.PI * phase), 2);
        // Smootherstep over the middle of the roll drives one full body spin.
        float spin = ((Math.clamp((phase - 0.12f) / 0.76f, 0f, 1f))
                * (Math.clamp((phase - 0.12f) / 0.76f, 0f, 1f))
                * (Math.clamp((phase - 0.12f) / 0.76f, 0f, 1f))
                * (Math.clamp((phase - 0.12f) / 0.76f, 0f, 1f)
                * ((Math.clamp((phase - 0.12f) / 0.76f, 0f, 1f)) * 6f - 15f) + 10f));
        class_630 body = this.method_63512().method_32086("body");
        // Spin is 0 up to phase 0.12 and 1 from 0.88. At phase 0.5 it is 0.5, which subtracts pi,
        // and at 1 it subtracts a full turn, so the body ends where it started.
        body.field_3674 -= (float) (Math.PI * 2.0) * spin;
        body.field_3654 += (float) Math.toRadians(8 * Math.sin(Math.PI * 2 * phase)) * envelope;
        body.field_3675 += (float) Math.toRadians(6 * Math.sin(Math.PI * 2 * phase)) * envelope;

        for (String side : new String[]{"left", "right"}) {
            // Both sides use -1, so both wings roll in the same sense during the spin instead of
            // mirroring.
            float direction = -1f;
            class_630 part = body.method_32086(side + "_wing_base");
            String[] names = {"base", "tip", "middle", "outer"};
            float[] roll = {21.6f, 28.8f, 21.6f, 14.4f};
            for (int i = 0; i < names.length; i++) {
                if (i > 0) part = part.method_32086(side + "_wing_" + names[i]);
                part.field_3674 += direction * (float) Math.toRadians(roll[i]) * envelope;
                if (i == 0) part.field_3675 += (float) Math.toRadians(4.8) * envelope;
            }
        }

        class_630 tail = body.method_32086("tail_base");
        class_630 tip = tail.method_32086("tail_tip");
        // Tail and tail tip swing with growing phase lags of 0.5 and 1 radian on pitch, so the tip
        // trails the base.
        tail.field_3654 -= (float) Math.toRadians(7 * Math.sin(Math.PI * 2 * phase - 0.5)) * envelope;
        tail.field_3675 += (float) Math.toRadians(6 * Math.sin(Math.PI * 2 * phase)) * envelope;
        tip.field_3654 -= (float) Math.toRadians(11 * Math.sin(Math.PI * 2 * phase - 1)) * envelope;
        tip.field_3675 += (float) Math.toRadians(8 * Math.sin(Math.PI * 2 * phase - 0.6)) * envelope;
        class_630 head = body.method_32086("head");
        // The head dips by up to 4 degrees and rolls with the roll's sine, both scaled by the
        // envelope.
        head.field_3654 -= (float) Math.toRadians(4) * envelope;
        head.field_3674 += (float) Math.toRadians(5 * Math.sin(Math.PI * 2 * phase)) * envelope;
    }

    /**
     * Clamps progress to 0..1 and direction to -1..1, where the sign picks the turn side. Body,
     * head, tail and wings are added on top of the current pose, with the wing pitch mirrored by
     * side.
     */
    public void applyTurn(float progress, float direction) {
        float phase = Math.clamp(progress, 0f, 1f);
        float turn = Math.clamp(direction, -1f, 1f);
        float envelope = (float) Math.pow(Math.sin(Math.PI * phase), 2);
        // Wave is the envelope times a sine delayed 0.45 radians, so the tail lags the body. At
        // phase 0.5 with turn 1, the body yaws 16 degrees and rolls -22, and wave is about 0.900,
        // so tail_base yaws about -10.8 degrees.
        float wave = envelope * (float) Math.sin(Math.PI * phase - 0.45);
        class_630 body = this.method_63512().method_32086("body");
        class_630 head = body.method_32086("head");
        body.field_3654 -= (float) Math.toRadians(4) * envelope;
        body.field_3675 += (float) Math.toRadians(16) * turn * envelope;
        body.field_3674 -= (float) Math.toRadians(22) * turn * envelope;
        head.field_3654 += (float) Math.toRadians(2) * envelope;
        head.field_3675 += (float) Math.toRadians(10) * turn * envelope;
        head.field_3674 += (float) Math.toRadians(4) * turn * envelope;
        class_630 tail = body.method_32086("tail_base");
        class_630 tip = tail.method_32086("tail_tip");
        tail.field_3654 -= (float) Math.toRadians(3) * envelope;
        tail.field_3675 -= (float) Math.toRadians(12) * turn * wave;
        tip.field_3654 -= (float) Math.toRadians(5) * wave;
        tip.field_3675 -= (float) Math.toRadians(18) * turn * wave;
        for (String side : new String[]{"left", "right"}) {
            class_630 part = body.method_32086(side + "_wing_base");
            String[] names = {"base", "tip", "middle", "outer"};
            float[] roll = {12, 10, 7, 5};
            for (int i = 0; i < names.length; i++) {
                if (i > 0) part = part.method_32086(side + "_wing_" + names[i]);
                part.field_3674 -= (float) Math.toRadians(roll[i]) * turn * envelope;
                part.field_3654 -= (side.equals("left") ? 1f : -1f) * (float) Math.toRadians(3) * turn * envelope;
            }
        }
    }

    /**
     * Returns the value from the latest pose pass: 1 unless applyStun ran, in which case 1 minus
     * its ground weight.
     */
    public float getEyeBrightness() {
        return eyeBrightness;
    }

    /**
     * Stage 0 relaxes smoothly into the stun, 1 holds the stun, and 2 returns.
     * The eyes extinguish during stage 0 and re-ignite during stage 2.
     */
    public void applyStun(int stage, float progress) {
        // Progress passes through a clamped smoothstep, e.g. 0.5 stays 0.5. Stage 0 ground weight
        // rises with it, stage 2 falls, and stage 1 or any other value holds at 1.
        float phase = Math.clamp(progress, 0f, 1f);
        float smooth = phase * phase * (3f - 2f * phase);
        float ground = stage == 0 ? smooth : stage == 2 ? 1f - smooth : 1f;
        // At stage 0 with progress 0.5, ground is 0.5 and the eyes are at half brightness.
        eyeBrightness = 1f - ground;
        class_630 body = this.method_63512().method_32086("body");

        restOnGround(body, ground);
        // The body drops to 2 units past its rest comp_2998 at full ground, after restOnGround has
        // flattened its pitch and roll.
        body.field_3656 = body.method_41921().comp_2998() + 2f * ground;
        class_630 head = body.method_32086("head");
        restOnGround(head, ground);
        // Only the holding stage adds a tiny pitch pulse of at most 0.15 degrees to the head.
        if (stage == 1) {
            head.field_3654 -= (float) Math.toRadians(0.15 * Math.pow(Math.sin(Math.PI * 2 * phase), 2));
        }
        // Scales whatever jaw angle was set earlier toward closed as ground rises.
        head.method_32086("jaw").field_3654 *= 1f - ground;
        class_630 tail = body.method_32086("tail_base");
        restOnGround(tail, ground);
        restOnGround(tail.method_32086("tail_tip"), ground);
        restOnGround(tail.method_32086("tail_tip").method_32086("tail_end"), ground);
        for (String side : new String[]{"left", "right"}) {
            // The glow's field_37939 is kept at least 0.001, so it never reaches zero even when
            // the eyes are fully dark.
            head.method_32086(side + "_eye_slant").method_32086(side + "_eye_glow").field_37939 =
                    Math.max(0.001f, eyeBrightness);
            class_630 wing = body.method_32086(side + "_wing_base");
            // Each wing base is moved by ground past its rest comp_2998, less than the body's drop
            // of 2.
            wing.field_3656 = wing.method_41921().comp_2998() + ground;
            String[] names = {"base", "tip", "middle", "outer"};
            for (int i = 0; i < names.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + names[i]);
                restOnGround(wing, ground);
            }
            // After the loop, wing is the outer joint, which is where the wing ribbon hangs.
            class_630 wingRibbon = wing.method_32086(side + "_wing_ribbon");
            // Wing ribbons drop 1.6 and tail ribbons 2.25 at full ground, with eight and twelve
            // segments matching their chains.
            groundRibbon(wingRibbon, side + "_wing_ribbon", 8, 1.6f, ground);
            groundRibbon(tail.method_32086(side + "_ribbon"), side + "_ribbon", 12, 2.25f, ground);
        }
    }

    /** Gradually replaces this part's flight/impact delta with a resting pose. */
    private static void restOnGround(class_630 part, float ground) {
        // Pitch and roll scale toward 0, not toward rest, while yaw moves toward the rest yaw.
        // With ground 0.25, 75 percent of the pitch and roll remain and yaw covers a quarter of
        // the gap.
        part.field_3654 *= 1f - ground;
        part.field_3674 *= 1f - ground;
        part.field_3675 += (part.method_41921().comp_3001() - part.field_3675) * ground;
    }

    /** Lowers the ribbon root by the given drop and rests every segment of the chain. */
    private static void groundRibbon(class_630 ribbon, String prefix, int length, float drop, float ground) {
        // Only the root is moved to comp_2998 plus the scaled drop; the later segments follow it
        // through the chain and are only rested.
        ribbon.field_3656 = ribbon.method_41921().comp_2998() + drop * ground;
        for (int i = 0; i < length; i++) {
            if (i > 0) ribbon = ribbon.method_32086(prefix + "_" + i);
            restOnGround(ribbon, ground);
        }
    }

    /**
     * Moves each angle toward rest pitch minus pitchDeg, rest yaw plus yawDeg and rest roll minus
     * rollDeg by amount. 1 lands on the target, 0 leaves the part as it is, and 0.5 goes halfway.
     * amount is not clamped.
     */
    private static void blendPose(class_630 part, float pitchDeg, float yawDeg, float rollDeg, float amount) {
        class_5603 bind = part.method_41921();
        part.field_3654 += (bind.comp_3000() - (float) Math.toRadians(pitchDeg) - part.field_3654) * amount;
        part.field_3675 += (bind.comp_3001() + (float) Math.toRadians(yawDeg) - part.field_3675) * amount;
        part.field_3674 += (bind.comp_3002() - (float) Math.toRadians(rollDeg) - part.field_3674) * amount;
    }

    /**
     * Walks a chain of length segments named prefix_1 onward and blends each toward its rest pose
     * with 2.2 degrees of pitch by amount.
     */
    private static void settleRibbon(class_630 part, String prefix, int length, float amount) {
        for (int i = 0; i < length; i++) {
            if (i > 0) part = part.method_32086(prefix + "_" + i);
            blendPose(part, 2.2f, 0f, 0f, amount);
        }
    }

    /**
     * Clamps progress, then forms drive and wind. The body pitch and the wing angles are assigned
     * from rest; head, tail and tail tip are blended toward their targets.
     */
    public void applyDash(float progress, boolean launch) {
        float phase = Math.clamp(progress, 0f, 1f);
        // Drive rises over the first 30 percent, holds, and falls over the last 30 percent.
        float drive = dashEase(phase / 0.30f) * (1f - dashEase((phase - 0.70f) / 0.30f));
        // Wind is a brief hump before 0.28, peaking at 0.14, that gives the opposite tilt for the
        // wind-up.
        float wind = phase < 0.28f
                ? (float) Math.pow(Math.sin(Math.PI * phase / 0.28f), 2) : 0f;
        class_630 body = this.method_63512().method_32086("body");

        float launchTilt = launch ? -7f : 5f;
        float settleTilt = launch ? 34f : -28f;
        // For a launch at progress 0.14, drive is about 0.438 and wind is 1, so the pitch is 34 *
        // 0.438 - 7, about 7.9 degrees, taken off the rest pitch.
        float pitch = settleTilt * drive + launchTilt * wind;
        body.field_3654 = body.method_41921().comp_3000() - (float) Math.toRadians(pitch);

        blendPose(body.method_32086("head"), launch ? 8f : -7f, 0f, 0f, drive);
        class_630 tail = body.method_32086("tail_base");
        blendPose(tail, launch ? -5f : 5f, 0f, 0f, drive);
        blendPose(tail.method_32086("tail_tip"), launch ? -7f : 7f, 0f, 0f, drive);

        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? 1f : -1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] names = {"base", "tip", "middle", "outer"};
            float[] sweep = {18f, 28f, 22f, 15f};
            for (int i = 0; i < names.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + names[i]);
                class_5603 bind = wing.method_41921();
                float backSwept = sweep[i] * drive - (launch ? 18f : 10f) * wind;
                // Keeps (1 - drive) of the roll the wing had before this call, measured from rest,
                // then subtracts the sweep. At full drive only the sweep remains.
                wing.field_3674 = bind.comp_3002() + (wing.field_3674 - bind.comp_3002()) * (1f - drive)
                        - (float) Math.toRadians(direction * backSwept);
                // Only the base joint gets a yaw offset, 9 degrees at full drive, mirrored by
                // side. The other joints return to rest yaw.
                wing.field_3675 = bind.comp_3001() + (float) Math.toRadians(i == 0 ? direction * 9f * drive : 0);
                wing.field_3654 = bind.comp_3000() + (float) Math.toRadians(3f * drive);
            }
        }
    }

    /**
     * Clamped smootherstep: 0 at or below 0, 1 at or above 1, and 0.5 at 0.5, with no slope at
     * either end.
     */
    private static float dashEase(float value) {
        float t = Math.clamp(value, 0f, 1f);
        return t * t * t * (t * (6f * t - 15f) + 10f);
    }

    /**
     * Returns the carry_anchor part, placed under body, so its position follows every body pose.
     */
    public class_630 getCarryAnchor() {
        return this.method_63512().method_32086("body").method_32086("carry_anchor");
    }

    /**
     * Stages 0 to 4 pitch the body through one full flip while the wings fold; any other
     * stage is rejected.
     */
    public void applySeismicToss(int stage, float progress) {
        // Stages outside 0..4 throw before any part is changed.
        if (stage < 0 || stage > 4) throw new IllegalArgumentException("Toss stage must be 0..4");
        float t = Math.clamp(progress, 0f, 1f);
        float eased = dashEase(t);
        // Charge rises during stage 0, holds at 1 for stages 1 to 3, and in stage 4 falls between
        // t 0.15 and 0.85.
        float charge = stage == 0 ? eased : stage == 4 ? 1f - dashEase((t - 0.15f) / 0.70f) : 1f;
        // The body pitches through 0, 90, 270 and 360 degrees across stages 1, 2 and 4, holding at
        // 270 in stage 3. For example, stage 2 at t 0.5 gives 180.
        float degrees = switch (stage) {
            case 1 -> 90f * eased;
            case 2 -> 90f + 180f * eased;
            case 3 -> 270f;
            case 4 -> 270f + 90f * eased;
            default -> 0f;
        };
        class_630 body = this.method_63512().method_32086("body");
        // Pitch is assigned from rest and yaw and roll are reset to rest, which removes the flight
        // layers from body.
        body.field_3654 = body.method_41921().comp_3000() - (float) Math.toRadians(degrees);
        body.field_3675 = body.method_41921().comp_3001();
        body.field_3674 = body.method_41921().comp_3002();

        class_630 head = body.method_32086("head");
        blendPose(head, -6f, 0f, 0f, charge);
        class_630 tail = body.method_32086("tail_base");
        blendPose(tail, -8f, 0f, 0f, charge);
        blendPose(tail.method_32086("tail_tip"), -12f, 0f, 0f, charge);

        // Recovery is a sin squared hump only in stage 4, opening the wings by up to 12 degrees as
        // they unfold.
        float recovery = stage == 4 ? (float) Math.pow(Math.sin(Math.PI * t), 2) : 0f;
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? 1f : -1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] names = {"base", "tip", "middle", "outer"};
            float[] foldRoll = {-38f, -52f, -40f, -25f};
            for (int i = 0; i < names.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + names[i]);
                class_5603 bind = wing.method_41921();
                wing.field_3654 = bind.comp_3000();
                wing.field_3675 = bind.comp_3001()
                        + (float) Math.toRadians(direction * (i == 0 ? 5f : 0f) * charge);
                // The wings fold by their foldRoll angles times charge, mirrored by side. At stage
                // 4 with t 0.5, charge is 0.5 and recovery is 1.
                wing.field_3674 = bind.comp_3002()
                        - (float) Math.toRadians(direction * (foldRoll[i] * charge - 12f * recovery));
            }
        }
    }

    /** Charges by coiling head, tail and wings, then dives with the wings swept back. */
    public void applyDragonAscent(float progress) {
        // t runs 0 to 3.6. Charge rises over 0 to 1.3 and drops between 1.55 and 1.77; dive rises
        // over that same span and falls between 2.85 and 3.6. At progress 0.5, t is 1.8, giving
        // charge 0 and dive 1.
        float t = Math.clamp(progress, 0f, 1f) * 3.6f;
        float chargePose = ascentEase(t / 1.3f) * (1f - ascentEase((t - 1.55f) / 0.22f));
        float divePose = ascentEase((t - 1.55f) / 0.22f) * (1f - ascentEase((t - 2.85f) / 0.75f));
        class_630 body = this.method_63512().method_32086("body");
        class_630 head = body.method_32086("head");
        // The body and tail angles are assigned from rest, so yaw from the flight turn is cleared
        // on these parts.
        body.field_3654 = body.method_41921().comp_3000() - (float) Math.toRadians(6f) * chargePose;
        body.field_3675 = body.method_41921().comp_3001();
        head.field_3675 = head.method_41921().comp_3001();
        head.field_3654 = head.method_41921().comp_3000() + (float) Math.toRadians(24.0) * chargePose
                + (float) Math.toRadians(4.0) * divePose;
        class_630 tail = body.method_32086("tail_base");
        class_630 tip = tail.method_32086("tail_tip");
        tail.field_3675 = tail.method_41921().comp_3001();
        tail.field_3654 = tail.method_41921().comp_3000() + (float) Math.toRadians(32.0) * chargePose;
        tip.field_3675 = tip.method_41921().comp_3001();
        tip.field_3654 = tip.method_41921().comp_3000() - (float) Math.toRadians(45.0) * chargePose;
        tip.method_32086("tail_end").field_3675 = tip.method_32086("tail_end").method_41921().comp_3001();
        tip.method_32086("tail_end").field_3654 = tip.method_32086("tail_end")
                .method_41921().comp_3000() + (float) Math.toRadians(18.0) * chargePose;
        for (String side : new String[]{"left", "right"}) {
            float direction = side.equals("left") ? 1f : -1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] names = {"base", "tip", "middle", "outer"};
            float[] inward = {10f, 15f, 12f, 8f};
            float[] sweep = {20f, 25f, 18f, 12f};
            for (int i = 0; i < names.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + names[i]);
                // Each joint rolls inward during the charge and sweeps back during the dive,
                // mirrored by side. Yaw is reset to rest except for the base, which yaws up to 7
                // degrees in the dive.
                float rollAngle = inward[i] * chargePose + sweep[i] * divePose;
                wing.field_3674 = wing.method_41921().comp_3002()
                        - (float) Math.toRadians(direction * rollAngle);
                wing.field_3675 = wing.method_41921().comp_3001()
                        + (float) Math.toRadians(i == 0 ? direction * 7f * divePose : 0f);
            }
        }
    }

    /** Glow strength during the dragon ascent, from the charge and dive weights. */
    public static float dragonAscentGlow(float progress) {
        // Uses the same t scaling and weights as applyDragonAscent, so the glow stays in step with
        // that pose at the same progress.
        float t = Math.clamp(progress, 0f, 1f) * 3.6f;
        float charge = ascentEase(t / 1.3f) * (1f - ascentEase((t - 1.55f) / 0.22f));
        float dive = ascentEase((t - 1.55f) / 0.22f) * (1f - ascentEase((t - 2.85f) / 0.75f));
        // The charge alone gives 0.85, and a full dive gives 1.15, which is clamped to 1.
        return Math.clamp(0.85f * charge + 1.15f * dive, 0f, 1f);
    }

    /** Clamped smoothstep. */
    private static float ascentEase(float value) {
        // Clamped smoothstep, e.g. 0.25 gives 0.15625 and 0.5 gives 0.5.
        float t = Math.clamp(value, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Returns the mouth_emitter part under head, so its position follows head poses.
     */
    public class_630 getMouthEmitter() {
        return this.method_63512().method_32086("body").method_32086("head").method_32086("mouth_emitter");
    }

    /** Rears the body up and opens the jaw, with four short pulses while the mouth is open. */
    public void applyMeteorSwarm(float progress) {
        // t runs 0 to 4. Charge rises over 0 to 1.25, mouth over 0.65 to 1.3, and both fall from
        // 2.9.
        float t = Math.clamp(progress, 0f, 1f) * 4f;
        float chargePose = ascentEase(t / 1.25f) * (1f - ascentEase((t - 2.90f) / 1.10f));
        float mouthPose = ascentEase((t - 0.65f) / 0.65f) * (1f - ascentEase((t - 2.90f) / 0.65f));
        float throatImpulse = 0f;
        // Four narrow Gaussian pulses, 0.35 apart in t (progress 0.4, 0.4875, 0.575, 0.6625), each
        // reaching about 1 at its centre with almost no overlap.
        for (float center : new float[]{1.60f, 1.95f, 2.30f, 2.65f}) {
            throatImpulse += (float) Math.exp(-Math.pow((t - center) / 0.065f, 2));
        }
        class_630 body = this.method_63512().method_32086("body");
        class_630 head = body.method_32086("head");
        // At full charge the body pitches 70 degrees from rest, and each pulse eases it back 2
        // degrees.
        body.field_3654 = body.method_41921().comp_3000() - (float)Math.toRadians(70f*chargePose - 2f*throatImpulse);
        head.field_3654 = head.method_41921().comp_3000() - (float)Math.toRadians(12f*chargePose - 4f*throatImpulse);
        // The jaw is assigned outright: 28 degrees at full mouth, plus up to 3 more at each pulse.
        head.method_32086("jaw").field_3654 = (float)Math.toRadians(28f*mouthPose + 3f*throatImpulse);
        class_630 tail = body.method_32086("tail_base");
        blendPose(tail, -12f, 0f, 0f, chargePose);
        blendPose(tail.method_32086("tail_tip"), 8f, 0f, 0f, chargePose);
        for (String side : new String[]{"left","right"}) {
            float direction = side.equals("left") ? 1f : -1f;
            class_630 wing = body.method_32086(side + "_wing_base");
            String[] names = {"base","tip","middle","outer"};
            float[] sweep = {12f,8f,6f,4f};
            for (int i = 0; i < names.length; i++) {
                if (i > 0) wing = wing.method_32086(side + "_wing_" + names[i]);
                // Each wing joint is set from its rest roll, opening by its sweep angle plus a
                // small sin(5t) wobble, all scaled by the charge.
                wing.field_3674 = wing.method_41921().comp_3002()
                        - (float)Math.toRadians(direction * (-sweep[i] + 3f*Math.sin(t*5f))*chargePose);
            }
        }
    }
}
