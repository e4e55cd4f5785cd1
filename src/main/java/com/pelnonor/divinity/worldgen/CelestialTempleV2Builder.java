/*
 * Computes the block layout of a floating temple as a list of placements relative to a center
 * position, without touching any world. plan first shapes rock islands below y=-3 with island,
 * whose depth comes from lobes and value noise built on hash, then writes the radius-48 floor from
 * ringFloor, a corridor toward negative z, a round entry platform with its own pillar ring, and
 * the pillars, columns, raised ring and bell. island only fills empty positions while put
 * overwrites, so call order decides which block wins.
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

public final class CelestialTempleV2Builder {
    public static final int REVISION = 2;
    /**
     * The corridor runs from here up to z=-48, the edge of the main disc.
     */
    public static final int CORRIDOR_START = -111;
    /**
     * The radius-12 entry platform spans z -135..-111 and meets the corridor at CORRIDOR_START.
     */
    public static final int ENTRY_CENTER_Z = -123;

    public record Placement(class_2338 pos, class_2680 state) {}

    public static List<Placement> plan(class_2338 center, int seed) {
        Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
        island(blocks, center, 0, 0, 48, 65, seed);
        island(blocks, center, 0, ENTRY_CENTER_Z, 12, 25, seed + 79);
        // z takes -58, -74 and -90, since -106 fails the bound, giving heights 18, 16 and 14 from
        // 13+floorMod(z,7) and a different seed per island.
        for (int z = -58; z >= -102; z -= 16) island(blocks, center, 0, z, 5, 13 + Math.floorMod(z, 7), seed - z);

        for (int x = -48; x <= 48; x++) for (int z = -48; z <= 48; z++) {
            int r2 = x*x + z*z;
            if (r2 > 48*48) continue;
            put(blocks, center, x, -2, z, class_2246.field_10508);
            put(blocks, center, x, -1, z, class_2246.field_27114);
            double r = Math.sqrt(r2);
            put(blocks, center, x, 0, z, ringFloor(r, Math.atan2(z, x)));
        }

        for (int z = CORRIDOR_START; z <= -48; z++) for (int x = -3; x <= 3; x++) {
            put(blocks, center, x, -2, z, class_2246.field_10508);
            put(blocks, center, x, -1, z, class_2246.field_27114);
            // Edges take field_10346; the next column in and two rows of every eight
            // (floorMod(z,8) < 2) take field_10225.
            put(blocks, center, x, 0, z, Math.abs(x) == 3 ? class_2246.field_10346
                    : Math.abs(x) == 2 || Math.floorMod(z, 8) < 2 ? class_2246.field_10225 : class_2246.field_27114);
        }

        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) {
            if (x*x + z*z <= 12*12) {
                put(blocks, center, x, -2, z + ENTRY_CENTER_Z, class_2246.field_10508);
                put(blocks, center, x, -1, z + ENTRY_CENTER_Z, class_2246.field_27114);
                double r = Math.sqrt(x*x + z*z);
                put(blocks, center, x, 0, z + ENTRY_CENTER_Z, r > 11 ? class_2246.field_10346
                        : r > 8 || (r > 3 && r < 5) ? class_2246.field_10225 : class_2246.field_27114);
            }
        }
        // This 7-by-3 strip, written after both, replaces what the corridor and the platform rim
        // left at z -113..-111 with plain path and field_10346 edges.
        for (int x = -3; x <= 3; x++) for (int z = -113; z <= -111; z++) {
            put(blocks, center, x, -1, z, class_2246.field_10508);
            put(blocks, center, x, 0, z, Math.abs(x) == 3 ? class_2246.field_10346 : class_2246.field_27114);
        }

        for (int i = 0; i < 8; i++) {
            // Index 2 is skipped because sin(pi/2)=1 would place a pillar at x=0, z=-113, on the
            // path joining platform and corridor.
            if (i == 2) continue; double a = i * Math.PI / 4.0;
            int x = (int)Math.round(Math.cos(a) * 10), z=ENTRY_CENTER_Z + (int)Math.round(Math.sin(a) * 10);
            for (int y = 1; y <= 5; y++) put(blocks, center, x, y, z, y == 5 ? class_2246.field_10346 : class_2246.field_27114);
        }
        for (int x = -11; x <= 11; x++) for (int z = -11; z <= 11; z++) {
            double r = Math.hypot(x, z);
            // The ring at y=6 rests on the radius-10 pillar tops, which end at y=5, and runs
            // unbroken over the skipped gap.
            if (r >= 9.5 && r <= 11) put(blocks, center, x, 6, z + ENTRY_CENTER_Z, class_2246.field_10346);
        }

        for (int i = 0; i < 8; i++) { double a=i*Math.PI/4.0; int x=(int)Math.round(Math.cos(a)*28), z=(int)Math.round(Math.sin(a)*28), h=1+Math.floorMod(seed+i*3,5); for(int y=1;y<=h;y++)put(blocks,center,x,y,z,y==h?class_2246.field_10346:class_2246.field_27114); }
        for (int i = 0; i < 16; i++) { double a=i*Math.PI/8.0; int x=(int)Math.round(Math.cos(a)*42), z=(int)Math.round(Math.sin(a)*42); for(int y=1;y<=10;y++)for(int dx=0;dx<2;dx++)for(int dz=0;dz<2;dz++)put(blocks,center,x+dx,y,z+dz,y==1||y==10?class_2246.field_10346:class_2246.field_27114); }
        for (int x=-44;x<=44;x++) for(int z=-44;z<=44;z++){double r=Math.sqrt(x*x+z*z);if(r>=41&&r<=44){put(blocks,center,x,11,z,class_2246.field_10346);put(blocks,center,x,12,z,class_2246.field_10491);}}
        put(blocks,center,0,1,0,SkyAltarBlocks.CELESTIAL_BELL);
        return blocks.entrySet().stream().map(entry -> new Placement(entry.getKey(), entry.getValue())).toList();
    }

    private static class_2248 ringFloor(double radius, double angle) {
        if (radius < 2.5) return class_2246.field_27114;
        if (radius < 5.5) return class_2246.field_10225;
        if (radius > 47) return class_2246.field_10346;
        if (radius > 44) return class_2246.field_10225;
        // Java % keeps the sign, so r=5.8 gives band -0.2 and field_10384; r=17 gives band 1 and
        // field_10225, r=26.5 gives 0.5 and field_10384.
        double band = (radius - 6) % 10;
        if (band < .8) return class_2246.field_10384;
        if (band < 3.6) return class_2246.field_10225;
        if (band < 4.8) return class_2246.field_10346;
        // Eight times the angle plus a radius term yields eight arms per circle that twist as the
        // radius grows.
        if (band > 6 && band < 8 && Math.sin(angle * 8 + radius * .12) > .45) return class_2246.field_10225;
        return band < 7.2 ? class_2246.field_27114 : class_2246.field_10491;
    }

    private static void island(Map<class_2338,class_2680> m, class_2338 c, int cx, int cz, int radius, int height, int seed) {
        for (int x=-radius;x<=radius;x++) for(int z=-radius;z<=radius;z++) {
            double r=Math.hypot(x,z)/radius; if(r>1) continue;
            double depth=3+height*.35*Math.pow(1-r,.6);
            // Depth takes the maximum over seven lobes: lobe 0 is centered with reach 0.75*radius,
            // the rest sit 28 to 50 percent of radius out with reach 0.38*radius; at the main
            // island's center lobe 0 gives 3+65*(0.6..1.0), between 42 and 68.
            for(int i=0;i<7;i++){
                double ang=i*2.399+seed*.31, spread=i==0?0:radius*(.28+.22*hash(i,seed,9));
                double dx=x-Math.cos(ang)*spread,dz=z-Math.sin(ang)*spread;
                double local=Math.max(0,1-Math.hypot(dx,dz)/(radius*(i==0?.75:.38)));
                depth=Math.max(depth,3+height*(.6+.4*hash(i,seed,2))*Math.pow(local,.6));
            }
            // Noise adds up to ±4.5 fading toward the edge plus ±2 everywhere; bottom is then
            // clamped to at least 3.
            depth += (noise(x/4.0,z/4.0,seed)-.5)*9*(1-r); depth += (noise(x/1.7,z/1.7,seed+11)-.5)*4;
            int bottom=Math.max(3,(int)Math.round(depth));
            for(int d=0;d<bottom;d++){
                // Adding cx and cz samples seams by offset from the temple center rather than per
                // island, and d*.035 slants them with depth.
                double seam=noise((x+cx)/5.0+d*.035,(z+cz)/5.0,seed+17);
                class_2248 rock=seam>.68?class_2246.field_10225:seam>.61&&d>8?class_2246.field_10384:noise((x+cx)/6.0,(z+cz)/6.0+d*.08,seed+3)>.45?class_2246.field_27114:class_2246.field_10508;
                m.putIfAbsent(c.method_10069(cx+x,-3-d,cz+z), rock.method_9564());
            }
        }
    }
    /**
     * Mixes the three ints into a long, scrambles it with shifts and a multiply and keeps 16 bits,
     * giving 0 to 1 inclusive.
     */
    private static double hash(int x,int z,int seed){long h=x*341873128712L+z*132897987541L+seed*73428767L;h=(h^(h>>>13))*1274126177L;return ((h^(h>>>16))&0xffff)/65535.0;}
    /**
     * Hashes the four lattice corners around the point, eases the fractions with u*u*(3-2u) and
     * interpolates, so output stays within 0..1; floor puts negative coordinates in the right
     * cell.
     */
    private static double noise(double x,double z,int seed){int ix=(int)Math.floor(x),iz=(int)Math.floor(z);double u=x-ix,v=z-iz;u=u*u*(3-2*u);v=v*v*(3-2*v);double a=hash(ix,iz,seed)*(1-u)+hash(ix+1,iz,seed)*u,b=hash(ix,iz+1,seed)*(1-u)+hash(ix+1,iz+1,seed)*u;return a*(1-v)+b*v;}
    private static void put(Map<class_2338,class_2680>m,class_2338 c,int x,int y,int z,class_2248 b){m.put(c.method_10069(x,y,z),b.method_9564());}
    private CelestialTempleV2Builder(){}
}
