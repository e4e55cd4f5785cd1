/*
 * Item model for the plain gohei; its update matches DarkGoheiItemModel's, differing only in BASE
 * and in baking GoheiRenderer.load() with no name. It packs the time, the holder's speed, an id
 * and a world hash into a GoheiRenderer.Motion, records it in the state and passes it to the
 * renderer together with its bounds. It applies the display settings for the current display
 * context last.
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
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_811;

public record GoheiItemModel(
		GoheiRenderer renderer,
		class_10809 settings) implements class_10439 {
	public static final class_2960 BASE = PelnonorSDivinity.id("item/hakurei_gohei");

	@Override
	public void method_65584(class_10444 state, class_1799 stack, class_10442 resolver, class_811 displayContext,
			class_638 world, class_11566 heldItemContext, int seed) {
		// A missing held-item context or holder makes speed 0 and puts the seed in place of the
		// holder's id.
		class_1309 holder = heldItemContext == null ? null : heldItemContext.method_72393();
		float tickDelta = class_310.method_1551().method_61966().method_60637(false);
		// The partial tick makes time advance between ticks: world time 1200 with tickDelta 0.25
		// gives 1200.25.
		double time = world == null ? 0.0D : (double) world.method_75260() + tickDelta;
		// Speed is how far method_73189's vector lies from the holder's three stored coordinates.
		double speed = holder == null ? 0.0D
				: holder.method_73189()
						.method_1023(holder.field_6038, holder.field_5971, holder.field_5989).method_37267();
		GoheiRenderer.Motion data = new GoheiRenderer.Motion(time,
				(float) Math.clamp(speed / 0.28D, 0.0D, 1.5D),
				holder == null ? seed : holder.method_5628(),
				System.identityHashCode(world));
		state.method_70946(this);
		state.method_70947();
		// Recording the Motion in the state makes the state change whenever time, speed, id or
		// world change.
		state.method_70946(data);
		class_10444.class_10446 output = state.method_65601();
		output.method_65617(this.renderer, data);
		output.method_67995(this.renderer::bounds);
		if (stack.method_7958()) {
			output.method_65615(class_10444.class_10445.field_55342);
		}
		this.settings.method_68000(output, displayContext);
	}

	public record Unbaked() implements class_10439.class_10441 {
		public static final MapCodec<GoheiItemModel.Unbaked> CODEC = MapCodec.unit(new GoheiItemModel.Unbaked());

		@Override
		public MapCodec<GoheiItemModel.Unbaked> method_65585() {
			return CODEC;
		}

		@Override
		public void method_62326(class_10526.class_10103 resolver) {
			resolver.markDependency(BASE);
		}

		@Override
		public class_10439 method_65587(class_10439.class_10440 context) {
			// Display settings are built from the BASE model fetched here, the same one marked as
			// a dependency above.
			class_10819 model = context.comp_3390().method_45872(BASE);
			return new GoheiItemModel(GoheiRenderer.load(),
					class_10809.method_68001(context.comp_3390(), model, model.method_68045()));
		}
	}
}
