/*
 * A damage source built from the ORIGIN_THUNDER registry entry with the caster as both source and
 * attacker, whose death message comes from a second source made by
 * PelnonorSDivinity.originThunder.
 */
package com.pelnonor.divinity.skill;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_7924;

public final class GodPunishmentDamageSource extends class_1282 {
    private final class_1282 ordinary;

    public GodPunishmentDamageSource(class_3218 world, class_1309 caster) {
        super(world.method_30349().method_30530(class_7924.field_42534)
            .method_46747(PelnonorSDivinity.ORIGIN_THUNDER), caster, caster);
        this.ordinary = PelnonorSDivinity.originThunder(world, caster, caster);
    }

    @Override
    public class_2561 method_5506(class_1309 killed) {
        // Delegates so kills read like the ordinary source's.
        return ordinary.method_5506(killed);
    }
}
