/*
 * Builds a model whose root holds one child, spike, made of four square cuboids that narrow from
 * 2.4 to 0.6 wide. The cuboids run end to end along z and all use texture origin (0, 0). The tree
 * is built once in the constructor and passed to class_3879 together with method_75982.
 */
package com.pelnonor.divinity.client.model;

import net.minecraft.class_12249;
import net.minecraft.class_3879;
import net.minecraft.class_3902;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

/** Tapered spike model built from four stacked cuboids. */
public final class CloudSpikeEntityModel extends class_3879<class_3902> {
    public CloudSpikeEntityModel() {
        super(rootPart(), class_12249::method_75982);
    }

    private static class_630 rootPart() {
        class_5609 data = new class_5609();
        class_5606 builder = class_5606.method_32108();
        // Each call takes an offset, then a size, so the four pieces span z from -9 to 0, 0 to 4,
        // 4 to 7 and 7 to 10 with no gaps.
        builder.method_32101(0, 0).method_32097(-1.2F, -1.2F, -9.0F, 2.4F, 2.4F, 9.0F);
        builder.method_32101(0, 0).method_32097(-0.9F, -0.9F, 0.0F, 1.8F, 1.8F, 4.0F);
        builder.method_32101(0, 0).method_32097(-0.6F, -0.6F, 4.0F, 1.2F, 1.2F, 3.0F);
        builder.method_32101(0, 0).method_32097(-0.3F, -0.3F, 7.0F, 0.6F, 0.6F, 3.0F);
        data.method_32111().method_32117("spike", builder, class_5603.field_27701);
        return class_5607.method_32110(data, 32, 32).method_32109();
    }
}
