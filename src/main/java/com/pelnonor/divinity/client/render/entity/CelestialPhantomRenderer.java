/*
 * Renders the celestial phantom boss by reusing the parent renderer with a new model, its own
 * render state and four feature layers. Each frame the update method copies interpolated entity
 * values into CelestialPhantomRenderState. Drawing is skipped while entranceTicks is negative,
 * body alpha follows formationOpacity, and from tick 108 the body is left to the death glow. The
 * name label is drawn glyph by glyph so the styled name can bob.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.CelestialNameStyle;
import com.pelnonor.divinity.client.model.CelestialPhantomEntityModel;
import com.pelnonor.divinity.client.model.CelestialPhantomRenderState;
import com.pelnonor.divinity.entity.CelestialPhantomEntity;

import net.minecraft.class_10052;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1593;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5617;
import net.minecraft.class_933;

import org.joml.Vector3f;

public final class CelestialPhantomRenderer extends class_933 {
    public CelestialPhantomRenderer(class_5617.class_5618 context) {
        super(context);
        field_4737 = new CelestialPhantomEntityModel();
        // Inherited feature layers are cleared first, then the four are added in this order.
        field_4738.clear();
        method_4046(new CelestialDeathGlow(this));
        method_4046(new CelestialCombatSigil(this));
        method_4046(new CelestialAscentGlow(this));
        method_4046(new CelestialEmissiveFeature(this));
    }

    public void render(class_10052 state, class_4587 matrices,
                       class_11659 vertexConsumers, class_12075 camera) {
        // A negative entranceTicks hides the boss entirely, including its features and label.
        if (state instanceof CelestialPhantomRenderState phantom && phantom.entranceTicks < 0) {
            return;
        }
        // Calls the parent method directly. The override below routes back here, so this super
        // call is what prevents recursion.
        super.method_4054(state, matrices, vertexConsumers, camera);
    }

    @Override
    public class_10052 method_62505() {
        return new CelestialPhantomRenderState();
    }

    @Override
    public void method_62504(class_1593 entity, class_10052 state, float tickDelta) {
        super.method_62504(entity, state, tickDelta);
        if (state.field_53337 != null) {
            state.field_53337 = CelestialNameStyle.text(state.field_53337);
        }
        if (state instanceof CelestialPhantomRenderState phantom) {
            // Entities other than CelestialPhantomEntity get 180, which is never negative, so they
            // are always drawn.
            phantom.entranceTicks = entity instanceof CelestialPhantomEntity cloud
                    ? cloud.getEntranceTicks() + tickDelta : 180.0f;
        }
        if (entity instanceof CelestialPhantomEntity cloud
                && state instanceof CelestialPhantomRenderState phantom) {
            for (int i = 0; i < 3; i++) {
                // Tail, ribbon and flight values are interpolated with tickDelta. Each of the
                // twelve ribbon segments gets a yaw (axis 0) and a bend (axis 1).
                phantom.tailTurn[i] = cloud.getTailTurn(i, tickDelta);
            }
            phantom.launchTicks = cloud.getLaunchTicks() + tickDelta;
            for (int i = 0; i < 12; i++) {
                phantom.ribbonYaw[i] = cloud.getRibbonInertia(0, i, tickDelta);
                phantom.ribbonBend[i] = cloud.getRibbonInertia(1, i, tickDelta);
            }
            phantom.combatStage = cloud.getCombatStage();
            phantom.combatTicks = cloud.getCombatTicks() + tickDelta;
            phantom.flightPitch = cloud.method_61414(tickDelta);
            phantom.flightBank = cloud.getFlightBank(tickDelta);
            phantom.flightRoll = cloud.getVisualRoll(tickDelta);
        }
        // While the boss's own death animation runs, its tick count replaces the death timer.
        if (entity instanceof CelestialPhantomEntity cloud && cloud.getDeathAnimationTicks() > 0) {
            state.field_53449 = cloud.getDeathAnimationTicks() + tickDelta;
            state.field_53460 = false;
        }
    }

    protected void renderLabelIfPresent(class_10052 state, class_4587 matrices,
                                        class_11659 vertexConsumers, class_12075 camera) {
        if (state.field_53337 == null || state.field_53338 == null) {
            return;
        }
        String value = state.field_53337.getString();
        String name = CelestialNameStyle.name();
        // If the styled name does not appear in the label text, the parent draws the label
        // unchanged.
        int start = value.indexOf(name);
        if (start < 0) {
            super.method_3926(state, matrices, vertexConsumers, camera);
            return;
        }
        class_327 font = class_310.method_1551().field_1772;
        float total = font.method_27525(state.field_53337);
        // One-element arrays hold the running totals that the lambda has to update.
        float[] cursor = {0};
        int[] offset = {0};
        int[] index = {0};
        state.field_53337.method_30937().accept((i, style, cp) -> {
            // Offset counts UTF-16 chars to match indexOf, so a surrogate pair advances it by 2.
            boolean themed = offset[0] >= start && offset[0] < start + name.length();
            class_5250 glyph = class_2561.method_43470(new String(Character.toChars(cp))).method_10862(style);
            float width = font.method_27525(glyph);
            // Index counts only themed glyphs, so the bob sequence starts at 0 on the name's first
            // character.
            float bob = themed ? CelestialNameStyle.bob(index[0]++) : 0;
            // Centres each glyph on the label. With total width 40 and a first glyph of width 6, x
            // = (0 − 20 + 3) × 0.025 = −0.425. The shift is then rotated by camera.field_63081.
            Vector3f shift = new Vector3f(
                    (cursor[0] - total * 0.5f + width * 0.5f) * 0.025f,
                    -bob * 0.025f, 0).rotate(camera.field_63081);
            vertexConsumers.method_73482(matrices,
                    state.field_53338.method_1031(shift.x, shift.y, shift.z), 0, glyph,
                    !state.field_53334, state.field_61820, state.field_53332, camera);
            cursor[0] += width;
            offset[0] += Character.charCount(cp);
            return true;
        });
    }

    @Override
    protected void method_4089(class_10052 state, class_4587 matrices, float animationProgress, float bodyYaw) {
        // Super sees a flipped pitch and no death timer, so it applies no death roll;
        // both values are restored afterwards.
        float death = state.field_53449;
        float pitch = state.field_53448;
        state.field_53448 = -pitch;
        state.field_53449 = 0;
        try {
            super.method_4089(state, matrices, animationProgress, bodyYaw);
        } finally {
            state.field_53449 = death;
            state.field_53448 = pitch;
        }
    }

    protected class_1921 getRenderLayer(class_10052 state, boolean showBody,
                                        boolean translucent, boolean showOutline) {
        // From tick 108 the body gets no layer, and the death glow draws it instead.
        if (state.field_53449 >= 108) {
            return null;
        }
        // A partly formed body switches to a layer built from the texture, so the mix colour's
        // alpha can take effect.
        if (showBody && state instanceof CelestialPhantomRenderState phantom && phantom.formationOpacity() < 1.0f) {
            return class_12249.method_75998(method_4090(state));
        }
        return super.method_24302(state, showBody, translucent, showOutline);
    }

    protected int getMixColor(class_10052 state) {
        float opacity = state instanceof CelestialPhantomRenderState phantom
                ? phantom.formationOpacity() : 1.0f;
        // Opacity becomes the alpha byte over white, so 0.5 gives 0x80FFFFFF.
        return Math.round(255.0f * opacity) << 24 | 0xFFFFFF;
    }

    public class_2960 method_4090(class_10052 state) {
        return CelestialPhantomEntityModel.TEXTURE;
    }

    /**
     * Returns the same texture as method_4090.
     */
    public class_2960 method_3885(class_10052 state) {
        return method_4090(state);
    }

    protected int method_62484(class_10052 state) {
        return getMixColor(state);
    }

    /**
     * Routes the parent's layer lookup to getRenderLayer.
     */
    @Override
    protected class_1921 method_24302(class_10052 state, boolean showBody, boolean translucent, boolean showOutline) {
        return getRenderLayer(state, showBody, translucent, showOutline);
    }

    /**
     * Both this entry point and method_3936 lead to render, so the entrance check applies to each.
     */
    @Override
    public void method_4054(class_10052 state, class_4587 matrices, class_11659 vertexConsumers, class_12075 camera) {
        render(state, matrices, vertexConsumers, camera);
    }

    /**
     * Routes label drawing to the glyph-by-glyph version.
     */
    @Override
    protected void method_3926(class_10052 state, class_4587 matrices, class_11659 vertexConsumers,
                               class_12075 camera) {
        renderLabelIfPresent(state, matrices, vertexConsumers, camera);
    }

    @Override
    public void method_3936(class_10052 state, class_4587 matrices, class_11659 vertexConsumers, class_12075 camera) {
        render(state, matrices, vertexConsumers, camera);
    }
}
