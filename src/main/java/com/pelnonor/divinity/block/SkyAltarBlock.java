/*
 * Turns an altar into a portal in two steps. Using a sky eye on an altar whose boolean flag is
 * clear sets the flag, records the player's horizontal facing, removes one eye and schedules a
 * tick 60 ticks later. That tick prepares the celestial realm, plays a break effect and replaces
 * the altar with the portal block, copying the facing. While the flag is set, the client shows
 * rising particles and further eyes are refused.
 */
package com.pelnonor.divinity.block;

import com.mojang.serialization.MapCodec;
import com.pelnonor.divinity.item.ModItems;
import com.pelnonor.divinity.worldgen.CelestialRealm;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class SkyAltarBlock extends class_2248 {
	public static final MapCodec<SkyAltarBlock> CODEC = method_54094(SkyAltarBlock::new);

	public SkyAltarBlock(class_4970.class_2251 settings) {
		super(settings);
		method_9590(method_9564()
				.method_11657(class_2741.field_12488, false)
				.method_11657(class_2741.field_12481, class_2350.field_11043));
	}

	@Override
	public MapCodec<SkyAltarBlock> method_53969() {
		return CODEC;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(class_2741.field_12488, class_2741.field_12481);
	}

	@Override
	protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// Any other item returns the result that passes the use on to the block's default
		// handling.
		if (!stack.method_31574(ModItems.SKY_EYE)) {
			return class_1269.field_52423;
		}

		// Fails when the flag is already set, for spectators, and when the player's ability flag
		// is off. The set flag keeps a second eye from being spent while the tick is pending.
		if (state.method_11654(class_2741.field_12488) || player.method_7325() || !player.method_31549().field_7476) {
			return class_1269.field_5814;
		}

		// Only the server changes state, but both sides return success.
		if (!world.method_8608()) {
			// Flag 3 updates neighbours and clients. The stored facing later decides the portal's
			// plane.
			world.method_8652(pos, state.method_11657(class_2741.field_12488, true)
					.method_11657(class_2741.field_12481, player.method_5735()), 3);
			stack.method_57008(1, player);
			// The portal opens 60 ticks after activation
			world.method_64310(pos, this, 60);
			world.method_8396(null, pos, class_3417.field_19197, class_3419.field_15245, 1.0F, 1.2F);
		}

		return class_1269.field_5812;
	}

	@Override
	protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		// A tick reaching an altar whose flag is clear does nothing.
		if (!state.method_11654(class_2741.field_12488)) {
			return;
		}

		CelestialRealm.prepare(world, pos);
		// World event 2001 with the altar's raw state id plays the block-break effect before the
		// block is replaced.
		world.method_20290(2001, pos, method_9507(state));
		// The portal inherits the altar's facing, and its phase stays at the default 0.
		world.method_8652(pos, SkyAltarBlocks.PORTAL.method_9564()
				.method_11657(class_2741.field_12481, state.method_11654(class_2741.field_12481)), 3);
		// Spawns 35 particles around a point one block above the centre, spread 0.65, 0.8 and 0.65
		// on the three axes, at speed 0.04.
		world.method_65096(class_2398.field_11204, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 35, 0.65, 0.8, 0.65, 0.04);
		world.method_8396(null, pos, class_3417.field_14981, class_3419.field_15245, 0.6F, 1.4F);
	}

	@Override
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		if (state.method_11654(class_2741.field_12488)) {
			world.method_8406(class_2398.field_11207, pos.method_10263() + random.method_43058(), pos.method_10264() + 1.1,
					pos.method_10260() + random.method_43058(), 0.0, 0.035, 0.0);
		}
	}
}
