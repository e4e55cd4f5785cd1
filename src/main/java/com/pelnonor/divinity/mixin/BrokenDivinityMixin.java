/*
 * Mixin into class_1309 that grants bonuses for items BrokenDivinityHelper recognises.
 * DivineDeathProtection can short-circuit method_6095. Damage entering method_64397 is capped and
 * scaled by how many such items are counted. Several method_5773 HEAD hooks check one equipment
 * slot each and re-apply short status effects. Each tick hook returns early when the world's
 * method_8608() is true, so effects are only applied on the other side.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.enchantment.BrokenDivinityHelper;
import com.pelnonor.divinity.enchantment.DivineDeathProtection;
import com.pelnonor.divinity.skill.GodPunishmentDamageSource;
import com.pelnonor.divinity.skill.GoheiSpirit;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class BrokenDivinityMixin {

    @Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
    private void brokenDivinityDeathProtection(class_1282 source,
                                                CallbackInfoReturnable<Boolean> cir) {
        // When tryProtect returns true, the call answers true at once and the rest of method_6095
        // is skipped; otherwise the original runs unchanged.
        if (DivineDeathProtection.tryProtect((class_1309) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Rewrites the first float argument before method_64397 uses it. The steps run in order: cap
     * at 30 for a count of 4 or more, cut 18% per item, halve that cut for a class_1657 hit by
     * GodPunishmentDamageSource, then halve the result while the Gohei barrier is active. Example:
     * count 4 and 50 damage is capped to 30, reduced by 0.72 to 8.4, and becomes 4.2 with the
     * barrier.
     */
    @ModifyVariable(
            method = "method_64397",
            at = @At("HEAD"),
            ordinal = 0,
            argsOnly = true
    )
    private float brokenDivinityDamageReduction(float amount,
                                                class_3218 world,
                                                class_1282 source,
                                                float originalAmount) {
        class_1309 self = (class_1309) (Object) this;
        if (world.method_8608()) return amount;

        int count = BrokenDivinityHelper.countBrokenDivinity(self);
        if (count >= 4) {
            amount = Math.min(amount, 30.0F);
        }

        // The 1.0 clamp is reached at a count of 6 (1.08 clamped), where amount becomes 0 before
        // the later multipliers; for a class_1657 under GodPunishment the clamped 1.0 is halved to
        // 0.5.
        float totalReduction = Math.min(0.18F * count, 1.0F);

        if (self instanceof class_1657 && source instanceof GodPunishmentDamageSource) {
            totalReduction *= 0.5F;
        }

        amount *= (1.0F - totalReduction);

        if (GoheiSpirit.isBarrierActive(self)) {
            amount *= 0.5F;
        }
        return amount;
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void brokenDivinityHelmetNightVision(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_73183().method_8608()) return;

        if (self instanceof class_1657 player) {
            class_1799 helmet = player.method_6118(class_1304.field_6169);
            if (helmet.method_7960()) return;
            if (!BrokenDivinityHelper.hasBrokenDivinity(helmet)) return;

            // Re-applied on every tick with a 240-tick duration, so it never runs low while the
            // helmet stays on; the three false arguments turn off the ambient flag, particles and
            // icon.
            player.method_6092(new class_1293(class_1294.field_5925, 240, 0,
                    false, false, false));
        }
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void brokenDivinityHelmetWaterBreathing(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_73183().method_8608()) return;

        if (self instanceof class_1657 player) {
            class_1799 helmet = player.method_6118(class_1304.field_6169);
            if (helmet.method_7960()) return;
            if (!BrokenDivinityHelper.hasBrokenDivinity(helmet)) return;

            // Air is refilled to method_5748() only on ticks where method_5869() is true.
            if (player.method_5869()) {
                player.method_5855(player.method_5748());
            }
        }
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void brokenDivinityBootsSpeed(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_73183().method_8608()) return;

        if (self instanceof class_1657 player) {
            class_1799 boots = player.method_6118(class_1304.field_6166);
            if (boots.method_7960()) return;
            if (!BrokenDivinityHelper.hasBrokenDivinity(boots)) return;

            // The 2-tick duration is renewed every tick, so the amplifier-3 effect ends within
            // about two ticks of the boots coming off.
            player.method_6092(new class_1293(class_1294.field_5904, 2, 3,
                    false, false, false));
        }
    }

    /**
     * Unlike the tick hooks, this one applies to any class_1309 with the leggings, not only
     * class_1657, and answers false to method_5747.
     */
    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
    private void brokenDivinityLeggingsFallImmunity(double fallDistance,
                                                     float damageMultiplier,
                                                     class_1282 damageSource,
                                                     CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_73183().method_8608()) return;

        class_1799 leggings = self.method_6118(class_1304.field_6172);
        if (leggings.method_7960()) return;
        if (!BrokenDivinityHelper.hasBrokenDivinity(leggings)) return;

        cir.setReturnValue(false);
        cir.cancel();
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void brokenDivinityChestplateEffects(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_73183().method_8608()) return;

        if (self instanceof class_1657 player) {
            class_1799 chestplate = player.method_6118(class_1304.field_6174);
            if (chestplate.method_7960()) return;
            if (!BrokenDivinityHelper.hasBrokenDivinity(chestplate)) return;

            // While method_5869() is true, field_5917 is applied twice per tick, first at
            // amplifier 2 and then at amplifier 1; all three effects here last 2 ticks and are
            // renewed each tick.
            if (player.method_5869()) {
                player.method_6092(new class_1293(class_1294.field_5917, 2, 2,
                        false, false, false));
            }
            player.method_6092(new class_1293(class_1294.field_5910, 2, 1,
                    false, false, false));
            player.method_6092(new class_1293(class_1294.field_5917, 2, 1,
                    false, false, false));
        }
    }

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void brokenDivinityFullSetHealing(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_73183().method_8608()) return;

        if (self instanceof class_1657 player) {
            // The count covers the whole entity rather than one slot, so healing needs four or
            // more recognised items.
            int count = BrokenDivinityHelper.countBrokenDivinity(self);
            if (count < 4) return;

            long time = self.method_73183().method_75260();
            // Heals 1.0 only when the time is a multiple of 10 and health is below method_6063();
            // for example, a time of 120 heals, while 121 to 129 do not.
            if (time % 10 == 0 && player.method_6032() < player.method_6063()) {
                player.method_6025(1.0F);
            }
        }
    }
}
