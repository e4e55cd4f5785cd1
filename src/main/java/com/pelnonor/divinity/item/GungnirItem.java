/*
 * A spear that is charged by holding use. Release after at least 3 ticks picks one of three
 * outcomes in method_7840. In the off hand it launches the player along their look direction in a
 * riptide state and records them in RIPTIDE_ACTIVE. In the main hand while sneaking it throws one
 * item split from the stack as a GungnirEntity; otherwise it throws a GungnirShadowEntity carrying
 * a copy, leaving the held stack as it was. Server-side melee hits add thunder damage, and the
 * projectile-item hook builds a GungnirEntity.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.entity.GungnirEntity;
import com.pelnonor.divinity.entity.GungnirShadowEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2374;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9463;

public class GungnirItem extends class_1792 implements class_9463 {
    /**
     * Player UUID to riptide ticks, set to 20 on each off-hand launch. Static and shared. Nothing
     * in this class removes entries. Concurrent, because in single-player the client and the
     * built-in server write it from their own threads.
     */
    public static final Map<UUID, Integer> RIPTIDE_ACTIVE = new ConcurrentHashMap<>();
    /**
     * The unit look vector is scaled to this length, so each off-hand launch adds 2 blocks per
     * tick of velocity.
     */
    private static final float OFF_HAND_RIPTIDE_STRENGTH = 2.0F;

    public GungnirItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_9285 createAttributeModifiers() {
        // Additive main-hand modifiers: +28 damage, -2.8 speed and +4 under an
        // attack_reach_modifier id built in the default namespace; LaevatainItem uses the same id.
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(field_8006, 28.0, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(field_8001, -2.8F, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_47759, new class_1322(class_2960.method_60656("attack_reach_modifier"), 4.0F, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
    }

    public class_1839 method_7853(class_1799 itemStack) {
        return class_1839.field_63380;
    }

    public int method_7881(class_1799 itemStack, class_1309 livingEntity) {
        // Caps the hold at 18000 ticks; method_7840 measures used ticks against this value.
        return 18000;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);
        // A stack that fails this check cannot start charging, and the same check is repeated at
        // release.
        if (itemStack.method_63692()) {
            return class_1269.field_5814;
        } else {
            // This only starts the held use; the outcome is chosen when it is released.
            user.method_6019(hand);
            return class_1269.field_21466;
        }
    }

    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) {
            return false;
        } else {
            int maxUseTime = this.method_7881(stack, user);
            // For example, releasing with 17995 ticks left gives 5 used ticks, which is enough,
            // while 17998 gives 2 and the release is cancelled.
            int usedTicks = maxUseTime - remainingUseTicks;
            if (usedTicks < 3) {
                return false;
            } else if (stack.method_63692()) {
                return false;
            } else {
                // The use statistic is counted before the branch, so every outcome past the checks
                // records it.
                player.method_7259(class_3468.field_15372.method_14956(this));
                // The off-hand branch runs on both client and server, unlike the two throws, which
                // need a server world.
                if (user.method_6058() == class_1268.field_5810) {
                    // Off-hand Riptide: launch the player in their facing direction without throwing
                    float strength = OFF_HAND_RIPTIDE_STRENGTH;
                    float yaw = player.method_36454();
                    float pitch = player.method_36455();
                    // Look vector from yaw and pitch, converted from degrees to radians. Yaw 0 and
                    // pitch 0 give (0, 0, 1); pitch -90, looking up, gives (0, 1, 0).
                    float velX = -class_3532.method_15374(yaw * (float) (Math.PI / 180.0))
                            * class_3532.method_15362(pitch * (float) (Math.PI / 180.0));
                    float velY = -class_3532.method_15374(pitch * (float) (Math.PI / 180.0));
                    float velZ = class_3532.method_15362(yaw * (float) (Math.PI / 180.0))
                            * class_3532.method_15362(pitch * (float) (Math.PI / 180.0));
                    // sin²+cos² makes the vector unit length already, so length stays near 1 and
                    // the scaling sets the push to exactly 2.
                    float length = class_3532
                            .method_15355(velX * velX + velY * velY + velZ * velZ);
                    velX *= strength / length;
                    velY *= strength / length;
                    velZ *= strength / length;
                    class_243 vel = player.method_18798();
                    // The push is added to the current velocity rather than replacing it, so
                    // launching while moving carries the old speed along.
                    player.method_18800(vel.field_1352 + velX, vel.field_1351 + velY, vel.field_1350 + velZ);
                    // Starts the riptide state for 20 ticks with 0 damage, tied to this stack.
                    player.method_40126(20, 0.0F, stack);
                    // A grounded player is first moved up 1.2 blocks before the velocity takes
                    // effect.
                    if (player.method_24828()) {
                        player.method_5784(class_1313.field_6308, new class_243(0.0, 1.2F, 0.0));
                    }

                    // A null player argument means every nearby listener hears the sound,
                    // including the launching player.
                    world.method_43129(
                            null,
                            player,
                            class_3417.field_14717.comp_349(),
                            class_3419.field_15248,
                            1.0F,
                            1.0F
                    );
                    // The entry is overwritten, not added to, so repeated launches reset it to 20.
                    RIPTIDE_ACTIVE.put(player.method_5667(), 20);
                    return true;
                } else {
                    // Both throws need a server world; on the client the release returns false and
                    // nothing is thrown.
                    if (!(world instanceof class_3218 serverLevel)) {
                        return false;
                    } else {
                        if (player.method_5715()) {
                            // Thrown spear (Shift + Release)
                            stack.method_61653(1, player);
                            class_1799 singleStack = stack.method_60504(1, player);
                            // If the split yields nothing, the throw is abandoned.
                            if (singleStack.method_7960()) {
                                return false;
                            }
                            GungnirEntity gungnirEntity = new GungnirEntity(serverLevel, player, singleStack);
                            // Both projectiles start at the player's eye height minus 0.1.
                            gungnirEntity.method_23327(player.method_23317(), player.method_23320() - 0.1, player.method_23321());
                            // Aimed along the player's pitch and yaw at speed 5 with no spread;
                            // the shadow uses 8.5.
                            gungnirEntity.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 5F, 0.0F);

                            // When the thrower is in creative mode, the spear gets the
                            // creative-only pickup rule.
                            if (player.method_56992()) {
                                gungnirEntity.field_7572 = class_1665.class_1666.field_7594;
                            }

                            serverLevel.method_8649(gungnirEntity);
                            world.method_43129(
                                    null,
                                    gungnirEntity,
                                    class_3417.field_15001.comp_349(),
                                    class_3419.field_15248,
                                    1.0F,
                                    1.0F
                            );
                        } else {
                            // Shadow throw (Release without sneaking)
                            class_1799 shadowStack = stack.method_7972();
                            // The shadow carries a copy of the stack, so nothing is taken from the
                            // player's hand.
                            GungnirShadowEntity gungnirShadowEntity = new GungnirShadowEntity(serverLevel, player, shadowStack);
                            gungnirShadowEntity.method_23327(player.method_23317(), player.method_23320() - 0.1, player.method_23321());
                            gungnirShadowEntity.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 8.5F, 0.0F);

                            // The same creative-only pickup rule as the real spear.
                            if (player.method_56992()) {
                                gungnirShadowEntity.field_7572 = class_1665.class_1666.field_7594;
                            }

                            serverLevel.method_8649(gungnirShadowEntity);
                            world.method_43129(
                                    null,
                                    gungnirShadowEntity,
                                    class_3417.field_15001.comp_349(),
                                    class_3419.field_15248,
                                    1.0F,
                                    1.0F
                            );
                        }
                        return true;
                    }
                }
            }
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1676 method_58648(class_1937 world, class_2374 pos, class_1799 stack, class_2350 direction) {
        // The projectile-item hook places a GungnirEntity at the given coordinates with a one-item
        // copy of the stack; the direction is not used.
        return new GungnirEntity(world, pos.method_10216(), pos.method_10214(), pos.method_10215(), stack.method_46651(1));
    }

    @Override
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (target.method_73183() instanceof class_3218 serverWorld) {
            // Thunder damage comes from PelnonorSDivinity.originThunder, with the attacker as both
            // source and attacker. A target with 20 max health takes 12 + 1.4 = 13.4; one with 300
            // takes 33. Hits in a client world add nothing.
            target.method_64397(serverWorld, PelnonorSDivinity.originThunder(serverWorld, attacker, attacker), 12.0F + 0.07F * target.method_6063());
        }
    }
}
