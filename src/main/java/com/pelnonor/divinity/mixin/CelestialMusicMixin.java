/*
 * Skips the body of class_1142.method_18669 whenever
 * CelestialBossPresentation.suppressVanillaMusic() returns true, by injecting at its head and
 * cancelling; otherwise the method runs unchanged.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.client.CelestialBossPresentation;

import net.minecraft.class_1142;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1142.class)
public abstract class CelestialMusicMixin {
    @Inject(method = "method_18669", at = @At("HEAD"), cancellable = true)
    private void divinity$bossMusic(CallbackInfo ci) {
        if (CelestialBossPresentation.suppressVanillaMusic()) {
            ci.cancel();
        }
    }
}
