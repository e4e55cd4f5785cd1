/*
 * Rewrites the target argument of class_1308.method_5980 before the method body runs, so the
 * original method only ever sees the substituted target. Attackers other than the boss, on a
 * class_3218 world, get the attackTarget() of one of the boss's crystals in place of the boss
 * itself.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.CloudCrystalEntity;

import java.util.Comparator;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1308.class)
public abstract class CloudCrystalAggroMixin {
    // Mobs targeting the boss are redirected to its nearest formed, living cloud crystal.
    @ModifyVariable(method = "method_5980", at = @At("HEAD"), argsOnly = true)
    private class_1309 preferCrystal(class_1309 target) {
        class_1308 attacker = (class_1308) (Object) this;
        if (!(target instanceof CelestialPhantomEntity boss)) {
            return target;
        }
        // The boss itself, and any attacker whose method_73183 world is not a class_3218, keep the
        // target unchanged.
        if (attacker instanceof CelestialPhantomEntity
            || !(attacker.method_73183() instanceof class_3218)) {
            return target;
        }
        // Candidates are ranked by attacker::method_5858; on a tie, Stream.min keeps the one that
        // comes first in assignedCrystals().
        CloudCrystalEntity replacement = boss.assignedCrystals().stream()
            .filter(crystal -> crystal.formed() && crystal.getHealth() > 0.0F)
            .min(Comparator.comparingDouble(attacker::method_5858))
            .orElse(null);
        // With no qualifying crystal, including an empty list, the boss stays the target;
        // otherwise the crystal's attackTarget() is returned, not the crystal.
        return replacement == null ? target : replacement.attackTarget();
    }
}
