/*
 * A melee staff with two right-click modes, chosen by sneaking. Without sneaking it starts a held
 * use that begins a SeekingSpikeCharge on the server and releases that charge when the use stops.
 * While sneaking it needs 20 spirit, casts WeepingSpikeSpell and then puts the item on a 30-tick
 * cooldown. Hits by a server player that DarkGoheiSpirit counts as paid deal extra
 * GoheiEnchantments damage and apply four status effects.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.enchantment.GoheiEnchantments;
import com.pelnonor.divinity.skill.DarkGoheiSpirit;
import com.pelnonor.divinity.skill.GoheiSpirit;
import com.pelnonor.divinity.skill.SeekingSpikeCharge;
import com.pelnonor.divinity.skill.WeepingSpikeSpell;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

public final class DarkHakureiGoheiItem extends class_1792 {
    public DarkHakureiGoheiItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_9285 attributes() {
        // Three additive main-hand modifiers: +6 attack damage, 0 attack speed and +1 under the
        // mod's own dark_gohei_reach id.
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(field_8006, 6.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(field_8001, 0.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_47759, new class_1322(PelnonorSDivinity.id("dark_gohei_reach"), 1.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }

    @Override
    public class_1282 method_64193(class_1309 user) {
        // Melee hits use the GOHEI_MELEE damage type from the damage type registry, with the user
        // as the source.
        return new class_1282(user.method_56673().method_30530(class_7924.field_42534).method_46747(GoheiSpirit.GOHEI_MELEE), user);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // A running cooldown blocks both modes.
        if (user.method_7357().method_7904(stack)) {
            return class_1269.field_5814;
        }
        if (!user.method_5715()) {
            // The client starts the held animation without knowing the outcome; the server decides
            // whether a charge really begins.
            if (world.method_8608()) {
                user.method_6019(hand);
                return class_1269.field_21466;
            }
            // Spectators and non-server players cannot charge. If start refuses, the use fails and
            // no held use begins on the server.
            if (user instanceof class_3222 player && !player.method_7325() && SeekingSpikeCharge.start(player, stack)) {
                user.method_6019(hand);
                return class_1269.field_21466;
            }
            return class_1269.field_5814;
        }
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        if (!(user instanceof class_3222 player) || player.method_7325()) {
            return class_1269.field_5814;
        }
        // The spirit check comes before the cast, and a shortfall only sends an action-bar
        // message.
        if (!GoheiSpirit.canSpend(player, 20)) {
            player.method_7353(class_2561.method_43471("message.winois-divinity.dark_gohei.need_spike_experience"), true);
            return class_1269.field_5814;
        }
        // A false result from cast is reported with the no_ground message, and no cooldown is set.
        if (!WeepingSpikeSpell.cast(player, stack)) {
            player.method_7353(class_2561.method_43471("message.winois-divinity.dark_gohei.no_ground"), true);
            return class_1269.field_5814;
        }
        // The cooldown is set only after a successful cast, so failed attempts can be retried at
        // once.
        player.method_7357().method_62835(stack, 30);
        return class_1269.field_5812;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // 72000 ticks (one hour) lets the charge be held until the player lets go.
        return 72000;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (user instanceof class_3222 player) {
            // Stopping the use for any reason hands the charge to SeekingSpikeCharge.release;
            // non-server users skip it.
            SeekingSpikeCharge.release(player);
        }
        return true;
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Bonus damage applies only when consumePaidAttack accepts this hit on this target; other
        // swings deal only the attribute damage.
        if (!(attacker instanceof class_3222 player) || !DarkGoheiSpirit.consumePaidAttack(player, target)) {
            return;
        }
        // The amount comes from GoheiEnchantments.melee, using the stack, the target's max health
        // and its susceptibility; the last flag is true here and false in HakureiGoheiItem.
        target.method_64397(player.method_51469(), GoheiSpirit.damageSource(player.method_51469(), player), GoheiEnchantments.melee(stack, target.method_6063(), GoheiSpirit.susceptible(target), true));
        // Each of the four effects lasts 60 ticks (3 seconds) at amplifier 1, which is level II.
        target.method_6092(new class_1293(class_1294.field_5909, 60, 1));
        target.method_6092(new class_1293(class_1294.field_5911, 60, 1));
        target.method_6092(new class_1293(class_1294.field_5920, 60, 1));
        target.method_6092(new class_1293(class_1294.field_5912, 60, 1));
    }
}
