/*
 * Mixin into class_1309 that answers false from method_63628 for a class_1657 inside
 * CelestialFlightField, skipping the original; any other entity, or a player outside the field,
 * gets the original result.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.CelestialFlightField;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CelestialGlidingMixin {
    @Inject(method = "method_63628", at = @At("HEAD"), cancellable = true)
    private void preventGliding(CallbackInfoReturnable<Boolean> cir) {
        if ((Object)this instanceof class_1657 p && CelestialFlightField.contains(p)) {
            cir.setReturnValue(false);
        }
    }
}
