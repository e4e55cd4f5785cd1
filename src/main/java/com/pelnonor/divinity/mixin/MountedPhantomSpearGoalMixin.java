/*
 * After class_1642.method_7208 returns, adds a MountedPhantomSpearGoal built from this mob to
 * field_6201 at priority 0, alongside the goals the original method registered. The class_1588
 * constructor exists only so the mixin can extend that class, and Mixin does not run it.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.MountedPhantomSpearGoal;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1642.class)
public abstract class MountedPhantomSpearGoalMixin extends class_1588 {
    protected MountedPhantomSpearGoalMixin(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Inject(method = "method_7208", at = @At("RETURN"))
    private void divinity$mountedSpearGoal(CallbackInfo ci) {
        this.field_6201.method_6277(0, new MountedPhantomSpearGoal((class_1642) (Object) this));
    }
}
