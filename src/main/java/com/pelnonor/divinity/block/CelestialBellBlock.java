/*
 * Makes a bell block with a fixed five-box shape and its own CelestialBellBlockEntity. On the
 * server, using the block rings that entity. In a celestial world it then asks
 * CelestialTempleState to record a ring at this position. If either instanceof check fails, a
 * client world included, nothing rings and no message is sent, but the use still reports success.
 */
package com.pelnonor.divinity.block;

import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class CelestialBellBlock extends class_2248 implements class_2343 {
	/**
	 * A union of five boxes in sixteenths of a block: two full-height side posts, a bar joining
	 * them near the top, and two stacked boxes in the middle. It is built once and returned for
	 * every state.
	 */
	private static final class_265 SHAPE = class_259.method_17786(
			method_9541(0.3, 0.0, 6.5, 1.7, 16.0, 9.5),
			method_9541(14.3, 0.0, 6.5, 15.7, 16.0, 9.5),
			method_9541(1.7, 13.3, 7.3, 14.3, 14.7, 8.7),
			method_9541(5.0, 6.0, 5.0, 11.0, 13.0, 11.0),
			method_9541(4.0, 4.0, 4.0, 12.0, 6.0, 12.0)
	);

	public CelestialBellBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return SHAPE;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new CelestialBellBlockEntity(pos, state);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		if (player.method_7325()) {
			return class_1269.field_5811;
		}

		// Only a server world with this bell's entity at the position acts.
		if (world instanceof class_3218 serverWorld && world.method_8321(pos) instanceof CelestialBellBlockEntity blockEntity) {
			// Hits on the top or bottom swing the bell in the player's facing direction
			blockEntity.ring(hit.method_17780().method_10166().method_10178() ? player.method_5735() : hit.method_17780());
			// The ring sound and swing happen first, wherever the bell is. Temple progress is
			// asked for only in a celestial world. A false result either way shows the echo
			// message as an overlay.
			boolean progressed = CelestialRealm.isCelestial(serverWorld)
					&& CelestialTempleState.get(serverWorld.method_8503()).ring(pos);
			if (!progressed) {
				player.method_7353(class_2561.method_43471("message.winois-divinity.celestial_bell_echo"), true);
			}
		}

		// Returned even when no ring happened, such as on the client. Spectators get the pass
		// result above instead.
		return class_1269.field_5812;
	}
}
