/*
 * Intercepts class_3079.method_43905 for two selectors, the id winois-divinity:sky_altar and the
 * tag #winois-divinity:sky_eye_located; any other selector reaches the original method unchanged.
 * For those two, the search is handed to SkyAltarLocator.request and the command returns at once
 * with a searching or busy message. The outcome is reported later through the callback.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.worldgen.SkyAltarLocator;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3079;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_7066;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3079.class)
public abstract class SkyAltarLocateCommandMixin {
    @Inject(method = "method_43905", at = @At("HEAD"), cancellable = true)
    private static void locateWithoutBlocking(class_2168 source, class_7066.class_7068<class_3195> selector,
                                              CallbackInfoReturnable<Integer> cir) {
        // Matching is on the string from method_41176, so both the plain id and the #-prefixed tag
        // spelling have to be listed.
        if (!selector.method_41176().equals("winois-divinity:sky_altar")
            && !selector.method_41176().equals("#winois-divinity:sky_eye_located")) return;
        class_3218 level = source.method_9225();
        class_2338 origin = class_2338.method_49638(source.method_9222());
        boolean queued = SkyAltarLocator.request(level, origin, () -> true, target -> {
            // A null target means nothing was found, and it is reported as an error through
            // method_9213.
            if (target == null) {
                source.method_9213(class_2561.method_43471("message.winois-divinity.sky_eye.not_found"));
                return;
            }
            // The distance is horizontal only: the hypot of the x and z differences from the
            // source position, truncated to int. For example, a target at x 300, z 400 from the
            // origin gives 500.
            source.method_9226(() -> class_2561.method_43469("commands.locate.structure.success",
                "winois-divinity:sky_altar",
                class_2561.method_43470("[" + target.method_10263() + ", "
                    + target.method_10264() + ", " + target.method_10260() + "]"),
                (int) Math.hypot(target.method_10263() - source.method_9222().field_1352, target.method_10260() - source.method_9222().field_1350)), false);
        });
        // This feedback is sent right away, before any result arrives.
        source.method_9226(() -> class_2561.method_43471(queued
            ? "message.winois-divinity.sky_eye.searching"
            : "message.winois-divinity.sky_eye.busy"), false);
        // Setting the return value cancels the original search; the result is 1 when the request
        // was queued and 0 when it was not.
        cir.setReturnValue(queued ? 1 : 0);
    }
}
