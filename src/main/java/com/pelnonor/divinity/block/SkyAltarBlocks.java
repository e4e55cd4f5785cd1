/*
 * Registers the altar, portal and bell blocks, items for the altar and bell, and block entity
 * types for the portal and bell. All of them are static fields, so they register when the class
 * first loads. Calling initialize forces that load, then runs CelestialRealm.initialize. Field
 * order matters: each item and entity type reads a block field declared above it.
 */
package com.pelnonor.divinity.block;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.worldgen.CelestialRealm;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class SkyAltarBlocks {
	/**
	 * Strength 3.5 and not opaque.
	 */
	public static final class_2248 ALTAR = class_2378.method_10230(class_7923.field_41175, PelnonorSDivinity.id("sky_altar"),
			new SkyAltarBlock(class_4970.class_2251.method_9637()
					.method_63500(class_5321.method_29179(class_7924.field_41254, PelnonorSDivinity.id("sky_altar")))
					.method_9632(3.5F)
					.method_22488()));

	/**
	 * Hardness -1 keeps players from breaking the block, and resistance is 3,600,000. It has no
	 * collision, is not opaque and gives light 12 in every state.
	 */
	public static final class_2248 PORTAL = class_2378.method_10230(class_7923.field_41175, PelnonorSDivinity.id("celestial_portal"),
			new CelestialPortalBlock(class_4970.class_2251.method_9637()
					.method_63500(class_5321.method_29179(class_7924.field_41254, PelnonorSDivinity.id("celestial_portal")))
					.method_9629(-1.0F, 3_600_000.0F)
					.method_9634()
					.method_22488()
					.method_9631(state -> 12)
					.method_42327()));

	/**
	 * Items are registered for the altar and the bell, not for the portal.
	 */
	public static final class_1792 ALTAR_ITEM = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("sky_altar"),
			new class_1747(ALTAR, new class_1792.class_1793()
					.method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("sky_altar")))));

	/**
	 * Declared after PORTAL so the builder gets a registered block. CelestialPortalBlock's ticker
	 * factory compares its type argument against this instance.
	 */
	public static final class_2591<CelestialPortalBlockEntity> PORTAL_ENTITY =
			class_2378.method_10230(class_7923.field_41181, PelnonorSDivinity.id("celestial_portal"),
					FabricBlockEntityTypeBuilder
							.create(CelestialPortalBlockEntity::new, PORTAL)
							.build());
	public static final class_2248 CELESTIAL_BELL = class_2378.method_10230(class_7923.field_41175, PelnonorSDivinity.id("celestial_bell"),
			new CelestialBellBlock(class_4970.class_2251.method_9637()
					.method_63500(class_5321.method_29179(class_7924.field_41254, PelnonorSDivinity.id("celestial_bell")))
					.method_9632(3.5F)
					.method_22488()));

	public static final class_1792 CELESTIAL_BELL_ITEM = class_2378.method_10230(class_7923.field_41178, PelnonorSDivinity.id("celestial_bell"),
			new class_1747(CELESTIAL_BELL, new class_1792.class_1793()
					.method_63686(class_5321.method_29179(class_7924.field_41197, PelnonorSDivinity.id("celestial_bell")))));

	/**
	 * Tied to CELESTIAL_BELL declared above. The constructor of CelestialBellBlockEntity reads
	 * this field.
	 */
	public static final class_2591<CelestialBellBlockEntity> BELL_ENTITY =
			class_2378.method_10230(class_7923.field_41181, PelnonorSDivinity.id("celestial_bell"),
					FabricBlockEntityTypeBuilder
							.create(CelestialBellBlockEntity::new, CELESTIAL_BELL)
							.build());

	/**
	 * Calling this loads the class, which runs every registration above before the realm setup.
	 */
	public static void initialize() {
		CelestialRealm.initialize();
	}
}
