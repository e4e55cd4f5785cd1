/*
 * Holds one static layer key, GUNGNIR, built from PelnonorSDivinity.id("gungnir") and "main".
 */
package com.pelnonor.divinity.client.model;

import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_5601;

public class ModModelLayers {
    public static final class_5601 GUNGNIR =
            new class_5601(PelnonorSDivinity.id("gungnir"), "main");
}
