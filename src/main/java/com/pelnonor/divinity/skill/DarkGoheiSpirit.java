/*
 * Charges spirit while a player holds the DARK_HAKUREI_GOHEI and records attacks made with it. The
 * attack callback pays the attack cost up front and stores the outcome for consumePaidAttack to
 * check once. A per-tick pass refreshes short effects while spirit lasts and, when it runs out,
 * applies penalties, including a wither it can later remove only if unchanged.
 */
package com.pelnonor.divinity.skill;

import com.mojang.serialization.Codec;
import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.item.ModItems;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class DarkGoheiSpirit {
    /**
     * Only the latest attack per player is kept; weak keys let unreferenced players' entries be
     * collected.
     */
    private static final Map<class_3222, PaidAttack> ATTACKS = new WeakHashMap<>();
    /**
     * The exact wither instance this class applied, so clearOwnWither leaves others alone.
     */
    private static final Map<class_3222, class_1293> OWN_WITHER = new WeakHashMap<>();
    /**
     * Per-hand tick counters since the last charge, saved and copied on death so a partial
     * interval carries over.
     */
    private static final AttachmentType<Integer> MAIN = clock("dark_gohei_main_ticks");
    private static final AttachmentType<Integer> OFF = clock("dark_gohei_off_ticks");

    private record PaidAttack(int target, int tick, boolean paid) {}

    private static AttachmentType<Integer> clock(String id) {
        return AttachmentRegistry.create(PelnonorSDivinity.id(id), b -> b.persistent(Codec.INT).copyOnDeath());
    }

    public static void initialize() {
        AttackEntityCallback.EVENT.register((user, world, hand, target, hit) -> {
            if (user instanceof class_3222 player && !player.method_7325()
                    && hand == class_1268.field_5808
                    && player.method_6047().method_31574(ModItems.DARK_HAKUREI_GOHEI)) {
                // Spirit is spent here, before any damage, and a new attack overwrites an
                // unconsumed record.
                ATTACKS.put(player, new PaidAttack(target.method_5628(), player.field_6012,
                    GoheiSpirit.spend(player, DarkGoheiRules.ATTACK_COST_HALVES)));
            }
            return class_1269.field_5811;
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) tick(player);
        });
    }

    /** True only if the recorded attack was paid for, hits this target and happened this tick. */
    public static boolean consumePaidAttack(class_3222 player, class_1309 target) {
        // Removed before checking, so each record answers once: stored at field_6012 500 but
        // checked at 501, it returns false and is gone.
        PaidAttack paid = ATTACKS.remove(player);
        return paid != null && paid.paid && paid.target == target.method_5628() && paid.tick == player.field_6012;
    }

    private static boolean payment(class_3222 player, AttachmentType<Integer> timer, int interval) {
        int elapsed = player.getAttachedOrElse(timer, 0) + 1;
        // With interval 60, a stored 59 becomes 60 and 2 half points are spent; on success the
        // clock restarts at 0.
        if (elapsed >= interval) {
            if (!GoheiSpirit.spend(player, 2)) {
                // Parked at interval - 1 so the next tick retries the charge at once.
                player.setAttached(timer, interval - 1);
                return false;
            }
            elapsed = 0;
        }
        player.setAttached(timer, elapsed);
        return GoheiSpirit.hasSpirit(player);
    }

    private static void clearOwnWither(class_3222 player) {
        class_1293 own = OWN_WITHER.remove(player);
        // Removes only if the current wither is the stored object at amplifier 0; the map entry is
        // dropped either way.
        if (own != null && player.method_6112(class_1294.field_5920) == own && own.method_5578() == 0) {
            player.method_6016(class_1294.field_5920);
        }
    }

    private static void tick(class_3222 player) {
        boolean main = player.method_6047().method_31574(ModItems.DARK_HAKUREI_GOHEI);
        boolean off = player.method_6079().method_31574(ModItems.DARK_HAKUREI_GOHEI);
        if (player.method_5805() && !player.method_7325() && (main || off)) {
            if (GoheiSpirit.hasSpirit(player)) {
                // Short-circuit: a clock only advances while its hand holds the item.
                boolean mainActive = main && payment(player, MAIN, DarkGoheiRules.MAIN_INTERVAL);
                boolean offActive = off && payment(player, OFF, DarkGoheiRules.OFF_INTERVAL);
                // Rechecked because the charges above may have used the last spirit.
                if (GoheiSpirit.hasSpirit(player)) {
                    clearOwnWither(player);
                    if (mainActive || offActive) {
                        // Four-tick durations are reapplied every tick, so they lapse soon after
                        // this branch stops.
                        player.method_6092(new class_1293(class_1294.field_5904, 4, offActive ? 3 : 2, false, false, false));
                        player.method_6092(new class_1293(class_1294.field_5917, 4, offActive ? 2 : 0, false, false, false));
                        player.method_6092(new class_1293(class_1294.field_5907, 4, offActive ? 1 : 0, false, false, false));
                        if (offActive) player.method_6092(new class_1293(class_1294.field_5913, 4, 2, false, false, false));
                    }
                    if (player.field_6012 % 10 == 0) {
                        class_3218 world = player.method_51469();
                        world.method_65096(class_2398.field_11207, player.method_23317(), player.method_23318() + 1, player.method_23321(), 3, 0.45, 0.50, 0.45, 0.01);
                        world.method_65096(new class_2390(0x080808, 0.9f), player.method_23317(), player.method_23318() + 1, player.method_23321(), 4, 0.45, 0.50, 0.45, 0.01);
                    }
                    return;
                }
            }
            // Reached when spirit was empty at the start or ran out during the charges.
            player.method_6092(new class_1293(class_1294.field_5911, 4, 1, false, false, false));
            if (player.method_6112(class_1294.field_5920) == null) {
                class_1293 wither = new class_1293(class_1294.field_5920, 80, 0, false, false, false);
                player.method_6092(wither);
                // Stores the instance method_6112 returns, the lookup clearOwnWither compares by
                // identity.
                OWN_WITHER.put(player, player.method_6112(class_1294.field_5920));
            }
            return;
        }
        clearOwnWither(player);
    }
}
