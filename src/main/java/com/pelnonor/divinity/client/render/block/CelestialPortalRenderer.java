/*
 * Draws a ring-shaped portal centred on the block's horizontal middle, 1.5 blocks up: a thin
 * cylindrical rim of radius 1.5, then on each face a spinning textured square and concentric bands
 * near the rim. The update step stores only a looping time value, and render derives all animation
 * from it. Geometry is emitted through node-collector callbacks that receive the current matrix
 * entry and a vertex buffer, with an order number per submission.
 */
package com.pelnonor.divinity.client.render.block;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.block.CelestialPortalBlockEntity;

import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public final class CelestialPortalRenderer implements class_827<CelestialPortalBlockEntity, CelestialPortalRenderer.State> {
    private static final class_2960 VORTEX = PelnonorSDivinity.id("textures/entity/celestial_portal_vortex.png");
    private static final class_2960 LIGHT = PelnonorSDivinity.id("textures/entity/celestial_portal_light.png");

    @Override
    public State method_74335() {
        return new State();
    }

    @Override
    public void method_74331(CelestialPortalBlockEntity entity, State state, float tickProgress, class_243 cameraPos, class_11683.class_11792 overlay) {
        class_827.super.method_74331(entity, state, tickProgress, cameraPos, overlay);
        // Wrapping at 24000 before adding tickProgress keeps the float small, so the fractional
        // part stays precise; without a world time stays at 0.
        state.time = entity.method_10997() == null ? 0.0F : (float) (entity.method_10997().method_75260() % 24000L) + tickProgress;
    }

    @Override
    public boolean method_3563() {
        return true;
    }

    @Override
    public int method_33893() {
        return 96;
    }

    @Override
    public void method_3569(State state, class_4587 matrices, class_11659 nodes, class_12075 camera) {
        matrices.method_22903();
        // With the rim radius of 1.5, lifting the centre by 1.5 puts the ring's lowest point at
        // the block's base.
        matrices.method_22904(0.5D, 1.5D, 0.5D);
        // When the property's direction lies on axis field_11048, the ring is turned 90 degrees
        // about field_40716 so its plane follows the block's orientation.
        if (state.field_62674.method_11654(class_2741.field_12481).method_10166() == class_2350.class_2351.field_11048) {
            matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
        }
        sideWall(matrices, nodes);
        // The face set is drawn twice; for side -1 the extra 180-degree turn carries the same
        // positive-z geometry to the opposite face, and the inner push and pop keep that turn out
        // of the next pass.
        for (int side : new int[] {-1, 1}) {
            matrices.method_22903();
            if (side < 0) {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
            }
            // The square spins 1.2 degrees per unit of time, e.g. time 100 gives 120 degrees; z
            // 0.061 puts it just in front of the rim's edge at 0.06.
            layer(matrices, nodes, 1.48F, state.time * 1.2F, 0.061F, -1);
            // Solid band at z 0.060 under three graded bands at 0.065 that split 1.435 to 1.500
            // into an inner fade-in, a middle at alpha 0x9A and an outer fade-out.
            lightBand(matrices, nodes, 1.435F, 1.500F, 0.060F, 0xFFFFE8AF, 0xFFFFE8AF, -1);
            lightBand(matrices, nodes, 1.435F, 1.461F, 0.065F, 0x00FFF1BE, 0x70FFF1BE, 3);
            lightBand(matrices, nodes, 1.461F, 1.477F, 0.065F, 0x9AFFF2C6, 0x9AFFF2C6, 3);
            lightBand(matrices, nodes, 1.477F, 1.500F, 0.065F, 0x70FFF1BE, 0x00FFF1BE, 3);
            matrices.method_22909();
        }
        matrices.method_22909();
    }

    /**
     * Builds the rim from 64 segments, each a quad from z -0.06 to 0.06 at radius 1.5, whose four
     * vertices share one outward normal taken at the segment's middle angle.
     */
    private static void sideWall(class_4587 m, class_11659 n) {
        n.method_73529(-1).method_73483(m, class_12249.method_75994(LIGHT), (e, b) -> {
            for (int i = 0; i < 64; i++) {
                double a = Math.PI * 2 * i / 64, c = Math.PI * 2 * (i + 1) / 64;
                float x1 = (float) Math.cos(a) * 1.5F, y1 = (float) Math.sin(a) * 1.5F, x2 = (float) Math.cos(c) * 1.5F, y2 = (float) Math.sin(c) * 1.5F;
                float nx = (float) Math.cos((a + c) * .5), ny = (float) Math.sin((a + c) * .5);
                // UV is fixed at 0.5, so every vertex samples the same point of LIGHT and the
                // visible colour comes from the vertex colour.
                for (float[] p : new float[][] {{x1,y1,-.06F},{x2,y2,-.06F},{x2,y2,.06F},{x1,y1,.06F}}) b.method_56824(e,p[0],p[1],p[2]).method_39415(0xFFE4F5FF).method_22913(.5F,.5F).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(e,nx,ny,0);
            }
        });
    }

    /**
     * Fills the annulus between r1 and r2 at depth z with 64 quads; c1 goes on the inner edge and
     * c2 on the outer, so differing alphas blend into a radial fade. A negative order selects
     * method_75994, any other method_76014.
     */
    private static void lightBand(class_4587 m, class_11659 n, float r1, float r2, float z, int c1, int c2, int order) {
        n.method_73529(order).method_73483(m, order < 0 ? class_12249.method_75994(LIGHT) : class_12249.method_76014(LIGHT), (e, b) -> {
            for (int i = 0; i < 64; i++) {
                double a = Math.PI * 2 * i / 64, c = Math.PI * 2 * (i + 1) / 64;
                vertex(b, e, (float) Math.cos(a)*r1, (float) Math.sin(a)*r1, z, .5F, .5F, c1);
                vertex(b, e, (float) Math.cos(a)*r2, (float) Math.sin(a)*r2, z, .5F, .5F, c2);
                vertex(b, e, (float) Math.cos(c)*r2, (float) Math.sin(c)*r2, z, .5F, .5F, c2);
                vertex(b, e, (float) Math.cos(c)*r1, (float) Math.sin(c)*r1, z, .5F, .5F, c1);
            }
        });
    }

    /**
     * Draws a square spanning -radius to radius with the whole VORTEX texture, rotated by degrees
     * about field_40718 inside its own push and pop so the spin does not reach later bands.
     */
    private static void layer(class_4587 m, class_11659 n, float radius, float degrees, float z, int color) {
        m.method_22903();
        m.method_22907(class_7833.field_40718.rotationDegrees(degrees));
        n.method_73529(0).method_73483(m, class_12249.method_75994(VORTEX), (e, b) -> {
            vertex(b, e, -radius, -radius, z, 0, 1, color);
            vertex(b,e,radius,-radius,z,1,1,color); vertex(b,e,radius,radius,z,1,0,color); vertex(b,e,-radius,radius,z,0,0,color);
        });
        m.method_22909();
    }

    /**
     * Shared vertex writer with fixed overlay, light value 15728880 and a (0,0,1) normal
     * transformed by the entry.
     */
    private static void vertex(class_4588 b, class_4587.class_4665 e, float x, float y, float z, float u, float v, int color) {
        b.method_56824(e,x,y,z).method_39415(color).method_22913(u,v).method_22922(class_4608.field_21444).method_60803(15728880).method_60831(e,0,0,1);
    }
    /**
     * Holds only the wrapped time written in the update step.
     */
    public static final class State extends class_11954 { public float time; }
}
