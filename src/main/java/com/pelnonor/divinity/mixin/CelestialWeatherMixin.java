/*
 * Takes over two class_3218 methods for worlds that CelestialRealm.isCelestial accepts and leaves
 * other worlds untouched. In those worlds, method_39501 is replaced by a value read with
 * method_8430 and written with method_8519. That value drifts toward 1 while CelestialTempleState
 * reports an unfinished battle and toward 0 otherwise. A second value is pinned to 0, and both are
 * sent to every player as class_2668 packets. method_52370 is cancelled outright.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import net.minecraft.class_2338;
import net.minecraft.class_2668;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class CelestialWeatherMixin {
    @Inject(method = "method_39501", at = @At("HEAD"), cancellable = true)
    private void cloudSnow(CallbackInfo ci) {
        class_3218 world = (class_3218) (Object) this;
        if (!CelestialRealm.isCelestial(world)) return;
        ci.cancel();
        boolean snowing = CelestialTempleState.get(world.method_8503()).hasUnfinishedBattle();
        // The step is 0.01 per call, clamped to 0..1; for example, 0.50 with an unfinished battle
        // becomes 0.51, and going from 0 to 1 takes 100 calls.
        float previous = world.method_8430(1.0F), next = Math.clamp(previous + (snowing ? 0.01F : -0.01F), 0.0F, 1.0F);
        world.method_8519(next); world.method_8496(0.0F);
        // Packets go out when the value changed, or whenever method_75260 is a multiple of 20, so
        // a settled value is still resent on that schedule.
        if (previous != next || world.method_75260() % 20L == 0L) for (class_3222 player : world.method_18456()) {
            player.field_13987.method_14364(new class_2668(class_2668.field_25652, next));
            player.field_13987.method_14364(new class_2668(class_2668.field_25653, 0.0F));
        }
    }
    @Inject(method = "method_52370", at = @At("HEAD"), cancellable = true)
    private void preventAccumulation(class_2338 pos, CallbackInfo ci) {
        if (CelestialRealm.isCelestial((class_3218) (Object) this)) ci.cancel();
    }
}
