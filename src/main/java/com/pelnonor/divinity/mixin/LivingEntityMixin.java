/*
 * At the head of class_1309.method_64397, zeroes field_6008 and field_6253 whenever the damage
 * source is in the winois-divinity:divine_damage tag. The original method then runs with those
 * reset values.
 */
package com.pelnonor.divinity.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Shadow
    protected float field_6253;

    /**
     * The tag key is built once per class against the class_7924.field_42534 registry, and sources
     * are matched by membership in it through method_48789.
     */
    @Unique
    private static final class_6862<class_8110> DIVINE_DAMAGE_TAG =
        class_6862.method_40092(class_7924.field_42534, class_2960.method_60655("winois-divinity", "divine_damage"));

    @Inject(method = "method_64397", at = @At("HEAD"))
    private void resetInvincibilityForDivine(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        /* Divine damage clears the damage cooldown before the hit is applied. */
        if (source.method_48789(DIVINE_DAMAGE_TAG)) {
            ((class_1309) (Object) this).field_6008 = 0;
            // field_6253 is protected, so it needs the @Shadow above; field_6008 is reached
            // through the cast instead.
            this.field_6253 = 0.0F;
        }
    }
}
