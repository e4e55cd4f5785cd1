/*
 * A screen that only paints the travel backdrop with a moving bar. It closes itself once the
 * travel timer expires, the world or player is gone, or method_5805 returns false for the player.
 */
package com.pelnonor.divinity.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class CelestialWaitingScreen extends class_437 {
    public CelestialWaitingScreen() {
        super(class_2561.method_43471("screen.winois-divinity.celestial_travel"));
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The progress value of 0 is never shown, because measurable is false.
        CelestialTravelPresentation.render(context, this.field_22789, this.field_22790, 0.0F, false);
    }

    @Override
    public void method_25393() {
        if (this.field_22787 == null) return;
        // Calls finish before closing, so the next payload or begin starts from idle state.
        if (!CelestialTravelPresentation.active() || this.field_22787.field_1687 == null
                || this.field_22787.field_1724 == null || !this.field_22787.field_1724.method_5805()) {
            CelestialTravelPresentation.finish();
            this.field_22787.method_1507(null);
        }
    }
}
