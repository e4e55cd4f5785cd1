package com.pelnonor.divinity.entity;

import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_2696;
import net.minecraft.class_3222;

/**
 * Restricts flight for players in the tracked game mode while they are within 128 blocks of a living phantom.
 */
public final class CelestialFlightField {
    private CelestialFlightField() {
    }

    /**
     * Only server players in game mode field_9215 count, and only for a living phantom within
     * 16_384 of them. The 128 box only narrows the search.
     */
    public static boolean contains(class_1657 player) {
        return player instanceof class_3222 serverPlayer
            && serverPlayer.field_13974.method_14257() == class_1934.field_9215
            && !serverPlayer.method_51469().method_8390(CelestialPhantomEntity.class, new class_238(serverPlayer.method_73189(), serverPlayer.method_73189()).method_1014(128),
            boss -> boss.method_5805() && boss.method_5858(serverPlayer) <= 16_384).isEmpty();
    }

    public static void suppress(class_1657 player) {
        // Clears field_7479 and calls method_66281, but only while the player is inside the field.
        if (contains(player)) {
            player.method_31549().field_7479 = false;
            player.method_66281();
        }
    }

    /**
     * Sends the client a copy of the player's abilities with flight turned off; the server-side abilities stay unchanged.
     */
    public static void sendRestricted(class_3222 player) {
        var restricted = new class_1656();
        restricted.method_71386(player.method_31549().method_71387());
        restricted.field_7479 = false;
        restricted.field_7478 = false;
        player.field_13987.method_14364(new class_2696(restricted));
    }
}
