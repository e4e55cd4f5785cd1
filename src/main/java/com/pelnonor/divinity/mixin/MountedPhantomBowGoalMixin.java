/*
 * Changes class_1547 in two places. After method_5959 returns, it adds a MountedPhantomBowGoal for
 * this mob to field_6201 at priority 0. In method_7105, it replaces the float passed as index 7 to
 * class_1676.method_61552 with StrayPhantomRules.arrowDivergence of that value when the mob's
 * vehicle is a StrayPhantomEntity.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.MountedPhantomBowGoal;
import com.pelnonor.divinity.entity.StrayPhantomEntity;
import com.pelnonor.divinity.entity.StrayPhantomRules;

import net.minecraft.class_1299;
import net.minecraft.class_1547;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1547.class)
public abstract class MountedPhantomBowGoalMixin extends class_1588 {
    /**
     * The constructor exists only so the mixin can extend class_1588 and call its inherited
     * members; Mixin does not run it.
     */
    protected MountedPhantomBowGoalMixin(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Inject(method = "method_5959", at = @At("RETURN"))
    private void divinity$mountedBowGoal(CallbackInfo ci) {
        // Runs at RETURN, after the original method has registered its own goals.
        this.field_6201.method_6277(0, new MountedPhantomBowGoal((class_1547) (Object) this));
    }

    @ModifyArg(method = "method_7105", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1676;method_61552(Lnet/minecraft/class_1676;Lnet/minecraft/class_3218;Lnet/minecraft/class_1799;DDDFF)Lnet/minecraft/class_1676;"), index = 7)
    private float divinity$mountedArrowAccuracy(float divergence) {
        // Mobs that ride anything else, or nothing at all, keep the original divergence.
        return this.method_5854() instanceof StrayPhantomEntity ? StrayPhantomRules.arrowDivergence(divergence) : divergence;
    }
}
