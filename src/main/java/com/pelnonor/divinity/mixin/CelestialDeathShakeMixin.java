package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.client.CelestialDeathShake;

import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class CelestialDeathShakeMixin {
    /**
     * Runs at each RETURN, so apply changes the matrices after method_3198 has finished with them,
     * on every call.
     */
    @Inject(method = "method_3198", at = @At("RETURN"))
    private void divinity$deathShake(class_4587 matrices, float delta, CallbackInfo ci) {
        CelestialDeathShake.apply(matrices, delta);
    }
}
