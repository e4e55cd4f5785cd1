package com.pelnonor.divinity.mixin;

import java.lang.reflect.Field;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    /**
     * Built once and reused for every hit rather than per damage call.
     */
    @Unique
    private static final class_6862<class_8110> DIVINE_DAMAGE_TAG =
        class_6862.method_40092(class_7924.field_42534, class_2960.method_60655("winois-divinity", "divine_damage"));

    @Inject(method = "method_64397", at = @At("HEAD"))
    private void resetInvincibilityForDivine(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        /* Divine damage tries to clear the damage cooldown before the hit is applied. */
        if (source.method_48789(DIVINE_DAMAGE_TAG)) {
            // Runs before the hit is applied; any reflection failure is swallowed and the hit
            // proceeds with the cooldown unchanged.
            try {
                Field regen = class_1309.class.getDeclaredField("timeUntilRegen");
                regen.setAccessible(true);
                regen.setFloat(this, 0.0F);
                Field last = class_1309.class.getDeclaredField("lastDamageTaken");
                last.setAccessible(true);
                last.setFloat(this, 0.0F);
            } catch (Exception ignored) {}
        }
    }
}
