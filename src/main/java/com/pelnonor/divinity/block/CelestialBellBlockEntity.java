/*
 * Stores when a bell last rang and which way it swung, and plays the ring. It saves both values
 * and sends them to clients through the initial chunk data and an update packet. Calling ring
 * triggers that packet by re-sending the block state.
 */
package com.pelnonor.divinity.block;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

public final class CelestialBellBlockEntity extends class_2586 {
	/**
	 * -1000 lies far enough in the past that the first ring passes the 5-tick spacing check even
	 * at time 0, since 0 - (-1000) = 1000.
	 */
	public long ringTime = -1_000L;
	public class_2350 direction = class_2350.field_11043;

	public CelestialBellBlockEntity(class_2338 pos, class_2680 state) {
		super(SkyAltarBlocks.BELL_ENTITY, pos, state);
	}

	public void ring(class_2350 direction) {
		// Ignore rings less than 5 ticks apart
		if (field_11863 == null || field_11863.method_75260() - ringTime < 5L) {
			return;
		}

		this.direction = direction;
		this.ringTime = field_11863.method_75260();
		// Marking the entity changed gets the new values saved. The flag-2 block update with an
		// unchanged state pushes this entity's update packet to clients.
		method_5431();
		field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
		field_11863.method_8396(null, field_11867, class_3417.field_17265, class_3419.field_15245, 2.0F, 1.15F);
	}

	@Override
	protected void method_11007(class_11372 view) {
		super.method_11007(view);
		view.method_71466("ring_time", ringTime);
		// The direction is saved as its enum ordinal, so the saved number depends on the enum's
		// order.
		view.method_71465("ring_direction", direction.ordinal());
	}

	@Override
	protected void method_11014(class_11368 view) {
		super.method_11014(view);
		ringTime = view.method_71425("ring_time", -1_000L);
		// A missing key reads as ordinal 2. Any out-of-range number is clamped instead of
		// throwing, so a stored 9 becomes the last constant.
		direction = class_2350.values()[Math.clamp(view.method_71424("ring_direction", 2), 0, class_2350.values().length - 1)];
	}

	@Override
	public class_2487 method_16887(class_7225.class_7874 registries) {
		// Clients get the full saved data, ring time and direction included.
		return method_38244(registries);
	}

	public class_2622 toUpdatePacket() {
		return class_2622.method_38585(this);
	}

	@Override
	public class_2596 method_38235() {
		return toUpdatePacket();
	}
}
