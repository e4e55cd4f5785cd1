/*
 * Injects at the return of class_1311.method_6134 and, for the field_6302 constant only, replaces
 * the result with 70; every other constant keeps its own result.
 */
package com.pelnonor.divinity.mixin;

import net.minecraft.class_1311;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Raises the MONSTER spawn cap to 70. */
@Mixin(class_1311.class)
public class SpawnGroupMixin {
    /**
     * cancellable = true is needed for setReturnValue to be allowed.
     */
    @Inject(method = "method_6134", at = @At("RETURN"), cancellable = true)
    private void raiseMonsterCapacity(CallbackInfoReturnable<Integer> cir) {
        class_1311 self = (class_1311) (Object) this;
        if (self == class_1311.field_6302) cir.setReturnValue(70);
    }
}
