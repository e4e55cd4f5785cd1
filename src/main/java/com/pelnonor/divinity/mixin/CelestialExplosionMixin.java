/*
 * Mixin into class_9892 that makes method_61740 return an empty list, skipping the original,
 * whenever its field_52622 world is marked celestial by CelestialRealm; for other worlds the
 * original list is returned.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.worldgen.CelestialRealm;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_9892;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9892.class)
public abstract class CelestialExplosionMixin {
    @Shadow
    @Final
    private class_3218 field_52622;

    @Inject(method = "method_61740", at = @At("HEAD"), cancellable = true)
    private void protectTemple(CallbackInfoReturnable<List<class_2338>> cir) {
        if (CelestialRealm.isCelestial(field_52622)) cir.setReturnValue(List.of());
    }
}
