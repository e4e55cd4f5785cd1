/*
 * When class_1309.method_67346 returns, this calls shieldInterrupted() on the
 * CelestialPhantomEntity that the source's method_5529 entity is, but only if the returned amount
 * is above zero. A zero result, or any other source, leaves the boss untouched.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CelestialShieldStunMixin {
    @Inject(method = "method_67346", at = @At("RETURN"))
    private void interruptDive(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Float> cir) {
        if (cir.getReturnValue() > 0 && source.method_5529() instanceof CelestialPhantomEntity boss) boss.shieldInterrupted();
    }
}
