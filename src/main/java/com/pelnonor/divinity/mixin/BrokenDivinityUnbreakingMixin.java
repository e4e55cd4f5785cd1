/*
 * Mixin into class_1799 that gives stacks recognised by BrokenDivinityHelper an 80% chance to skip
 * method_7970 entirely. The roll uses the entity's own method_59922() source, and the hook only
 * acts where method_8608() is false.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.enchantment.BrokenDivinityHelper;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public abstract class BrokenDivinityUnbreakingMixin {
    /**
     * Matches only the overload taking an int, a class_1309 and a class_1304; a null entity leaves
     * the call untouched.
     */
    @Inject(
            method = "method_7970(ILnet/minecraft/class_1309;Lnet/minecraft/class_1304;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void brokenDivinityUnbreaking(int amount, class_1309 entity, class_1304 slot, CallbackInfo ci) {
        if (entity == null) return;
        if (entity.method_73183().method_8608()) return;

        class_1799 stack = (class_1799) (Object) this;
        if (!BrokenDivinityHelper.hasBrokenDivinity(stack)) return;

        class_5819 random = entity.method_59922();
        // method_43057() gives a value in [0, 1), so values below 0.8 cancel; a roll of 0.79 skips
        // the call and a roll of 0.80 lets it run.
        if (random.method_43057() < 0.8F) {
            ci.cancel();
        }
    }
}
