/*
 * Keeps the parent renderer's behaviour but swaps in a custom model at construction and returns
 * that model's texture for every state.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.CrimsonPhantomEntityModel;

import net.minecraft.class_10052;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_933;

public final class ChargingPhantomRenderer extends class_933 {
    public ChargingPhantomRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4737 = new CrimsonPhantomEntityModel();
    }

    public class_2960 method_4090(class_10052 state) {
        return CrimsonPhantomEntityModel.TEXTURE;
    }
}
