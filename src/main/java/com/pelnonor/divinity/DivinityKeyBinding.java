package com.pelnonor.divinity;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Holds the flight boost key. It defaults to space and sits in its own category, apart from the
 * keys in PelnonorSDivinityClient.
 */
public class DivinityKeyBinding {
    public static class_304 FLIGHT_BOOST_KEY;

    /**
     * Call once, before the key is read; calling again would register a second binding.
     */
    public static void register() {
        FLIGHT_BOOST_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.winois.flight_boost",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_SPACE,
                new class_304.class_11900(class_2960.method_60654("category.winois.divinity"))
        ));
    }
}
