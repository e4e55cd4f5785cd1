/*
 * Skips class_1657.method_5997 for a target whenever the player's method_6123 is true and the item
 * from method_59958 is a GungnirItem; in every other case the method runs normally.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.item.GungnirItem;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class GungnirRiptideDamageMixin {
    @Inject(method = "method_5997", at = @At("HEAD"), cancellable = true)
    private void gungnirContact(class_1309 target, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_6123() && self.method_59958().method_7909() instanceof GungnirItem) ci.cancel();
    }
}
