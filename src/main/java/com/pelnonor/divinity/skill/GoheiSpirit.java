/*
 * Lets a player spend experience as spirit for the gohei item. Every cost goes through spend,
 * where GoheiMath.payment splits a cost given in halves into whole experience points and a
 * leftover half point kept in a persistent attachment. initialize hooks the attack callback, which
 * pays for a melee swing up front and records it per player in ATTACKS, and a server-tick handler
 * that runs tick for each listed player. consumePaidAttack must be called in the same tick, for
 * the same target, to claim that payment. barrier and burst share the sphere test and push logic,
 * and both draw particles with sphereParticles.
 */
package com.pelnonor.divinity.skill;

import com.mojang.serialization.Codec;
import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.enchantment.GoheiEnchantments;
import com.pelnonor.divinity.item.ModItems;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_10583;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1427;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3483;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7298;
import net.minecraft.class_7924;
import net.minecraft.class_8046;
import net.minecraft.class_8110;
import net.minecraft.class_9109;

public final class GoheiSpirit {
    /**
     * Holds the target's entity id, the player's field_6012 counter at the swing and whether spend
     * succeeded, so a later damage step can tell a paid hit from a stale or unpaid one.
     */
    private record PaidAttack(int entityId, int tick, boolean paid) {}

    /**
     * Keys are held weakly. A player holds at most one pending entry, because a new swing
     * overwrites the old one.
     */
    private static final Map<class_3222, PaidAttack> ATTACKS = new WeakHashMap<>();
    public static final class_5321<class_8110> GOHEI_MELEE = class_5321.method_29179(
        class_7924.field_42534,
        PelnonorSDivinity.id("gohei_melee")
    );
    /**
     * damageSource looks up this key in the registry to build the source for burst hits.
     */
    public static final class_5321<class_8110> EXTERMINATION = class_5321.method_29179(
        class_7924.field_42534,
        PelnonorSDivinity.id("extermination")
    );
    /**
     * Stores the leftover half point between payments. hasSpirit counts a positive credit as
     * spirit even when no whole experience is left.
     */
    private static final AttachmentType<Integer> HALF_CREDIT = integerAttachment("gohei_half_xp");
    /**
     * MAIN_TICKS and OFF_TICKS count ticks toward the next passive charge for each hand;
     * passivePayment advances and resets them.
     */
    private static final AttachmentType<Integer> MAIN_TICKS = integerAttachment("gohei_main_ticks");
    private static final AttachmentType<Integer> OFF_TICKS = integerAttachment("gohei_off_ticks");
    /**
     * Holds the absolute time() value at which burst may fire again; burstCooldown clamps what
     * remains to 0..100.
     */
    private static final AttachmentType<Long> BURST_READY = AttachmentRegistry.create(
        PelnonorSDivinity.id("gohei_burst_ready"),
        builder -> builder.persistent(Codec.LONG).copyOnDeath()
    );

    /**
     * Each integer attachment is saved with the player and copied on death, as BURST_READY is, so
     * credit and counters survive a respawn.
     */
    private static AttachmentType<Integer> integerAttachment(final String path) {
        return AttachmentRegistry.create(PelnonorSDivinity.id(path), builder -> builder.persistent(Codec.INT).copyOnDeath());
    }

