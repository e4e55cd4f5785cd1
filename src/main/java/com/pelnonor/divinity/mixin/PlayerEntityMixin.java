package com.pelnonor.divinity.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    /* After attacking a player that matches method_68878, apply the held stack's
    post-hit effect to the target as well. Never cancels anything vanilla does. */
    @Inject(method = "method_7324", at = @At("TAIL"))
    private void forcePostHitOnCreative(class_1297 target, CallbackInfo ci) {
        if (!(target instanceof class_1309 living)) return;
        class_1657 self = (class_1657) (Object) this;
        // Only player targets passing method_68878 qualify; other living targets keep vanilla
        // behaviour.
        if (!(target instanceof class_1657 playerTarget) || !playerTarget.method_68878()) return;
        class_1799 held = self.method_6047();
        // An empty held stack is skipped.
        if (!held.method_7960()) held.method_7979(living, self);
    }
}
