/*
 * Keeps class_933's rendering but swaps in StrayPhantomEntityModel and replaces the parent's
 * layers with a single class_993 that draws stray_phantom_eyes. The base texture always comes from
 * StrayPhantomEntityModel.TEXTURE.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.client.model.StrayPhantomEntityModel;

import net.minecraft.class_10052;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_933;
import net.minecraft.class_993;

public final class StrayPhantomRenderer extends class_933 {
	public StrayPhantomRenderer(class_5617.class_5618 context) {
		super(context);
		this.field_4737 = new StrayPhantomEntityModel();
		// Clearing before method_4046 leaves the eyes layer added next as the only entry.
		this.field_4738.clear();
		this.method_4046(new class_993<>(this) {
			@Override
			public class_1921 method_23193() {
				return class_12249
						.method_76014(class_2960.method_60655("winois-divinity", "textures/entity/stray_phantom_eyes.png"));
			}
		});
	}

	@Override
	public class_2960 method_4090(class_10052 state) {
		return StrayPhantomEntityModel.TEXTURE;
	}
}