    public static void initialize() {
        // Only records a payment, and returns field_5811 whether or not spend succeeded.
        AttackEntityCallback.EVENT.register((player, level, hand, target, hitResult) -> {
            if (player instanceof class_3222 serverPlayer
                && !serverPlayer.method_7325()
                && hand == class_1268.field_5808
                && serverPlayer.method_6047().method_31574(ModItems.HAKUREI_GOHEI)) {
                // spend runs at swing time, so a swing the player cannot afford is still recorded,
                // but with paid false.
                ATTACKS.put(
                    serverPlayer,
                    new PaidAttack(target.method_5628(), serverPlayer.field_6012, spend(serverPlayer, GoheiMath.MELEE_COST_HALVES))
                );
            }

            return class_1269.field_5811;
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                tick(player);
            }
        });
    }

    /**
     * Removes the entry before checking, so a payment can be claimed only once. For example, a
     * swing at counter 200 on entity 42 matches only a call made at counter 200 for entity 42.
     */
    public static boolean consumePaidAttack(final class_3222 player, final class_1309 target) {
        PaidAttack attack = ATTACKS.remove(player);
        return attack != null
            && attack.paid()
            && attack.entityId() == target.method_5628()
            && attack.tick() == player.field_6012;
    }

    /**
     * Adds GoheiMath.experienceAtLevel of field_7520 to field_7510 times method_7349, rounded and
     * floored at 0. For example, 0.5 × 9 = 4.5 rounds to 5.
     */
    public static long availableWholeExperience(final class_3222 player) {
        return GoheiMath.experienceAtLevel(player.field_7520)
            + Math.max(0, Math.round(player.field_7510 * player.method_7349()));
    }

    public static boolean hasSpirit(final class_3222 player) {
        return availableWholeExperience(player) > 0
            || player.getAttachedOrElse(HALF_CREDIT, 0) > 0;
    }

    /**
     * Non-player entities never qualify. The item checked is method_6030, not the main-hand stack.
     */
    public static boolean isBarrierActive(final class_1309 entity) {
        return entity instanceof class_3222 player
            && player.method_5805()
            && !player.method_7325()
            && player.method_6115()
            && player.method_6030().method_31574(ModItems.HAKUREI_GOHEI)
            && hasSpirit(player);
    }

    /**
     * Runs the same test as spend without changing anything; spend repeats the check itself.
     */
    public static boolean canSpend(final class_3222 player, final int halves) {
        return availableWholeExperience(player)
            >= GoheiMath.payment(player.getAttachedOrElse(HALF_CREDIT, 0), halves).wholePoints();
    }

    /**
     * Nothing is charged on failure, because experience and credit change only after the check
     * passes. On success the whole points go through method_7255 as a negative amount, and the
     * credit becomes the payment's leftover half point.
     */
    public static boolean spend(final class_3222 player, final int halves) {
        GoheiMath.Payment payment = GoheiMath.payment(player.getAttachedOrElse(HALF_CREDIT, 0), halves);
        if (availableWholeExperience(player) < payment.wholePoints()) {
            return false;
        }

        player.method_7255(-payment.wholePoints());
        player.setAttached(HALF_CREDIT, payment.remainingHalfPoint());
        return true;
    }

    /**
     * Reads the clock of the level from method_30002 rather than the player's current level, so
     * every player's cooldown uses the same clock.
     */
    public static long time(final class_3222 player) {
        return player.method_51469().method_8503().method_30002().method_75260();
    }

    public static int burstCooldown(final class_3222 player) {
        // For example, ready at 1,250 with time 1,200 gives 50. An unset attachment reads 0, which
        // gives 0.
        return (int)Math.max(0L, Math.min(100L, player.getAttachedOrElse(BURST_READY, 0L) - time(player)));
    }

    public static boolean susceptible(final class_1309 entity) {
        return entity.method_5864().method_20210(class_3483.field_46232)
            || entity.method_5864().method_20210(class_3483.field_48289);
    }

    /**
     * The player is passed as both of the entity arguments, and the registry entry is looked up on
     * every call.
     */
    public static class_1282 damageSource(final class_3218 level, final class_3222 player) {
        return new class_1282(
            level.method_30349().method_30530(class_7924.field_42534).method_46747(EXTERMINATION),
            player,
            player
        );
    }

    // Charges two half points every interval ticks; on failure the clock stays just short of the next charge.
    private static boolean passivePayment(final class_3222 player, final AttachmentType<Integer> ticks, final int interval) {
        // The counter grows by one per call. With interval 100 it charges on the 100th call after
        // a reset and then drops back to 0.
        int elapsed = player.getAttachedOrElse(ticks, 0) + 1;
        if (elapsed >= interval) {
            if (!spend(player, GoheiMath.HOLD_COST_HALVES)) {
                // Storing interval - 1 makes the very next call retry the charge instead of
                // waiting a full interval.
                player.setAttached(ticks, interval - 1);
                return false;
            }

            elapsed = 0;
        }

        player.setAttached(ticks, elapsed);
        // Returns whether spirit remains after paying, so a charge that used up the last spirit
        // still reports inactive.
        return hasSpirit(player);
    }

    private static void tick(final class_3222 player) {
        if (!player.method_5805() || player.method_7325()) {
            return;
        }

        boolean hasMain = player.method_6047().method_31574(ModItems.HAKUREI_GOHEI);
        boolean hasOffhand = player.method_6079().method_31574(ModItems.HAKUREI_GOHEI);
        if (hasMain || hasOffhand) {
            if (hasSpirit(player)) {
                // Each hand pays on its own counter, every 100 ticks for the main hand and every
                // 60 for the off hand, so holding a gohei in both hands pays both.
                boolean mainActive = hasMain && passivePayment(player, MAIN_TICKS, 100);
                boolean offhandActive = hasOffhand && passivePayment(player, OFF_TICKS, 60);
                // Checked again because the payments above may have spent the last spirit.
                if (hasSpirit(player)) {
                    if (mainActive || offhandActive) {
                        // The amplifier is 2 when the off hand is active and 1 otherwise. These
                        // 4-tick effects are reapplied each tick while a hand stays active.
                        player.method_6092(new class_1293(class_1294.field_5904, 4, offhandActive ? 2 : 1, false, false, false));
                        player.method_6092(new class_1293(class_1294.field_5926, 4, 6, false, false, false));
                    }

                    if (offhandActive) {
                        player.method_6092(new class_1293(class_1294.field_5913, 4, 1, false, false, false));
                    }

                    if (player.field_6012 % 10 == 0) {
                        player.method_51469().method_65096(
                            class_2398.field_11207,
                            player.method_23317(),
                            player.method_23318() + 1.0,
                            player.method_23321(),
                            3,
                            0.45,
                            0.5,
                            0.45,
                            0.015
                        );
                    }
                }
            }

            // Also runs when spirit ran out during this tick's payments. It applies field_5911 and
            // calls method_6075 if the item being used is a gohei.
            if (!hasSpirit(player)) {
                player.method_6092(new class_1293(class_1294.field_5911, 4, 0, false, false, false));
                if (player.method_6115() && player.method_6030().method_31574(ModItems.HAKUREI_GOHEI)) {
                    player.method_6075();
                }
            }
        }

        // Every 20 ticks, each damaged gohei stack with mending costs MENDING_COST_HALVES and
        // loses 2 damage, floored at 0. A stack whose payment fails is skipped, and later stacks
        // are still tried.
        if (player.field_6012 % 20 == 0) {
            class_6880.class_6883<class_1887> mending = player.method_51469()
                .method_30349()
                .method_30530(class_7924.field_41265)
                .method_46747(class_1893.field_9101);
            for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
                class_1799 stack = player.method_31548().method_5438(slot);
                if (stack.method_31574(ModItems.HAKUREI_GOHEI)
                    && stack.method_7986()
                    && class_1890.method_8225(mending, stack) > 0
                    && spend(player, GoheiMath.MENDING_COST_HALVES)) {
                    stack.method_7974(Math.max(0, stack.method_7919() - 2));
                }
            }
        }
    }

    private static class_243 center(final class_3222 player) {
        return player.method_5829().method_1005();
    }

    private static boolean intersectsSphere(final class_1297 entity, final class_243 center, final double radius) {
        var box = entity.method_5829();
        // Clamping the centre into the box gives the box's nearest point, so an entity counts if
        // any part of its box overlaps the sphere. For example, a centre x of 0 against a box
        // spanning 2..3 clamps to 2.
        double x = Math.clamp(center.field_1352, box.field_1323, box.field_1320);
        double y = Math.clamp(center.field_1351, box.field_1322, box.field_1325);
        double z = Math.clamp(center.field_1350, box.field_1321, box.field_1324);
        return GoheiMath.insideSphere(x - center.field_1352, y - center.field_1351, z - center.field_1350, radius);
    }

    private static void push(final class_1297 entity, final class_243 center, final double strength, final boolean reflect) {
        class_243 direction = entity.method_5829().method_1005().method_1020(center);
        // A direction with squared length under 1.0E-6 cannot be normalised reliably, so the push
        // goes straight up instead.
        if (direction.method_1027() < 1.0E-6) {
            direction = new class_243(0.0, 1.0, 0.0);
        }

        direction = direction.method_1029();
        if (reflect && entity instanceof class_1676 projectile) {
            // A reflected projectile leaves at no less than strength and keeps its own speed if
            // that is higher.
            double speed = Math.max(strength, projectile.method_18798().method_1033());
            projectile.method_59859(
                class_9109.field_48348,
                null,
                projectile.method_24921() == null ? null : class_10583.method_73299(projectile.method_24921()),
                false
            );
            projectile.method_18799(direction.method_1021(speed));
        } else {
            class_243 movement = entity.method_18798();
            // Only the inward part of the motion is removed and outward motion is kept. The result
            // is then scaled to a quarter, with strength added outward and 0.15 upward. For
            // example, strength 0.9 with no motion gives 0.9 outward plus 0.15 up.
            double outward = movement.method_1026(direction);
            if (outward < 0.0) {
                movement = movement.method_1020(direction.method_1021(outward));
            }

            entity.method_18799(movement.method_1021(0.25).method_1019(direction.method_1021(strength)).method_1031(0.0, 0.15, 0.0));
        }

        entity.field_64356 = true;
        // Players also get a class_2743 packet built from them, sent through field_13987.
        if (entity instanceof class_3222 other) {
            other.field_13987.method_14364(new class_2743(other));
        }
    }

    /**
     * The caller passes a running tick count, which sets the particle phase. Entities whose boxes
     * reach within 3.0 of the centre are pushed and reflected.
     */
    public static void barrier(final class_3222 player, final int ticks) {
        class_3218 level = player.method_51469();
        class_243 center = center(player);
        for (class_1297 entity : level.method_8333(
            player,
            class_238.method_30048(center, 6.0, 6.0, 6.0),
            candidate -> !candidate.method_31481() && !candidate.method_7325()
        )) {
            if (intersectsSphere(entity, center, 3.0)) {
                push(entity, center, 0.9, true);
            }
        }

        if (ticks % 3 == 0) {
            // Progress repeats every 60 ticks. For example, ticks 30 gives progress 0.5, radius
            // 1.7 and 20 particles, while tick 0 gives radius 3.0 and 8 particles.
            double progress = (ticks % 60) / 60.0;
            sphereParticles(level, center, 3.0 - 2.6 * progress, 8 + (int)(24.0 * progress), true);
        }
    }

    /**
     * Returns true for entities that burst must leave alone. Another player is excluded when
     * method_7256 fails or either of the other two checks on them holds.
     */
    public static boolean friendlyBurstTarget(final class_3222 player, final class_1309 target) {
        return target == player
            || player.method_5722(target)
            || target instanceof class_1296
            || target instanceof class_1427
            || target instanceof class_7298
            || target instanceof class_8046 owned && owned.method_24921() != null
            || target instanceof class_1657 otherPlayer
                && (!player.method_7256(otherPlayer) || otherPlayer.method_68878() || otherPlayer.method_7325());
    }

    public static boolean burst(final class_3222 player) {
        // The cooldown is checked before paying, so no spirit is spent while cooling down. A
        // failed payment leaves the ready time unchanged.
        if (burstCooldown(player) > 0 || !spend(player, GoheiMath.BURST_COST_HALVES)) {
            return false;
        }

        // Sets the ready time 100 ticks ahead, which matches the 100 upper clamp in burstCooldown.
        player.setAttached(BURST_READY, time(player) + 100L);
        class_3218 level = player.method_51469();
        class_243 center = center(player);
        for (class_1309 entity : level.method_8390(
            class_1309.class,
            class_238.method_30048(center, 16.0, 16.0, 16.0),
            candidate -> !friendlyBurstTarget(player, candidate)
                && candidate.method_5805()
                && !candidate.method_7325()
        )) {
            // The box query only preselects candidates; this 8.0-radius sphere test decides which
            // are hit.
            if (!intersectsSphere(entity, center, 8.0)) {
                continue;
            }

            // The damage amount comes from GoheiEnchantments.burst, given the main-hand stack, the
            // target's method_6063 value and whether the target is susceptible.
            entity.method_64397(
                level,
                damageSource(level, player),
                GoheiEnchantments.burst(
                    player.method_6047(),
                    entity.method_6063(),
                    susceptible(entity)
                )
            );
            push(entity, center, 1.4, false);
            // Every entity hit also gets three 400-tick effects.
            entity.method_6092(new class_1293(class_1294.field_5909, 400, 1));
            entity.method_6092(new class_1293(class_1294.field_5911, 400, 0));
            entity.method_6092(new class_1293(class_1294.field_5912, 400, 0));
        }

        sphereParticles(level, center, 3.0, 48, false);
        return true;
    }

    private static void sphereParticles(
        final class_3218 level,
        final class_243 center,
        final double radius,
        final int count,
        final boolean inward
    ) {
        // Spreads count points evenly over a sphere: y steps evenly from near 1 to near -1. For
        // example, count 2 gives y values 0.5 and -0.5.
        for (int index = 0; index < count; index++) {
            double y = 1.0 - 2.0 * (index + 0.5) / count;
            double horizontal = Math.sqrt(1.0 - y * y);
            // golden angle, spreads points evenly over the sphere
            double angle = index * 2.399963229728653;
            class_243 direction = new class_243(Math.cos(angle) * horizontal, y, Math.sin(angle) * horizontal);
            class_243 position = center.method_1019(direction.method_1021(radius));
            // Particles drift toward the centre at 0.045 when inward is set, otherwise outward at
            // 0.12. The velocity fills the offset slots, with count 0 and a final argument of 1.0.
            class_243 velocity = direction.method_1021(inward ? -0.045 : 0.12);
            level.method_65096(
                class_2398.field_11207,
                position.field_1352,
                position.field_1351,
                position.field_1350,
                0,
                velocity.field_1352,
                velocity.field_1351,
                velocity.field_1350,
                1.0
            );
        }
    }
}
