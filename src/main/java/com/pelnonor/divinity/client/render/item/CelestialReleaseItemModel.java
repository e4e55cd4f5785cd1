/*
 * Item model that hands the stack's drawing to a CelestialReleaseRenderer, using a time value as
 * its data so the drawing keeps animating. Unbaked is the form read by the unit codec. It marks
 * BASE as a dependency and, when baked, builds a fresh renderer plus display settings taken from
 * the BASE model.
 */
package com.pelnonor.divinity.client.render.item;

import com.mojang.serialization.MapCodec;
import com.pelnonor.divinity.PelnonorSDivinity;

import net.minecraft.class_10439;
import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_10526;
import net.minecraft.class_10809;
import net.minecraft.class_10819;
import net.minecraft.class_11566;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_638;
import net.minecraft.class_811;

public record CelestialReleaseItemModel(
		CelestialReleaseRenderer renderer,
		class_10809 settings) implements class_10439 {
	public static final class_2960 BASE = PelnonorSDivinity.id("item/celestial_phantom_release");

	@Override
	public void method_65584(class_10444 state, class_1799 stack, class_10442 resolver, class_811 displayContext, class_638 world, class_11566 heldItemContext, int seed) {
		// The clock value divided by 50 is wrapped below 100000 so the float keeps its precision;
		// for example 5000050 / 50 = 100001 wraps to 1.
		Float data = (float) (class_156.method_658() / 50.0D % 100000.0D);
		// Both this model and the time value are recorded in the state, so the state differs
		// whenever the time does.
		state.method_70946(this);
		state.method_70947();
		state.method_70946(data);
		class_10444.class_10446 output = state.method_65601();
		// The same Float goes to the renderer as its argument, and the bounds come from
		// renderer.bounds, the unit cube.
		output.method_65617(this.renderer, data);
		output.method_67995(this.renderer::bounds);
		if (stack.method_7958()) {
			output.method_65615(class_10444.class_10445.field_55342);
		}
		this.settings.method_68000(output, displayContext);
	}

	public record Unbaked() implements class_10439.class_10441 {
		public static final MapCodec<CelestialReleaseItemModel.Unbaked> CODEC = MapCodec.unit(new CelestialReleaseItemModel.Unbaked());

		@Override
		public MapCodec<CelestialReleaseItemModel.Unbaked> method_65585() {
			return CODEC;
		}

		@Override
		public void method_62326(class_10526.class_10103 resolver) {
			resolver.markDependency(CelestialReleaseItemModel.BASE);
		}

		@Override
		public class_10439 method_65587(class_10439.class_10440 context) {
			class_10819 model = context.comp_3390().method_45872(CelestialReleaseItemModel.BASE);
			return new CelestialReleaseItemModel(new CelestialReleaseRenderer(),
					class_10809.method_68001(context.comp_3390(), model, model.method_68045()));
		}
	}
}
