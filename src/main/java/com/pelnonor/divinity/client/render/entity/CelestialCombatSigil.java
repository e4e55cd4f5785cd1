/*
 * Feature layer that draws a sigil formation behind the phantom during combat stages 2 and 3,
 * timed from the state's combatTicks. Two large sigils and a ring of eight small ones share one
 * fade envelope and reveal progress. Each one is passed to CelestialSigil.draw with its size, spin
 * angle and variant index.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.CelestialPhantomRenderState;

import net.minecraft.class_10052;
import net.minecraft.class_11659;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_588;
import net.minecraft.class_7833;

public final class CelestialCombatSigil
        extends class_3887<class_10052, class_588> {
    public CelestialCombatSigil(class_3883<class_10052, class_588> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light,
                            class_10052 state, float limbAngle, float limbDistance) {
        // Skips non-phantom states, stages outside 2–3, and any state with a positive death timer.
        if (!(state instanceof CelestialPhantomRenderState phantom)
                || phantom.combatStage < 2 || phantom.combatStage > 3 || state.field_53449 > 0.0f) {
            return;
        }
        // Two large sigils behind the body and a rotating ring of eight smaller ones.
        float fade = Math.min(1.0f, phantom.combatTicks / 14.0f)
                * Math.max(0.0f, Math.min(1.0f, (660.0f - phantom.combatTicks) / 18.0f));
        // The fade above rises to 1 over the first 14 ticks and drops to 0 between ticks 642 and
        // 660, so tick 651 gives 0.5. Reveal reaches 1 at tick 100.
        float reveal = Math.min(1.0f, phantom.combatTicks / 100.0f);
        matrices.method_22903();
        matrices.method_22904(0.0, -0.4, 1.9);
        CelestialSigil.draw(matrices, queue, 3.8f, phantom.combatTicks, fade, 0, reveal);
        matrices.method_22909();
        matrices.method_22903();
        matrices.method_22904(0.0, -0.4, 2.2);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(12.0f));
        // The back sigil spins the opposite way at 0.7 speed, is dimmer, and begins revealing at
        // tick 15.
        CelestialSigil.draw(matrices, queue, 3.1f, -phantom.combatTicks * 0.7f, fade * 0.65f, 1,
                Math.max(0, (reveal - 0.15f) / 0.85f));
        matrices.method_22909();
        for (int i = 0; i < 8; i++) {
            // Eight positions sit 45° apart on a circle of radius 3.9 and orbit at 0.015 radians
            // per tick. Even ones are larger and spin forward, odd ones spin backward, variants
            // cycle 1 to 4, and all of them reveal from tick 25.
            double angle = i * Math.PI / 4.0 + phantom.combatTicks * 0.015;
            float r = i % 2 == 0 ? 1.05f : 0.84f;
            matrices.method_22903();
            matrices.method_22904(Math.cos(angle) * 3.9, -0.4 + Math.sin(angle) * 3.9, 1.65);
            CelestialSigil.draw(matrices, queue, r, phantom.combatTicks * (i % 2 == 0 ? 1 : -1) + i * 17,
                    fade, 1 + i % 4, Math.max(0, (reveal - 0.25f) / 0.75f));
            matrices.method_22909();
        }
    }
}
