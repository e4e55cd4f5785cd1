/*
 * Mixin into class_1657 that calls CelestialFlightField.suppress at both HEAD and TAIL of
 * method_6007. Whatever suppress sets is therefore in place before that method runs and is applied
 * again after it, covering any change the method itself makes.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.CelestialFlightField;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class CelestialFlightMovementMixin {
    @Inject(method = "method_6007", at = @At("HEAD"))
    private void beforeFlight(CallbackInfo ci) {
        CelestialFlightField.suppress((class_1657) (Object) this);
    }

    @Inject(method = "method_6007", at = @At("TAIL"))
    private void afterFlight(CallbackInfo ci) {
        CelestialFlightField.suppress((class_1657) (Object) this);
    }
}
