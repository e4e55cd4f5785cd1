/*
 * Runs block setup in order: origin gold first, then the sky altar blocks, then the sky altar
 * structure.
 */
package com.pelnonor.divinity.block;

import com.pelnonor.divinity.worldgen.SkyAltarStructure;

public class ModBlocks {
    public static void initialize() {
        OriginGoldBlock.register();
        SkyAltarBlocks.initialize();
        SkyAltarStructure.initialize();
    }
}
