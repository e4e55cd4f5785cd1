/*
 * Renders barrage projectiles in one of six looks chosen by an integer kind: wind charge (2),
 * spear (3), spike (4), meteor (5), sword (1), and hailstone for any other value. Each frame the
 * update method copies kind, wait counter, rotation and trail from the entity into a State, and
 * the draw method reads only that State. While a projectile waits, it grows in over its first
 * eight ticks of age and may show a warning sigil. Once it flies, spikes and meteors leave a
 * fading line trail, and the culling box is widened to cover the trail points.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.CloudMeteorModel;
import com.pelnonor.divinity.client.model.CloudSpikeEntityModel;
import com.pelnonor.divinity.client.model.CloudSwordEntityModel;
import com.pelnonor.divinity.client.model.HailEntityModel;
import com.pelnonor.divinity.entity.CelestialBarrageEntity;

import java.util.List;

import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_613;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_8974;

public final class CelestialBarrageRenderer
        extends class_897<CelestialBarrageEntity, CelestialBarrageRenderer.State> {
    /**
     * Snapshot that the draw call reads. The trail defaults to an empty list, so a draw before the
     * first update finds no points.
     */
    public static class State extends class_10017 {
        int kind;
        int wait;
        boolean warning;
        float yaw, pitch;
        List<class_243> trail = List.of();
    }

    /**
     * Model used for kind 3, built once per renderer.
     */
    private final class_613 trident =
            new class_613(class_613.method_32059().method_32109());

    private final CloudSpikeEntityModel spike = new CloudSpikeEntityModel();
    private final CloudMeteorModel meteor = new CloudMeteorModel();
    private final HailEntityModel hail = new HailEntityModel();
    private final CloudSwordEntityModel sword = new CloudSwordEntityModel();
    /**
     * Assigned in the constructor because it needs a model part taken from the context.
     */
    private final class_8974 wind;

    public CelestialBarrageRenderer(class_5617.class_5618 context) {
        super(context);
        wind = new class_8974(context.method_32167(class_5602.field_47442));
    }

    @Override
    protected class_238 method_62358(CelestialBarrageEntity entity) {
        // Starts from the entity box grown by 2 on every side, then unions a 0.6-wide cube around
        // each trail point, so the projectile is not culled while only its trail is on screen.
        class_238 b = entity.method_5829().method_1014(2.0);
        for (class_243 p : entity.trail()) {
            b = b.method_991(new class_238(
                    p.method_1031(-0.3, -0.3, -0.3), p.method_1031(0.3, 0.3, 0.3)));
        }
        return b;
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62354(CelestialBarrageEntity entity, State state, float delta) {
        super.method_62354(entity, state, delta);
        // Entity id modulo 8 decides this, so only ids 0, 8, 16 and so on show the warning, and
        // the choice stays fixed for each entity.
        state.warning = entity.method_5628() % 8 == 0;
        state.kind = entity.kind();
        state.wait = entity.waiting();
        state.yaw = entity.method_36454();
        state.pitch = entity.method_36455();
        state.trail = entity.trail();
    }

    @Override
    public void method_3936(State state, class_4587 matrices, class_11659 queue,
                            class_12075 camera) {
        // Trail lines are drawn only for spikes (4) and meteors (5) once they have stopped
        // waiting.
        if (state.wait == 0 && (state.kind == 4 || state.kind == 5)) {
            queue.method_73483(matrices,
                    class_12249.method_76014(CelestialSigil.WHITE), (entry, vertices) -> {
                        // Trail points are world positions. Subtracting the state position makes
                        // them entity-relative, and the polyline starts at the entity origin and
                        // joins each point to the previous one.
                        class_243 a = class_243.field_1353;
                        for (int i = 0; i < state.trail.size(); i++) {
                            class_243 b = state.trail.get(i)
                                    .method_1023(state.field_53325, state.field_53326, state.field_53327);
                            // Fade falls linearly with index. With 10 points, i = 5 gives 0.5, so
                            // a meteor segment is 0.2 × 0.5 = 0.1 wide with alpha 90; the last
                            // segment never reaches zero.
                            float fade = 1.0f - (float) i / state.trail.size();
                            // Meteors cycle through three colours, while spikes alternate between
                            // two.
                            int rgb = state.kind == 5
                                    ? (i % 3 == 0 ? 0xFFE6A6 : i % 3 == 1 ? 0xFFFFFF : 0xBDEAFF)
                                    : (i % 2 == 0 ? 0xFFFFFF : 0xBDEAFF);
                            CelestialSigil.line(entry, vertices, a, b,
                                    (state.kind == 5 ? 0.2 : 0.08) * fade, rgb, (int) (fade * 180));
                            a = b;
                        }
                    });
        }
        matrices.method_22903();
        // While waiting, scale follows age: age 4 gives 0.5, and age 8 or later gives full size.
        // In flight the scale is always 1.
        float scale = state.wait > 0 ? Math.min(1.0f, state.field_53328 / 8.0f) : 1.0f;
        matrices.method_22905(scale, scale, scale);
        if (state.kind == 2) {
            // Wind charge model, scaled up with a scrolling texture.
            matrices.method_22905(1.8f, 1.8f, 1.8f);
            // Texture scroll is age × 0.03 wrapped into [0,1), so age 50 gives 0.5.
            queue.method_73489(wind, state, matrices, class_12249.method_75967(
                            class_2960.method_60656("textures/entity/projectiles/wind_charge.png"),
                            state.field_53328 * 0.03f % 1.0f, 0f), state.field_61820, class_4608.field_21444,
                    state.field_61821, null);
        } else {
            // Yaw and then pitch turn every kind except wind to its heading before the warning and
            // the model are drawn.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-state.yaw));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(state.pitch));
            if (state.wait > 0 && state.warning) {
                // The warning gets its own push/pop, a quarter block back along Z, so that offset
                // does not move the model.
                matrices.method_22903();
                matrices.method_22904(0.0, 0.0, -0.25);
                CelestialSigil.warning(matrices, queue, state.field_53328);
                matrices.method_22909();
            }
            if (state.kind == 3) {
                // Spear drawn with the trident model, tinted and fully lit.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
                queue.method_73529(0).method_73490(
                        trident, class_3902.field_17274, matrices, trident.method_23500(HailEntityModel.TEXTURE), 0xF000F0,
                        class_4608.field_21444, 0xFFE5F7FF, null, state.field_61821, null);
            } else if (state.kind == 4) {
                // Solid spike, fully lit.
                queue.method_73529(0).method_73490(
                        spike, class_3902.field_17274, matrices, spike.method_23500(HailEntityModel.TEXTURE), 0xF000F0,
                        class_4608.field_21444, 0xFFFFFFFF, null, state.field_61821, null);
            } else if (state.kind == 5) {
                // Meteor spinning around its vertical axis while it flies.
                matrices.method_22907(class_7833.field_40716.rotationDegrees(state.field_53328 * 4.0f));
                // Spins 4° per tick of age, which is one full turn every 90 ticks, and then tilts
                // 45° about Z.
                matrices.method_22907(class_7833.field_40718.rotationDegrees(45.0f));
                queue.method_73529(0).method_73490(
                        meteor, class_3902.field_17274, matrices,
                        meteor.method_23500(CloudMeteorModel.TEXTURE), 0xF000F0, class_4608.field_21444, 0xFFFFFFFF, null,
                        state.field_61821, null);
            } else if (state.kind == 1) {
                // Cloud sword, turned to point along the flight direction.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
                // The negative Y scale mirrors the model vertically.
                matrices.method_22905(0.85f, -0.85f, 0.85f);
                queue.method_73529(0).method_73490(
                        sword, class_3902.field_17274, matrices, sword.method_23500(CloudSwordEntityModel.TEXTURE), 0xF000F0,
                        class_4608.field_21444, 0xFFFFFFFF, null, state.field_61821, null);
            } else {
                // Hailstone, lit by the world light.
                matrices.method_22905(0.432f, -0.432f, 0.432f);
                queue.method_73529(0).method_73490(hail, class_3902.field_17274, matrices,
                        hail.method_23500(HailEntityModel.TEXTURE), state.field_61820, class_4608.field_21444, 0xFFFFFFFF,
                        null, state.field_61821, null);
            }
        }
        // Pops the push made before scaling, so the parent call sees the caller's transform.
        matrices.method_22909();
        super.method_3936(state, matrices, queue, camera);
    }
}
