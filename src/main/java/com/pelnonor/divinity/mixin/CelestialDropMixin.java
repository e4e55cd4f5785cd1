/*
 * Mixin into class_1309 built around the "winois_divinity_cloud_dropped" tag. A damaging hit whose
 * source is tagged field_42250 removes the tag and applies four effects lasting 200 ticks. At the
 * end of each method_5773, the tag is also removed on the side where method_8608() is false, once
 * method_24828() or method_5799() is true. The effects therefore follow only such a hit taken
 * before that point.
 */
package com.pelnonor.divinity.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CelestialDropMixin {
    /**
     * Injected at RETURN so it can read whether method_64397 reported the damage as applied; a
     * false result or an amount of zero leaves the tag in place.
     */
    @Inject(method = "method_64397", at = @At("RETURN"))
    private void afterDrop(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 e = (class_1309) (Object) this;
        if (cir.getReturnValue() && amount > 0 && source.method_48789(class_8103.field_42250)
                && e.method_5752().contains("winois_divinity_cloud_dropped")) {
            // Because the tag is removed first, a later hit of the same kind does not apply the
            // effects again.
            e.method_5738("winois_divinity_cloud_dropped");
            e.method_6092(new class_1293(class_1294.field_5909, 200, 3));
            e.method_6092(new class_1293(class_1294.field_5901, 200, 2));
            e.method_6092(new class_1293(class_1294.field_5919, 200, 0));
            e.method_6092(new class_1293(class_1294.field_5911, 200, 1));
        }
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void clearSafeLanding(CallbackInfo ci) {
        class_1309 e = (class_1309) (Object) this;
        if (!e.method_73183().method_8608() && (e.method_24828() || e.method_5799())) {
            e.method_5738("winois_divinity_cloud_dropped");
        }
    }
}
