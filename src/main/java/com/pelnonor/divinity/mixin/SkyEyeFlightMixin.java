/*
 * Changes class_1672 only for eyes whose method_7495 stack is ModItems.SKY_EYE. On each
 * method_5773 call in a world where method_8608 is false, an eye tagged divinity_sky_eye_searching
 * has field_7620 reset to 0 until field_6012 reaches 1200. After that, the tag is dropped and
 * field_7620 is set to 80. After method_7478 returns, field_7621 is forced to false.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.item.ModItems;

import net.minecraft.class_1672;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1672.class)
public abstract class SkyEyeFlightMixin {
    @Shadow private boolean field_7621;
    @Shadow private int field_7620;

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void awaitSearch(CallbackInfo ci) {
        class_1672 eye = (class_1672) (Object) this;
        // Returns early when method_8608 is true, when the stack is not a sky eye, or when the
        // searching tag is absent.
        if (eye.method_73183().method_8608()
            || !eye.method_7495().method_31574(ModItems.SKY_EYE)
            || !eye.method_5752().contains("divinity_sky_eye_searching")) return;
        /* While the search is running, hold the eye in place for up to 1200 ticks;
           after that, drop the searching tag and let it continue. */
        if (eye.field_6012 < 1200) this.field_7620 = 0;
        else {
            // Removing the tag makes the check above return on later calls, so this branch runs at
            // most once per tag.
            eye.method_5738("divinity_sky_eye_searching");
            this.field_7620 = 80;
        }
    }

    @Inject(method = "method_7478", at = @At("RETURN"))
    private void noSkyEyeDrop(class_243 launchVelocity, CallbackInfo ci) {
        // This runs at RETURN, so it overrides whatever method_7478 assigned to field_7621, and
        // only for sky eyes.
        if (((class_1672) (Object) this).method_7495()
            .method_31574(ModItems.SKY_EYE)) this.field_7621 = false;
    }
}
