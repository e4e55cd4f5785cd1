/*
 * Mixin into class_1747 that returns field_5814 from method_7712 at HEAD whenever the context's
 * method_8036() entity is inside CelestialFlightField, so none of the original runs; a null
 * method_8036() falls through unchanged.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.CelestialFlightField;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public abstract class CelestialBuildingFieldMixin {

    @Inject(method = "method_7712(Lnet/minecraft/class_1750;)Lnet/minecraft/class_1269;", at = @At("HEAD"), cancellable = true)
    private void protectArena(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        if (context.method_8036() != null && CelestialFlightField.contains(context.method_8036()))
            cir.setReturnValue(class_1269.field_5814);
    }
}
