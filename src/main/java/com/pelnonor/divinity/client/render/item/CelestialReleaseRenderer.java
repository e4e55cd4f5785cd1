/*
 * Draws the celestial release item as a class_9946 model textured with cloud_crystal and posed by
 * a time value. method_65695 supplies 0 per stack, but CelestialReleaseItemModel passes its own
 * time in. method_65694 centres the unit cube, scales it by 0.85 with Y flipped, and lowers the
 * model by 1.5 plus half of class_892.method_23155 of that time. It uses the fixed light value
 * 15728880 rather than the light argument.
 */
package com.pelnonor.divinity.client.render.item;

import java.util.function.Consumer;

import net.minecraft.class_10014;
import net.minecraft.class_10515;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_811;
import net.minecraft.class_892;
import net.minecraft.class_9946;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class CelestialReleaseRenderer implements class_10515<Float> {
	private final class_9946 model = new class_9946(class_9946.method_62084().method_32109());

	@Override
	public Float method_65695(class_1799 stack) {
		return 0.0F;
	}

	@Override
	public void method_72175(Consumer<Vector3fc> output) {
		// Reports the eight corners of the unit cube, the same extent that bounds() gives as its
		// min and max.
		for (int x = 0; x < 2; x++) {
			for (int y = 0; y < 2; y++) {
				for (int z = 0; z < 2; z++) {
					output.accept(new Vector3f((float) x, (float) y, (float) z));
				}
			}
		}
	}

	public Vector3fc[] bounds() {
		return new Vector3fc[] {new Vector3f(0.0F, 0.0F, 0.0F), new Vector3f(1.0F, 1.0F, 1.0F)};
	}

	@Override
	public void method_65694(Float state, class_811 displayContext, class_4587 matrices, class_11659 queue, int light, int overlay, boolean glint, int outlineColor) {
		class_10014 renderState = new class_10014();
		// A null state draws as time 0.
		renderState.field_53328 = state == null ? 0.0F : state;
		renderState.field_53311 = false;
		matrices.method_22903();
		matrices.method_22904(0.5D, 0.5D, 0.5D);
		// The negative Y scale flips the model, so the Y shift that follows is measured in the
		// flipped space.
		matrices.method_22905(0.85F, -0.85F, 0.85F);
		matrices.method_22904(0.0D,
				-1.5D - class_892.method_23155(renderState.field_53328) * 0.5D, 0.0D);
		queue.method_73490(this.model, renderState, matrices,
				class_12249.method_75994(class_2960.method_60655("winois-divinity", "textures/entity/cloud_crystal.png")),
				15728880, overlay, -1, null, outlineColor, null);
		matrices.method_22909();
	}
}
