/*
 * A staff whose abilities spend GoheiSpirit spirit and run on the server. Sneaking with the main
 * hand fires a burst, guarded by its own cooldown. Any other use pays BARRIER_COST_HALVES and
 * starts a held barrier; method_7852 renews it each tick, charges again every 20 ticks and ends it
 * once spirit is gone. Each melee hit by a server player costs one durability, and hits that
 * GoheiSpirit counts as paid add enchantment-scaled damage and two 200-tick effects.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.enchantment.GoheiEnchantments;
import com.pelnonor.divinity.skill.GoheiMath;
import com.pelnonor.divinity.skill.GoheiSpirit;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

public final class HakureiGoheiItem extends class_1792 {
    public HakureiGoheiItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_9285 attributes() {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(field_8006, GoheiMath.ATTACK_DAMAGE_BONUS, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(field_8001, -1.2D, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_47759, new class_1322(PelnonorSDivinity.id("gohei_reach"), 0.5D, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }

    @Override
    public class_1282 method_64193(class_1309 user) {
        return new class_1282(user.method_56673().method_30530(class_7924.field_42534).method_46747(GoheiSpirit.GOHEI_MELEE), user);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8949;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // 72000 ticks, so the barrier lasts until it is released or the tick handler stops it.
        return 72_000;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if(world.method_8608()) {
            // The client follows the server's split: it starts a held use unless this is a
            // main-hand sneak, which is the burst and has no held phase.
            if(hand != class_1268.field_5808 || !user.method_5715()) user.method_6019(hand);
            return class_1269.field_21466;
        }
        if(!(user instanceof class_3222 player)) return class_1269.field_5814;
        // Having no spirit blocks both modes and sends an action-bar message.
        if(!GoheiSpirit.hasSpirit(player)) {
            player.method_7353(class_2561.method_43471("message.winois-divinity.gohei.no_spirit"), true);
            return class_1269.field_5814;
        }
        if(hand == class_1268.field_5808 && player.method_5715()) {
            int cooldown = GoheiSpirit.burstCooldown(player);
            if(cooldown > 0) {
                // Ticks are rounded up to whole seconds: 1 tick shows 1, 20 shows 1 and 21 shows
                // 2.
                player.method_7353(class_2561.method_43469("message.winois-divinity.gohei.cooldown", (cooldown + 19) / 20), true);
                return class_1269.field_5814;
            }
            // A false result from burst is reported with the need_ten message; this class sets no
            // cooldown itself.
            if(!GoheiSpirit.burst(player)) {
                player.method_7353(class_2561.method_43471("message.winois-divinity.gohei.need_ten"), true);
                return class_1269.field_5814;
            }
            return class_1269.field_5812;
        }
        // The first second of the barrier is paid up front; if that payment fails, the use fails
        // without a message.
        if(!GoheiSpirit.spend(player, GoheiMath.BARRIER_COST_HALVES)) return class_1269.field_5814;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if(!(user instanceof class_3222 player)) return;
        // Ticks since the hold began. With 71980 remaining this is 20, which passes the modulo
        // test and charges the second payment; tick 0 is skipped because the use already paid for
        // it.
        int elapsed = method_7881(stack, user) - remainingUseTicks;
        // Holding the barrier costs spirit once per second
        if(!GoheiSpirit.hasSpirit(player) || (elapsed > 0 && elapsed % 20 == 0 && !GoheiSpirit.spend(player, GoheiMath.BARRIER_COST_HALVES))) {
            // Ends the held use; barrier is not called for this tick.
            player.method_6075();
            return;
        }
        // Runs on every tick the hold survives, passing the elapsed tick count along.
        GoheiSpirit.barrier(player, elapsed);
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if(!(attacker instanceof class_3222 player)) return;
        // One durability is taken on every hit by a server player, before and whether or not the
        // paid check passes.
        stack.method_7970(1, player, class_1304.field_6173);
        if(!GoheiSpirit.consumePaidAttack(player, target)) return;
        class_3218 world = player.method_51469();
        // The last argument is false here, while the dark gohei passes true.
        target.method_64397(world, GoheiSpirit.damageSource(world, player), GoheiEnchantments.melee(stack, target.method_6063(), GoheiSpirit.susceptible(target), false));
        // Both effects last 200 ticks (10 seconds) at amplifier 1.
        target.method_6092(new class_1293(class_1294.field_5909, 200, 1));
        target.method_6092(new class_1293(class_1294.field_5912, 200, 1));
    }
}
