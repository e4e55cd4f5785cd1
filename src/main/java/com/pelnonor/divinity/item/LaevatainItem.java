/*
 * A fire sword: additive main-hand modifiers give +17 damage, -2.2 speed and +2 reach. It always
 * shows the glint. Each hit in a server world sets the target burning and adds hellfire damage
 * that grows with the target's max health.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

public class LaevatainItem extends class_1792 {
    /**
     * These fields reuse the base item's shared modifier ids, the same ones the gohei and Gungnir
     * items pass directly.
     */
    private static final class_2960 ATTACK_DAMAGE_MODIFIER_ID = class_1792.field_8006;
    private static final class_2960 ATTACK_SPEED_MODIFIER_ID = class_1792.field_8001;

    public LaevatainItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_9285 createAttributeModifiers() {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(ATTACK_DAMAGE_MODIFIER_ID, 17.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(ATTACK_SPEED_MODIFIER_ID, -2.2F, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_47759, new class_1322(class_2960.method_60656("attack_reach_modifier"), 2.0F, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (target.method_73183() instanceof class_3218 serverWorld) {
            // The fire is set before the hellfire damage is dealt; hits in a client world do
            // neither.
            target.method_5639(120.0F);
            // Hellfire damage, with the attacker as both source and attacker. A target with 20 max
            // health takes 7 + 0.8 = 7.8; one with 100 takes 11.
            target.method_64397(serverWorld, PelnonorSDivinity.hellfire(serverWorld, attacker, attacker), 7.0F + 0.04F * target.method_6063());
        }
    }
}
