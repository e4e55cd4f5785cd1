/*
 * Base render state plus the formed flag, filled during extraction and read when rendering.
 */
package com.pelnonor.divinity.client.render.entity;

import net.minecraft.class_10014;

class CloudCrystalRenderState extends class_10014 {
    public boolean formed;
}
