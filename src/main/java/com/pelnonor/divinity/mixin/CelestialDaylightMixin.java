/*
 * Mixin into class_1937 that makes method_8532 return CelestialSkyCycle.time for worlds
 * CelestialRealm marks as celestial, skipping the original; every other world gets the normal
 * value.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialSkyCycle;

import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class CelestialDaylightMixin {
    @Inject(method = "method_8532", at = @At("HEAD"), cancellable = true)
    private void eternalNoon(CallbackInfoReturnable<Long> cir) {
        if (CelestialRealm.isCelestial((class_1937) (Object) this))
            cir.setReturnValue(CelestialSkyCycle.time((class_1937) (Object) this));
    }
}
