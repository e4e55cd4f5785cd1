/*
 * Adds 2.0 to the float that class_12392.method_76739 returns for an entity, only when that entity
 * is a class_1642 whose method_5854 vehicle is a ChargingPhantomEntity; for example, 3.0 becomes
 * 5.0.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.ChargingPhantomEntity;

import net.minecraft.class_12392;
import net.minecraft.class_1297;
import net.minecraft.class_1642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_12392.class)
public abstract class ChargingPhantomRiderRangeMixin {
    @Inject(method = "method_76739", at = @At("RETURN"), cancellable = true)
    private void divinity$mountedRiderReach(class_1297 entity, CallbackInfoReturnable<Float> cir) {
        if (entity instanceof class_1642 && entity.method_5854() instanceof ChargingPhantomEntity) {
            cir.setReturnValue(cir.getReturnValue() + 2.0F);
        }
    }
}
