/*
 * Makes the portal block that the altar places. It has a horizontal facing, a phase property and
 * an empty shape. Its block entity carries a server-only ticker that, on each call, finds living
 * non-spectator entities in a thin box across the portal plane and hands each to
 * CelestialRealm.enter. A scheduled tick only marks the entity changed and re-sends the block. The
 * client display tick scatters particles on a circle in the same plane.
 */
package com.pelnonor.divinity.block;

import com.mojang.serialization.MapCodec;
import com.pelnonor.divinity.worldgen.CelestialRealm;

import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;

public final class CelestialPortalBlock extends class_2248 implements class_2343 {
	public static final MapCodec<CelestialPortalBlock> CODEC = method_54094(CelestialPortalBlock::new);
	/**
	 * Ranges over 0 to 15, and the default state sets it to 0.
	 */
	public static final class_2758 PHASE = class_2758.method_11867("phase", 0, 15);

	public CelestialPortalBlock(class_4970.class_2251 settings) {
		super(settings);
		method_9590(method_9564()
				.method_11657(PHASE, 0)
				.method_11657(class_2741.field_12481, class_2350.field_11043));
	}

	@Override
	public MapCodec<CelestialPortalBlock> method_53969() {
		return CODEC;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new CelestialPortalBlockEntity(pos, state);
	}

	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		// No ticker is made on the client or for any other block entity type. The lambda below
		// therefore runs only for portal entities in non-client worlds.
		if (world.method_8608() || type != SkyAltarBlocks.PORTAL_ENTITY) {
			return null;
		}

		// Sends living entities standing in the portal plane to the celestial realm
		return (tickWorld, pos, blockState, blockEntity) -> {
			if (!(tickWorld instanceof class_3218 serverWorld)) {
				return;
			}

			// The facing's axis picks the plane. With an X-axis facing and the block at
			// (10,64,20), the box spans x 9 to 12, y 64 to 67 and z 20.3 to 20.7, so it is three
			// blocks wide, three tall and 0.4 thick. Any other facing swaps the roles of X and Z.
			boolean alongX = blockState.method_11654(class_2741.field_12481).method_10166() == class_2350.class_2351.field_11051;
			class_238 box = alongX
					? new class_238(pos.method_10263() - 1, pos.method_10264(), pos.method_10260() + 0.3, pos.method_10263() + 2, pos.method_10264() + 3, pos.method_10260() + 0.7)
					: new class_238(pos.method_10263() + 0.3, pos.method_10264(), pos.method_10260() - 1, pos.method_10263() + 0.7, pos.method_10264() + 3, pos.method_10260() + 2);

			// Each alive, non-spectator living entity overlapping the box is passed on at every
			// tick. This ticker keeps no cooldown of its own.
			for (class_1309 entity : serverWorld.method_8390(class_1309.class, box, living -> living.method_5805() && !living.method_7325())) {
				CelestialRealm.enter(serverWorld, pos, entity);
			}
		};
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(PHASE, class_2741.field_12481);
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// An empty shape for every state.
		return class_259.method_1073();
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11455;
	}

	@Override
	protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		class_2586 entity = world.method_8321(pos);
		if (entity != null) {
			entity.method_5431();
			world.method_8413(pos, state, state, 2);
		}
	}

	@Override
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		// Picks a random angle on a circle of radius 1.46 centred 1.5 above the block's base. Sine
		// gives the height, and cosine gives the offset along the facing's axis. At angle 0 the
		// particle sits 1.5 up and 1.46 out. At a quarter turn it sits 2.96 up and centred.
		double angle = random.method_43058() * Math.PI * 2.0;
		double outerRadius = 1.46;
		double y = 1.5 + Math.sin(angle) * outerRadius;
		boolean alongX = state.method_11654(class_2741.field_12481).method_10166() == class_2350.class_2351.field_11051;
		double x = pos.method_10263() + 0.5 + (alongX ? Math.cos(angle) * outerRadius : 0.0);
		double z = pos.method_10260() + 0.5 + (alongX ? 0.0 : Math.cos(angle) * outerRadius);

		// A coin flip chooses between a built-in particle and a dust particle with colour 0xA6E7FF
		// at scale 0.6. Both drift upward at 0.01.
		world.method_8406(random.method_43056() ? class_2398.field_11207 : new class_2390(0xA6E7FF, 0.6F), x, pos.method_10264() + y, z, 0.0, 0.01, 0.0);
	}
}
