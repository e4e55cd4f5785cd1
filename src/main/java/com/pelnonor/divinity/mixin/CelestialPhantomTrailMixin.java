/*
 * Redirects the method_8406 call inside class_1593.method_5773 so it is dropped when the instance
 * is a CelestialPhantomEntity; every other instance still passes the same particle, position and
 * velocity to the world.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;

import net.minecraft.class_1593;
import net.minecraft.class_1937;
import net.minecraft.class_2394;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1593.class)
public abstract class CelestialPhantomTrailMixin {
    @Redirect(method = "method_5773", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8406(Lnet/minecraft/class_2394;DDDDDD)V"))
    private void divinity$omitCloudwingTrail(class_1937 world, class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        if (!((Object) this instanceof CelestialPhantomEntity)) world.method_8406(particle, x, y, z, dx, dy, dz);
    }
}
