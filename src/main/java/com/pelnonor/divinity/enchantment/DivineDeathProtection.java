/*
 * Grants an entity a cooldown-limited recovery. tryProtect succeeds only on a class_3218 level,
 * when the stack in slot class_1304.field_6174 has BROKEN_DIVINITY and the game time from
 * method_8503().method_30002() has reached the READY_AT attachment. It then moves READY_AT 3600
 * ticks ahead, calls method_6033 with half of method_6063, plays one sound, emits star particles
 * and returns true. READY_AT persists through Codec.LONG and is copied on death, so the cooldown
 * carries over.
 */
package com.pelnonor.divinity.enchantment;

import com.mojang.serialization.Codec;
import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.particle.DivinityParticles;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_2400;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class DivineDeathProtection {
    public static final AttachmentType<Long> READY_AT =
            AttachmentRegistry.create(
                    PelnonorSDivinity.id("death_protection_ready_at"),
                    builder -> builder
                            .persistent(Codec.LONG)
                            .copyOnDeath()
            );

    /**
     * Calling this loads the class, which runs the static READY_AT registration before any
     * attachment is read.
     */
    public static void initialize() {}

    public static boolean tryProtect(class_1309 entity) {
        if (!(entity.method_73183() instanceof class_3218 level)) return false;
        if (!BrokenDivinityHelper.hasBrokenDivinity(entity.method_6118(class_1304.field_6174))) return false;

        long gameTime = level.method_8503().method_30002().method_75260();
        // An entity without the attachment reads 0, so its first check passes; after a success at
        // time 1000 READY_AT is 4600, so a call at 4599 fails and one at 4600 succeeds.
        if (gameTime < entity.getAttachedOrElse(READY_AT, 0L)) return false;

        // Cooldown of 3600 ticks
        entity.setAttached(READY_AT, gameTime + 3600L);
        entity.method_6033(entity.method_6063() * 0.5F);

        level.method_43128(
                null,
                entity.method_23317(),
                entity.method_23318(),
                entity.method_23321(),
                class_3417.field_14931,
                class_3419.field_15248,
                1.0F,
                1.0F
        );

        for (class_2400 starParticle : DivinityParticles.STARS) {
            level.method_65096(
                    starParticle,
                    entity.method_23317(),
                    entity.method_23318() + entity.method_17682() * 0.5D,
                    entity.method_23321(),
                    80,
                    0.65D,
                    0.9D,
                    0.65D,
                    0.18D
            );
        }

        return true;
    }
}
