/*
 * Fabric runs this entrypoint only during data generation. The single pack's content comes from
 * ModItemTagsProvider, which is built by constructor reference from the arguments Fabric passes.
 */
package com.pelnonor.divinity;

import com.pelnonor.divinity.datagen.ModItemTagsProvider;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Datagen entrypoint: one pack with the item tags provider.
 */
public class PelnonorSDivinityDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		fabricDataGenerator.createPack().addProvider(ModItemTagsProvider::new);
	}
}
