package com.pelnonor.divinity.worldgen;

import com.pelnonor.divinity.block.SkyAltarBlocks;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

/**
 * The Sky Altar piece: a round platform of radius 8.5 on a solid foundation, a ring of
 * eight pillars, a dome ring and the altar block at the center.
 */
public final class SkyAltarPiece extends class_3443 {
    /** Stair parameters, saved to and read from NBT */
    private int dx;
    private int dz;
    private int length;
    private int drop;

    /**
     * The box reaches 32 blocks below and around the center and 9 above. That fits the 18-block
     * foundation and the caps at y = 8.
     */
    public SkyAltarPiece(int centerX, int centerY, int centerZ, int dx, int dz, int length, int drop) {
        super(SkyAltarStructure.PIECE, 0, new class_3341(
                centerX - 32, centerY - 32, centerZ - 32,
                centerX + 32, centerY + 9, centerZ + 32));
        this.method_14926(class_2350.field_11035);
        this.dx = dx;
        this.dz = dz;
        this.length = length;
        this.drop = drop;
    }

    /**
     * These defaults apply only when a tag lacks a key. method_14943 always writes all four keys.
     */
    public SkyAltarPiece(class_2487 nbt) {
        super(SkyAltarStructure.PIECE, nbt);
        this.dx = nbt.method_68083("StairX", 0);
        this.dz = nbt.method_68083("StairZ", 1);
        this.length = nbt.method_68083("StairLength", 9);
        this.drop = nbt.method_68083("StairDrop", 0);
    }

    @Override
    protected void method_14943(class_6625 context, class_2487 nbt) {
        nbt.method_10569("StairX", this.dx);
        nbt.method_10569("StairZ", this.dz);
        nbt.method_10569("StairLength", this.length);
        nbt.method_10569("StairDrop", this.drop);
    }

    /** Places a block relative to the piece center, which sits 32 blocks into the box */
    private void put(class_5281 world, class_2680 state, int x, int y, int z, class_3341 chunkBox) {
        // The box starts 32 blocks below the center on each axis, so adding 32 turns
        // center-relative coordinates into box-relative ones.
        this.method_14917(world, state, x + 32, y + 32, z + 32, chunkBox);
    }

    @Override
    public void method_14931(class_5281 world, class_5138 structures, class_2794 generator,
                             class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 origin) {
        /* foundation below the disc, the patterned floor at y=0 and cleared air above */
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                // Columns within 8.5 form the disc. (6, 6) at 8.49 is kept, and (8, 3) at 8.54 is
                // not.
                double d = Math.hypot(x, z);
                if (d > 8.5) {
                    continue;
                }
                // The foundation is 18 blocks deep, while the structure allows only 16 blocks of
                // height spread. It therefore reaches at least 2 blocks below the lowest sampled
                // surface.
                for (int y = -18; y < 0; y++) {
                    this.put(world, (y == -1 ? class_2246.field_27114 : class_2246.field_10508).method_9564(), x, y, z, chunkBox);
                }
                // Rings by distance: the edge is over 7.5, there are bands at 6.0–7.5 and 3.0–4.5,
                // the center is under 2.0, and the remaining ring fills the gaps. For example, (5,
                // 5) at 7.07 lands in the 6.0–7.5 band.
                class_2248 surface = d > 7.5 ? class_2246.field_10346
                        : (d > 6.0 || (d > 3.0 && d < 4.5)) ? class_2246.field_10225
                        : d < 2.0 ? class_2246.field_27114 : class_2246.field_10491;
                this.put(world, surface.method_9564(), x, 0, z, chunkBox);
                // The air is cleared first so the pillars and ring placed later are not
                // overwritten.
                for (int y = 1; y <= 8; y++) {
                    this.put(world, class_2246.field_10124.method_9564(), x, y, z, chunkBox);
                }
            }
        }

        /* eight pillars on a ring of radius 7 */
        for (int i = 0; i < 8; i++) {
            // Half-step angles (22.5°, 67.5°, ...) keep the pillars off the axes. i = 0 gives
            // (6.47, 2.68), which rounds to (6, 3).
            double angle = (i + 0.5) * Math.PI / 4.0;
            int x = (int) Math.round(7 * Math.cos(angle));
            int z = (int) Math.round(7 * Math.sin(angle));
            this.put(world, class_2246.field_10174.method_9564(), x, 0, z, chunkBox);
            for (int y = 1; y <= 5; y++) {
                class_2248 pillar = y == 1 ? class_2246.field_10044
                        : y == 4 ? class_2246.field_10225 : class_2246.field_10437;
                this.put(world, pillar.method_9564(), x, y, z, chunkBox);
            }
            this.put(world, class_2246.field_10205.method_9564(), x, 6, z, chunkBox);
            this.put(world, class_2246.field_10044.method_9564(), x, 7, z, chunkBox);
            this.put(world, class_2246.field_10237.method_9564(), x, 8, z, chunkBox);
            /* cap the horizontal neighbours that still lie on the disc */
            for (class_2350 side : class_2350.class_2353.field_11062) {
                // For the pillar at (6, 3), the neighbour (7, 3) at 7.6 gets a cap.
                if (Math.hypot(x + side.method_10148(), z + side.method_10165()) < 8.5) {
                    this.put(world, class_2246.field_10237.method_9564(), x + side.method_10148(), 6, z + side.method_10165(), chunkBox);
                }
            }
        }

        // This pass runs after the pillars and overwrites some of their blocks. The beam and
        // accent blocks also replace floor blocks set earlier.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                double d = Math.hypot(x, z);
                /* the dome ring at y=6 and y=7, open along the axes */
                if (d >= 6.4 && d <= 7.8 && Math.abs(x) > 1 && Math.abs(z) > 1) {
                    this.put(world, class_2246.field_9978.method_9564(), x, 6, z, chunkBox);
                    this.put(world, class_2246.field_10237.method_9564(), x, 7, z, chunkBox);
                }
                /* the outer rim at y=1, open near the axes */
                if (d > 7.5 && d <= 8.5 && Math.abs(x) > 2 && Math.abs(z) > 2) {
                    this.put(world, class_2246.field_10412.method_9564(), x, 1, z, chunkBox);
                }
                /* floor accents on the diagonals around the center */
                if (d > 2.5 && d < 3.8 && Math.abs(x) == Math.abs(z)) {
                    this.put(world, class_2246.field_10205.method_9564(), x, 0, z, chunkBox);
                }
                /* floor lines along each cardinal arm */
                boolean onBeam = (x == 0 || z == 0) && d > 2 && d < 7;
                if (onBeam) {
                    this.put(world, class_2246.field_9978.method_9564(), x, 0, z, chunkBox);
                }
            }
        }
        // The dome ring also covers the pillar columns at y = 6, e.g. (6, 3) at 6.7, so the pillar
        // tops at y = 6 are placed again here.
        for (int i = 0; i < 8; i++) {
            double angle = (i + 0.5) * Math.PI / 4.0;
            this.put(world, class_2246.field_10205.method_9564(),
                    (int) Math.round(7 * Math.cos(angle)), 6, (int) Math.round(7 * Math.sin(angle)), chunkBox);
        }

        /* the altar */
        this.put(world, SkyAltarBlocks.ALTAR.method_9564(), 0, 1, 0, chunkBox);
    }
}
