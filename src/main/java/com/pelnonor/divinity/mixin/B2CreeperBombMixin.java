/*
 * Mixin into class_1548 that lets entities tagged "winois_divinity_b2_bomb" be carried and dropped
 * as bombs. On each method_5773 call, while a tagged entity's method_5854() is a B2PhantomEntity,
 * it is pinned in a fixed state. Once that stops being true, method_5977 is switched back off, but
 * only if method_5987() reports true. divinity$setBombCharged writes the shadowed field_7224
 * tracked value for callers holding a B2BombAccess. Tagged entities also get false from
 * method_5747.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.B2BombAccess;
import com.pelnonor.divinity.entity.B2PhantomEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1548;
import net.minecraft.class_2940;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1548.class)
public abstract class B2CreeperBombMixin implements B2BombAccess {
    @Shadow
    @Final
    private static class_2940<Boolean> field_7224;
    @Shadow
    @Final
    private static class_2940<Boolean> field_7231;
    @Shadow
    private int field_7227;
    @Shadow
    private int field_7229;

    @Override
    public void divinity$setBombCharged(boolean charged) {
        ((class_1548) (Object) this).method_5841().method_12778(field_7224, charged);
    }

    /**
     * Runs at HEAD of method_5773, so the reset values are already in place when the rest of that
     * method reads them on the same call.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void divinity$holdFuse(CallbackInfo ci) {
        class_1548 self = (class_1548) (Object) this;
        if (!self.method_5752().contains("winois_divinity_b2_bomb")) return;
        // While carried, both int counters and the field_7231 tracked value are reset on every
        // call, so no count carries over from one call to the next.
        if (self.method_5854() instanceof B2PhantomEntity) {
            self.method_5977(true);
            self.method_5980(null);
            self.method_7005(-1);
            self.method_5841().method_12778(field_7231, false);
            this.field_7227 = 0;
            this.field_7229 = 0;
        } else if (self.method_5987()) {
            self.method_5977(false);
        }
    }

    /**
     * Setting a return value at HEAD cancels method_5747 for any tagged entity and answers false,
     * whatever the distance, multiplier or source.
     */
    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
    private void divinity$noBombFallDamage(double distance, float multiplier, class_1282 source,
            CallbackInfoReturnable<Boolean> cir) {
        if (((class_1548) (Object) this).method_5752().contains("winois_divinity_b2_bomb")) cir.setReturnValue(false);
    }
}
