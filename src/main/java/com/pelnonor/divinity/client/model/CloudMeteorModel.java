package com.pelnonor.divinity.client.model;

import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_3902;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

/**
 * Lumpy meteor for barrage kind 5: a cube core with three smaller lumps breaking through its faces,
 * so the spin the renderer applies reads as tumbling.
 */
public final class CloudMeteorModel extends class_3879<class_3902> {
    public static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity", "textures/entity/cloud_meteor.png");

    public CloudMeteorModel() {
        super(rootPart(), class_12249::method_75982);
    }

    private static class_630 rootPart() {
        class_5609 data = new class_5609();
        class_5606 builder = class_5606.method_32108();
        // The 8-unit core is centred on the origin. Each lump overlaps the core by 2 and sticks out
        // 2 past a different face, so the meteor spans 12 units, 0.75 blocks, on those axes.
        builder.method_32101(0, 0).method_32097(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F);
        builder.method_32101(0, 16).method_32097(2.0F, -1.0F, -3.0F, 4.0F, 4.0F, 4.0F);
        builder.method_32101(16, 16).method_32097(-6.0F, -3.0F, -1.0F, 4.0F, 4.0F, 4.0F);
        builder.method_32101(0, 24).method_32097(-1.0F, 2.0F, -2.0F, 4.0F, 4.0F, 4.0F);
        data.method_32111().method_32117("meteor", builder, class_5603.field_27701);
        // UV blocks are packed without overlap: the core takes the top half of the 32x32 texture and
        // each lump a 16x8 strip below it.
        return class_5607.method_32110(data, 32, 32).method_32109();
    }
}
