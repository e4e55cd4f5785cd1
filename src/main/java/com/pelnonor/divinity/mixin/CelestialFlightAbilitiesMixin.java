/*
 * Mixin into class_3222 that tracks from tick to tick whether the player is inside
 * CelestialFlightField. At the end of each tick inside, it calls suppress, and it calls
 * sendRestricted on entry and then every 10 ticks. On leaving, method_7355 is called once. While
 * inside, method_7355 is cancelled and sendRestricted is sent in its place.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.CelestialFlightField;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class CelestialFlightAbilitiesMixin {
    /**
     * Holds the contains result from the previous tick, so the current result can reveal entering
     * and leaving.
     */
    @Unique
    private boolean celestial$restricted;

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void fieldTick(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        boolean restricted = CelestialFlightField.contains(player);
        if (restricted) {
            CelestialFlightField.suppress(player);
            // Sends on the first tick inside, then only when field_6012 is a multiple of 10, such
            // as 40 or 50.
            if (!celestial$restricted || player.field_6012 % 10 == 0) CelestialFlightField.sendRestricted(player);
        } else if (celestial$restricted) player.method_7355();
        celestial$restricted = restricted;
    }

    @Inject(method = "method_7355", at = @At("HEAD"), cancellable = true)
    private void abilities(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        if (CelestialFlightField.contains(player)) {
            CelestialFlightField.sendRestricted(player);
            ci.cancel();
        }
    }
}
