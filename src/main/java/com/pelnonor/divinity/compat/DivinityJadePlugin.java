/*
 * Hooks Jade's client ray trace so that a targeted CelestialPhantomPartEntity with a non-null
 * owner() yields a new accessor, built from the old one, whose entity is that owner and whose hit
 * is a fresh class_3966 on the owner at the original hit's method_17784 value. Every other target
 * gets the incoming accessor back unchanged.
 */
package com.pelnonor.divinity.compat;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.CelestialPhantomPartEntity;

import net.minecraft.class_3966;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;

public final class DivinityJadePlugin implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Redirect looks at a phantom part to its owning boss
        registration.addRayTraceCallback((hitResult, accessor, original) -> {
            if (!(accessor instanceof EntityAccessor entityAccessor)
                    || !(entityAccessor.getEntity() instanceof CelestialPhantomPartEntity part)) return accessor;

            CelestialPhantomEntity owner = part.owner();
            if (owner == null) return accessor;

            return registration.entityAccessor()
                    .from(entityAccessor)
                    .entity(owner)
                    .hit(new class_3966(owner, hitResult.method_17784()))
                    .build();
        });
    }
}
