/*
 * Spawns three custom phantom kinds around players whose phantom-eye window is open. activate
 * stores an expiry from PhantomEyeRules.expiresAt and the time of the first round. After that, the
 * end-of-tick handler does nothing outside night, at difficulty field_5801, or when any of three
 * game rules is off. Otherwise it reschedules each eligible player's next round and rolls up to
 * ATTEMPTS_PER_ROUND spawns. UNTIL is compared with method_8532 time, while NEXT is compared with
 * method_75260 time.
 */
package com.pelnonor.divinity.skill;

import com.mojang.serialization.Codec;
import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.entity.B2PhantomEntity;
import com.pelnonor.divinity.entity.ChargingPhantomEntity;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.entity.StrayPhantomEntity;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1593;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public final class PhantomEyeEvent {
    private static final AttachmentType<Long> UNTIL = AttachmentRegistry.create(
        PelnonorSDivinity.id("phantom_eye_until"),
        builder -> builder.persistent(Codec.LONG).copyOnDeath()
    );
    /**
     * An unset value reads as 0, so a round is due at once.
     */
    private static final AttachmentType<Long> NEXT = AttachmentRegistry.create(
        PelnonorSDivinity.id("phantom_eye_next_attempt"),
        builder -> builder.persistent(Codec.LONG).copyOnDeath()
    );

    public static boolean active(final class_3222 player) {
        return PhantomEyeRules.active(player.method_51469().method_8503().method_30002().method_8532(), player.getAttachedOrElse(UNTIL, 0L));
    }

    public static void activate(final class_3222 player) {
        class_3218 level = player.method_51469().method_8503().method_30002();
        player.setAttached(UNTIL, PhantomEyeRules.expiresAt(level.method_8532()));
        // The first round after activation waits a full ATTEMPT_INTERVAL.
        player.setAttached(NEXT, level.method_75260() + PhantomEyeRules.ATTEMPT_INTERVAL);
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            class_3218 level = server.method_30002();
            long timeOfDay = level.method_8532();
            if (!PhantomEyeRules.night(timeOfDay)
                || level.method_8407() == class_1267.field_5801
                || !level.method_64395().method_76185(class_1928.field_19390)
                || !level.method_64395().method_76185(class_1928.field_62436)
                || !level.method_64395().method_76185(class_1928.field_20637)) {
                return;
            }

            for (class_3222 player : level.method_18456()) {
                if (!active(player)
                    || !player.method_5805()
                    || player.method_7325()
                    || player.method_68878()
                    || level.method_75260() < player.getAttachedOrElse(NEXT, 0L)) {
                    continue;
                }

                // Rescheduled before the method_8311 check, so a player who fails it waits a full
                // interval instead of retrying every tick.
                player.setAttached(NEXT, level.method_75260() + PhantomEyeRules.ATTEMPT_INTERVAL);
                if (!level.method_8311(player.method_24515())) {
                    continue;
                }

                for (int attempt = 0; attempt < PhantomEyeRules.ATTEMPTS_PER_ROUND; attempt++) {
                    // Each attempt goes ahead with chance SPAWN_CHANCE. Eight of these phantom
                    // kinds within 96 of the player end the round.
                    if (level.method_8409().method_43057() >= PhantomEyeRules.SPAWN_CHANCE) {
                        continue;
                    }

                    int nearby = level.method_8390(
                        class_1593.class,
                        player.method_5829().method_1014(96.0),
                        phantom -> phantom instanceof StrayPhantomEntity
                            || phantom instanceof B2PhantomEntity
                            || phantom instanceof ChargingPhantomEntity
                    ).size();
                    if (nearby >= 8) {
                        break;
                    }

                    spawn(level, player);
                }
            }
        });
    }

    private static void spawn(final class_3218 level, final class_3222 player) {
        // For example, a roll of 0..109 maps 0-49, 50-89 and 90-109 to the three kinds.
        class_1299<? extends class_1593> type = switch (PhantomEyeRules.variant(level.method_8409().method_43048(PhantomEyeRules.TOTAL_WEIGHT))) {
            case 0 -> ModEntities.STRAY_PHANTOM;
            case 1 -> ModEntities.B2_PHANTOM;
            default -> ModEntities.CHARGING_PHANTOM;
        };

        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = level.method_8409().method_43058() * Math.PI * 2.0;
            // Tries up to 8 spots, 24 to 40 blocks away horizontally and 12 to 24 above the
            // player. For example, a roll of 16 gives a radius of 40.
            double radius = 24 + level.method_8409().method_43048(17);
            double x = player.method_23317() + Math.cos(angle) * radius;
            double z = player.method_23321() + Math.sin(angle) * radius;
            double y = player.method_23318() + 12.0 + level.method_8409().method_43048(13);

            class_2338 position = class_2338.method_49637(x, y, z);
            // Rejects a spot unless y + 5 stays within method_31600 and the position passes all
            // three level checks.
            if (y + 5.0 > level.method_31600()
                || !level.method_22340(position)
                || !level.method_8621().method_11952(position)
                || !level.method_8311(position)) {
                continue;
            }

            class_1593 phantom = type.method_5883(level, class_3730.field_16467);
            // A null result ends the spawn instead of trying another spot.
            if (phantom == null) {
                return;
            }

            phantom.method_5808(x, y, z, level.method_8409().method_43057() * 360.0f, 0.0f);
            // The box grown by 0.2 and stretched 3.0 upward must pass method_8587, and the
            // entity's own box must pass method_76793; otherwise the entity is discarded and the
            // next spot is tried.
            if (!level.method_8587(phantom, phantom.method_5829().method_1014(0.2).method_1012(0.0, 3.0, 0.0))
                || !level.method_76793(phantom, phantom.method_5829())) {
                phantom.method_31472();
                continue;
            }

            phantom.method_5943(level, level.method_8404(position), class_3730.field_16467, null);
            phantom.method_5980(player);
            if (!level.method_8649(phantom)) {
                phantom.method_31472();
            }

            // Stops after the first spot that passes the checks, whether or not method_8649
            // succeeded.
            return;
        }
    }

    private PhantomEyeEvent() {}
}
