/*
 * Client setup for the mod. It starts the presentation, sound and particle helpers and attaches
 * renderers to the block entities and entities. It registers three item model codecs and the
 * Gungnir model layer, then two keys. A tick handler reads those keys and sends SpikeModePayload
 * or GodPunishmentPayload to the server. The keys are assigned before the tick handler is
 * registered, so the handler never reads them unset.
 */
package com.pelnonor.divinity;

import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.client.CelestialBossPresentation;
import com.pelnonor.divinity.client.CelestialProjectileSounds;
import com.pelnonor.divinity.client.CelestialTravelPresentation;
import com.pelnonor.divinity.client.DivinityParticleFactories;
import com.pelnonor.divinity.client.model.GungnirEntityModel;
import com.pelnonor.divinity.client.model.ModModelLayers;
import com.pelnonor.divinity.client.render.block.CelestialBellRenderer;
import com.pelnonor.divinity.client.render.block.CelestialPortalRenderer;
import com.pelnonor.divinity.client.render.entity.B2PhantomRenderer;
import com.pelnonor.divinity.client.render.entity.CelestialBarrageRenderer;
import com.pelnonor.divinity.client.render.entity.CelestialPhantomRenderer;
import com.pelnonor.divinity.client.render.entity.CelestialStormOrbRenderer;
import com.pelnonor.divinity.client.render.entity.ChargingPhantomRenderer;
import com.pelnonor.divinity.client.render.entity.CloudCrystalRenderer;
import com.pelnonor.divinity.client.render.entity.CloudCrystalTargetRenderer;
import com.pelnonor.divinity.client.render.entity.CryingObsidianSpikeRenderer;
import com.pelnonor.divinity.client.render.entity.GungnirEntityRenderer;
import com.pelnonor.divinity.client.render.entity.SeekingSpikeRenderer;
import com.pelnonor.divinity.client.render.entity.StrayPhantomRenderer;
import com.pelnonor.divinity.client.render.item.CelestialReleaseItemModel;
import com.pelnonor.divinity.client.render.item.DarkGoheiItemModel;
import com.pelnonor.divinity.client.render.item.GoheiItemModel;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.item.ModItems;
import com.pelnonor.divinity.network.GodPunishmentPayload;
import com.pelnonor.divinity.network.SpikeModePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_10443;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_5616;
import net.minecraft.class_6344;
import org.lwjgl.glfw.GLFW;

public class PelnonorSDivinityClient implements ClientModInitializer {
	/**
	 * Set once in onInitializeClient and polled every client tick.
	 */
	private static class_304 godPunishmentKey;
	private static class_304 spikeModeKey;

	@Override
	public void onInitializeClient() {
		CelestialBossPresentation.initialize();
		CelestialProjectileSounds.initialize();
		CelestialTravelPresentation.initialize();
		// Both factories ignore the context and build a fresh renderer.
		class_5616.method_32144(SkyAltarBlocks.BELL_ENTITY, context -> new CelestialBellRenderer());
		class_5616.method_32144(SkyAltarBlocks.PORTAL_ENTITY, context -> new CelestialPortalRenderer());
		// Pairs each mod id with the codec that decodes that kind of unbaked item model, so model
		// data can name these ids.
		class_10443.field_55336.method_65325(PelnonorSDivinity.id("animated_gohei"), GoheiItemModel.Unbaked.CODEC);
		class_10443.field_55336.method_65325(PelnonorSDivinity.id("animated_dark_gohei"), DarkGoheiItemModel.Unbaked.CODEC);
		class_10443.field_55336.method_65325(PelnonorSDivinity.id("celestial_release"), CelestialReleaseItemModel.Unbaked.CODEC);
		DivinityParticleFactories.initialize();

		// The Gungnir renderer depends on this layer, and it serves both GUNGNIR and
		// GUNGNIR_SHADOW below.
		EntityModelLayerRegistry.registerModelLayer(ModModelLayers.GUNGNIR, GungnirEntityModel::getTexturedModelData);

		EntityRendererRegistry.register(ModEntities.B2_PHANTOM, B2PhantomRenderer::new);
		EntityRendererRegistry.register(ModEntities.STRAY_PHANTOM, StrayPhantomRenderer::new);
		// The part entity uses a renderer class from the game itself rather than one of the mod's.
		EntityRendererRegistry.register(ModEntities.CELESTIAL_PHANTOM_PART, class_6344::new);
		EntityRendererRegistry.register(ModEntities.CELESTIAL_PHANTOM, CelestialPhantomRenderer::new);
		EntityRendererRegistry.register(ModEntities.CHARGING_PHANTOM, ChargingPhantomRenderer::new);
		EntityRendererRegistry.register(ModEntities.CELESTIAL_STORM_ORB, CelestialStormOrbRenderer::new);
		EntityRendererRegistry.register(ModEntities.CLOUD_CRYSTAL_TARGET, CloudCrystalTargetRenderer::new);
		EntityRendererRegistry.register(ModEntities.CELESTIAL_BARRAGE, CelestialBarrageRenderer::new);
		EntityRendererRegistry.register(ModEntities.CLOUD_CRYSTAL, CloudCrystalRenderer::new);
		EntityRendererRegistry.register(ModEntities.GUNGNIR, GungnirEntityRenderer::new);
		EntityRendererRegistry.register(ModEntities.CRYING_OBSIDIAN_SPIKE, CryingObsidianSpikeRenderer::new);
		// The shadow reuses the Gungnir renderer instead of having its own.
		EntityRendererRegistry.register(ModEntities.GUNGNIR_SHADOW, GungnirEntityRenderer::new);
		EntityRendererRegistry.register(ModEntities.SEEKING_SPIKE, SeekingSpikeRenderer::new);

		// Defaults to G. Both keys share the category id winois-divinity:category.
		spikeModeKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.winois-divinity.spike_mode",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_G,
				new class_304.class_11900(class_2960.method_60655("winois-divinity", "category"))
		));

		// Defaults to R.
		godPunishmentKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.winois-divinity.god_punishment",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_R,
				new class_304.class_11900(class_2960.method_60655("winois-divinity", "category"))
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Spike mode toggles only with a dark gohei in either hand and no screen open
			while (spikeModeKey.method_1436()) {
				// Presses made with no player or with a screen open are still drained by the loop
				// and are lost, not saved. Each press that passes sends its own payload, so two
				// presses in one tick send two.
				if (client.field_1724 != null && client.field_1755 == null) {
					class_1799 mainHand = client.field_1724.method_6047();
					class_1799 offHand = client.field_1724.method_6079();

					if (mainHand.method_31574(ModItems.DARK_HAKUREI_GOHEI) || offHand.method_31574(ModItems.DARK_HAKUREI_GOHEI)) {
						ClientPlayNetworking.send(new SpikeModePayload());
					}
				}
			}

			// An if, not a while, so at most one press is handled per tick and any extra presses
			// carry over to later ticks. This key has no screen or held-item check, and a press
			// made with no player is used up without sending anything.
			if (godPunishmentKey.method_1436()) {
				if (client.field_1724 != null) {
					ClientPlayNetworking.send(new GodPunishmentPayload());
				}
			}
		});
	}
}
