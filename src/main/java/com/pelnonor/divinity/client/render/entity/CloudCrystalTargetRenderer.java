/*
 * Adds no drawing of its own: it only supplies a plain base render state, so the entity gets the
 * base renderer's default handling.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.entity.CloudCrystalTargetEntity;

import net.minecraft.class_10017;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public final class CloudCrystalTargetRenderer extends class_897<CloudCrystalTargetEntity, class_10017> {
    public CloudCrystalTargetRenderer(class_5617.class_5618 context) {
        super(context);
    }

    public class_10017 method_55269() {
        return new class_10017();
    }
}
