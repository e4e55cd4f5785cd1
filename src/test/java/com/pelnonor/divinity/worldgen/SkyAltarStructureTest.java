/*
 * Checks whether and where the sky altar generates by setting the world generator's height
 * function before one start chunk is generated, then reading that chunk's structure start and the
 * placed blocks. The tests fix the accepted terrain spread, the altar's height taken from the
 * highest terrain, its refusal near the world top and in the_void biome, and the block layout
 * around the center.
 */
package com.pelnonor.divinity.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.block.SkyAltarBlocks;

import java.util.function.IntBinaryOperator;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_5321;
import net.minecraft.class_6872;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class SkyAltarStructureTest {
    /**
     * Looks up the sky_altar structure entry by its mod id in this world's registry;
     * SkyAltarLocatorTest uses it as well to find the placement.
     */
    static class_6880.class_6883<class_3195> altar(class_3218 world) {
        return world.method_30349().method_30530(class_7924.field_41246)
                .method_46747(class_5321.method_29179(class_7924.field_41246, PelnonorSDivinity.id("sky_altar")));
    }

    /** Generates the chunk where the altar's placement starts in region (0, 0) of a fresh overworld shaped by height. */
    private static class_3449 generate(class_3218 world, IntBinaryOperator height) {
        // Set before the chunk is generated, since generating it decides the start; each call here
        // uses a fresh TestGame world.
        world.method_14178().method_12129().height = height;
        class_6872 spread = (class_6872) world.method_14178().method_46642().method_46708(altar(world)).getFirst();
        class_1923 chunk = spread.method_40169(world.method_8412(), 0, 0);
        // Returns that chunk's start for this structure, or null when no altar was placed there,
        // which the refusal cases check.
        return world.method_22350(new class_2338(chunk.method_33940(), 0, chunk.method_33942())).method_12181(altar(world).comp_349());
    }

    private static class_2248 at(class_3218 world, class_2338 center, int x, int y, int z) {
        return world.method_8320(center.method_10069(x, y, z)).method_26204();
    }

    @Test
    void evenTerrainGetsTheAltarAndUnevenTerrainNone() {
        class_3218 world = TestGame.start().world;
        // Heights 64 to 66 give a spread of 2, which is accepted, and the highest, 66, becomes the
        // center's y.
        class_3449 start = generate(world, (x, z) -> 64 + Math.floorMod(x + z, 3));
        assertNotNull(start);
        class_3443 piece = start.method_14963().getFirst();
        // The altar reaches into the neighbouring chunks, whose generation places the rest of it.
        class_2338 origin = piece.method_14935().method_22874();
        for (int dx = -16; dx <= 16; dx += 16)
            for (int dz = -16; dz <= 16; dz += 16) world.method_22350(origin.method_10069(dx, 0, dz));
        // The center sits nine blocks below the top of the piece's box, matching the 80 + 9 case
        // in the next test.
        class_2338 center = new class_2338(piece.method_14935().method_22874().method_10263(), piece.method_14935().method_35419() - 9,
                piece.method_14935().method_22874().method_10260());
        assertEquals(66, center.method_10264());
        // x mod 16 of 8 puts the center in the middle column of a chunk.
        assertEquals(8, Math.floorMod(center.method_10263(), 16));
        assertEquals(SkyAltarBlocks.ALTAR, at(world, center, 0, 1, 0));
        assertEquals(false, world.method_8320(center.method_10084()).method_11654(class_2741.field_12488));
        assertEquals(class_2246.field_27114, at(world, center, 0, 0, 0));
        // Below the center the column reaches 18 blocks down, with field_10124 at 19.
        assertEquals(class_2246.field_10508, at(world, center, 0, -18, 0));
        assertEquals(class_2246.field_10124, at(world, center, 0, -19, 0));
        // pillar (6, 3): base, column, top, cap; the disc ends between (6, 6) at 8.49 and (8, 3) at 8.54
        assertEquals(class_2246.field_10174, at(world, center, 6, 0, 3));
        assertEquals(class_2246.field_10044, at(world, center, 6, 1, 3));
        assertEquals(class_2246.field_10225, at(world, center, 6, 4, 3));
        assertEquals(class_2246.field_10205, at(world, center, 6, 6, 3));
        assertEquals(class_2246.field_10237, at(world, center, 6, 8, 3));
        assertEquals(class_2246.field_10346, at(world, center, 6, 0, 6));
        assertEquals(class_2246.field_10124, at(world, center, 8, 0, 3));
        assertEquals(class_2246.field_9978, at(world, center, 0, 0, 4));

        // Height 64 only where x is divisible by 16 and 81 elsewhere is a spread of 17, one more
        // than the 16 accepted below, so no start.
        assertNull(generate(TestGame.start().world, (x, z) -> x % 16 == 0 ? 64 : 81));
    }

    @Test
    void heightSpreadAndWorldTopBoundThePlacement() {
        // A spread of 16, from 64 up to 80, is still accepted, with the box top at the highest
        // height plus 9.
        class_3449 sixteen = generate(TestGame.start().world, (x, z) -> Math.floorMod(z, 16) == 0 ? 80 : 64);
        assertEquals(80 + 9, sixteen.method_14963().getFirst().method_14935().method_35419());
        // the box reaches the top y 319 at a highest height of 309 and is refused; 308 is kept
        assertNotNull(generate(TestGame.start().world, (x, z) -> 308));
        assertNull(generate(TestGame.start().world, (x, z) -> 309));
        class_3218 voidWorld = TestGame.start().world;
        var theVoid = voidWorld.method_30349().method_30530(class_7924.field_41236).method_10223(class_2960.method_60656("the_void")).orElseThrow();
        voidWorld.method_14178().method_12129().method_12098().biomes = pos -> theVoid;
        // the_void biome refuses the altar even on flat terrain at 64, which the locator tests
        // rely on.
        assertNull(generate(voidWorld, (x, z) -> 64));
    }
}
