/*
 * Registers the mod's sound events in the game's sound event registry as static fields when the
 * class loads. The music theme is registered directly, and the celestial entity sounds go through
 * a helper that registers each one with a fixed range.
 */
package com.pelnonor.divinity.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class DivinitySounds {
    public static final class_3414 CELESTIAL_THEME = class_2378.method_10230(
        class_7923.field_41172,
        class_2960.method_60655("winois-divinity", "music.celestial_cloudwing"),
        class_3414.method_47908(class_2960.method_60655("winois-divinity", "music.celestial_cloudwing"))
    );

    /**
     * Builds the id under the "entity.celestial." prefix and registers a fixed-range event with a
     * range of 96, so each constant below needs only its suffix.
     */
    private static class_3414 celestial(String name) {
        class_2960 id = class_2960.method_60655("winois-divinity", "entity.celestial." + name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, 96.0F));
    }

    public static final class_3414 CELESTIAL_CALL = celestial("call");
    public static final class_3414 CELESTIAL_HURT = celestial("hurt");
    public static final class_3414 CELESTIAL_DEATH = celestial("death");
    public static final class_3414 CELESTIAL_CHARGE = celestial("charge");
    public static final class_3414 CELESTIAL_STUN = celestial("stun");
    public static final class_3414 CELESTIAL_RECOVER = celestial("recover");

    private DivinitySounds() {}
    /**
     * The body is empty; calling it loads the class, and loading the class runs the static
     * registrations above.
     */
    public static void initialize() {}
}
