/*
 * Reuses the class_933 renderer but replaces its model with CreeperPhantomEntityModel and returns
 * that model's TEXTURE for every state. The other overrides cast the wider state types to the ones
 * the parent expects and forward to its methods.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.CreeperPhantomEntityModel;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10052;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_933;

public final class B2PhantomRenderer extends class_933 {
    public B2PhantomRenderer(class_5617.class_5618 context) {
        super(context);
        field_4737 = new CreeperPhantomEntityModel();
    }

    public class_2960 method_4090(class_10052 state) {
        return CreeperPhantomEntityModel.TEXTURE;
    }

    public class_2960 method_3885(class_10042 state) {
        // The cast requires every state passed here to be a class_10052.
        return method_4090((class_10052) state);
    }

    public class_10017 method_55269() {
        return super.method_62505();
    }

    protected float method_55831(class_10017 state) {
        return super.method_55832((class_10042) state);
    }
}
