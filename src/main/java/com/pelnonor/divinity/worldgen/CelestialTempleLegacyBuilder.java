/*
 * Computes the block layout of a floating temple as a list of placements relative to a center
 * position, without touching any world. plan writes into one LinkedHashMap keyed by position:
 * inverted rock cones below y=-3, a radius-48 floor disc with a walkway toward negative z,
 * pillars, columns, a raised ring, a center pad and the bell. Later writes replace earlier ones at
 * the same position.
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

final class CelestialTempleLegacyBuilder {
    public record Placement(class_2338 pos, class_2680 state) {}

    public static List<Placement> plan(class_2338 center, int seed) {
        Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
        cone(blocks, center, 0, 0, 32, 27);
        // Eight cones sit 32 blocks out at 45-degree steps, e.g. i=1 gives offset (23,23) since
        // 32*cos(pi/4) rounds to 23; depths cycle 15, 18, 21, and they overwrite the central cone
        // where they overlap.
        for (int i = 0; i < 8; i++) {
            double a = i * Math.PI / 4.0;
            cone(blocks, center, (int)Math.round(32 * Math.cos(a)), (int)Math.round(32 * Math.sin(a)), 15, 15 + i % 3 * 3);
        }
        cone(blocks, center, 0, -59, 6, 11);
        cone(blocks, center, 0, -73, 5, 9);

        for (int x = -48; x <= 48; x++) for (int z = -48; z <= 48; z++) {
            int r2 = x*x + z*z;
            if (r2 > 48*48) continue;
            put(blocks,center,x,-2,z,class_2246.field_10508); put(blocks,center,x,-1,z,class_2246.field_27114);
            double r = Math.sqrt(r2);
            // floorDiv keeps the 6-by-6 checker cells square across negative coordinates: x=7, z=8
            // lands in cell (1,1), sum 2, so field_10491, while a negative odd sum gives -1 from %
            // and takes field_10346.
            class_2248 platform = r > 46 ? class_2246.field_10346 : r > 44 ? class_2246.field_10225
                    : Math.abs(r - 28) < .65 ? class_2246.field_10346
                    : (Math.abs(x) <= 1 || Math.abs(z) <= 1)
                    ? class_2246.field_27114
                    : (Math.floorDiv(x, 6) + Math.floorDiv(z, 6)) % 2 == 0
                    ? class_2246.field_10491 : class_2246.field_10346;
            put(blocks,center,x,0,z,platform);
            // The y=1 rim stays open where |x| <= 3 and z < 0, the gap the walkway enters through.
            if (r > 47 && (Math.abs(x) > 3 || z >= 0)) put(blocks,center,x,1,z,class_2246.field_10517);
        }
        for (int z = -79; z <= -48; z++) for (int x = -3; x <= 3; x++) {
            put(blocks,center,x,-1,z,class_2246.field_10508);
            put(blocks,center,x,0,z,Math.abs(x)==3?class_2246.field_10225:Math.abs(x)==2?class_2246.field_10346:class_2246.field_27114);
            if (Math.abs(x)==3) put(blocks,center,x,1,z,class_2246.field_10517);
        }
        // Pillar heights run 1 to 5, with floorMod keeping negative seeds in range; seed 0 gives
        // 1, 4 and 2 for the first three.
        for (int i = 0; i < 8; i++) { double a=i*Math.PI/4.0; int x=(int)Math.round(Math.cos(a)*28), z=(int)Math.round(Math.sin(a)*28), h=1+Math.floorMod(seed+i*3,5); for(int y=1;y<=h;y++)put(blocks,center,x,y,z,y==h?class_2246.field_10346:class_2246.field_27114); }
        for (int i = 0; i < 16; i++) { double a=i*Math.PI/8.0; int x=(int)Math.round(Math.cos(a)*42), z=(int)Math.round(Math.sin(a)*42); for(int y=1;y<=10;y++)for(int dx=0;dx<2;dx++)for(int dz=0;dz<2;dz++)put(blocks,center,x+dx,y,z+dz,y==1||y==10?class_2246.field_10346:class_2246.field_27114); }
        for (int x=-44;x<=44;x++) for(int z=-44;z<=44;z++){double r=Math.sqrt(x*x+z*z);if(r>=41&&r<=44){put(blocks,center,x,11,z,class_2246.field_10346);put(blocks,center,x,12,z,class_2246.field_10491);}}
        for (int x=-3;x<=3;x++)for(int z=-3;z<=3;z++)put(blocks,center,x,0,z,Math.abs(x)==3||Math.abs(z)==3?class_2246.field_10225:class_2246.field_27114);
        put(blocks,center,0,1,0,SkyAltarBlocks.CELESTIAL_BELL);
        // An overwritten position keeps its first-insertion place in the order but carries its
        // last state.
        return blocks.entrySet().stream().map(entry -> new Placement(entry.getKey(), entry.getValue())).toList();
    }

    private static void cone(Map<class_2338,class_2680> m, class_2338 c, int cx, int cz, int radius, int depth) {
        for (int d=0; d<depth; d++) { int r=Math.max(0,(int)Math.floor(radius*(1-(double)d/depth))); for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++)if(x*x+z*z<=r*r) put(m,c,cx+x,-3-d,cz+z,(d+x-z)%9==0?class_2246.field_10225:(x+z+d)%4==0?class_2246.field_27114:class_2246.field_10508); }
    }

    private static void put(Map<class_2338,class_2680> m, class_2338 c, int x, int y, int z, class_2248 b) { m.put(c.method_10069(x,y,z), b.method_9564()); }
    private CelestialTempleLegacyBuilder() {}
}
