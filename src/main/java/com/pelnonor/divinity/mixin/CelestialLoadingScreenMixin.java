/*
 * Client mixin into class_3928 that, while CelestialTravelPresentation is active, draws its own
 * screen in place of method_25394 and holds back method_25419. A close is cancelled until
 * elapsed() reaches 1400 and preparing() is false. On any close that goes through, finish() runs
 * before the original.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.client.CelestialTravelPresentation;

import net.minecraft.class_11653;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3928;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3928.class)
public abstract class CelestialLoadingScreenMixin extends class_437 {
    /**
     * Only meets the class_437 constructor requirement so the mixin compiles; the target's own
     * constructor is what runs.
     */
    protected CelestialLoadingScreenMixin() {
        super(class_2561.method_43473());
    }

    @Shadow
    private class_11653 field_61631;

    @Shadow
    private float field_61632;

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void drawClouds(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!CelestialTravelPresentation.active()) return;
        // Passes the screen width and height fields, the shadowed field_61632 and the value of
        // field_61631.method_72906().
        CelestialTravelPresentation.render(context, field_22789, field_22790, field_61632, field_61631.method_72906());
        ci.cancel();
    }

    @Inject(method = "method_25419", at = @At("HEAD"), cancellable = true)
    private void retainBriefTransition(CallbackInfo ci) {
        // Example: with elapsed() at 1200 the close is held back; at 1500, with preparing() false,
        // finish() runs and the original proceeds. finish() also runs when the presentation is not
        // active.
        if (CelestialTravelPresentation.active() && (CelestialTravelPresentation.elapsed() < 1400L || CelestialTravelPresentation.preparing())) ci.cancel();
        else CelestialTravelPresentation.finish();
    }
}
