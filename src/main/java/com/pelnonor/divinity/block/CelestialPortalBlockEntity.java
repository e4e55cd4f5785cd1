/*
 * Holds no data. It exists at each portal block so that the portal's ticker, keyed to
 * PORTAL_ENTITY, can run. It also supplies the update packet that the portal's scheduled tick
 * sends.
 */
package com.pelnonor.divinity.block;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

public final class CelestialPortalBlockEntity extends class_2586 {
	public CelestialPortalBlockEntity(class_2338 pos, class_2680 state) {
		super(SkyAltarBlocks.PORTAL_ENTITY, pos, state);
	}

	public class_2622 toUpdatePacket() {
		return class_2622.method_38585(this);
	}

	@Override
	public class_2596 method_38235() {
		return toUpdatePacket();
	}
}
