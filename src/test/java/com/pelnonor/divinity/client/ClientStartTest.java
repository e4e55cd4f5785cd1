package com.pelnonor.divinity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.client.model.ModModelLayers;
import com.pelnonor.divinity.particle.DivinityParticles;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_10443;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientEntrypointsRegisterRenderersFactoriesModelsAndKeys() {
        StandInHost.startClient();
        for (var type : class_7923.field_41177) {
            // Vanilla types sit in this registry too; only those whose id has the mod's namespace
            // must have a renderer.
            if (class_7923.field_41177.method_10221(type).method_12836().equals("winois-divinity")) {
                assertTrue(EntityRendererRegistry.FACTORIES.containsKey(type), type.toString());
            }
        }
        // This is set equality, so a third block entity renderer factory fails the test as surely
        // as a missing one.
        assertEquals(Set.of(SkyAltarBlocks.PORTAL_ENTITY, SkyAltarBlocks.BELL_ENTITY), class_5616.FACTORIES.keySet());
        assertTrue(class_5602.DEFINITIONS.containsKey(ModModelLayers.GUNGNIR));
        for (var particle : List.of(DivinityParticles.RITUAL_SPARK_WHITE, DivinityParticles.RITUAL_SPARK_BLUE, DivinityParticles.RITUAL_WHITE,
                DivinityParticles.RITUAL_BLUE, DivinityParticles.RITUAL_GOLD, DivinityParticles.YELLOW_STAR, DivinityParticles.GREEN_STAR,
                DivinityParticles.SKY_STAR, DivinityParticles.WHITE_STAR)) {
            assertTrue(ParticleFactoryRegistry.FACTORIES.containsKey(particle));
        }
        for (String type : List.of("animated_gohei", "animated_dark_gohei", "celestial_release")) {
            assertTrue(class_10443.field_55336.values.containsKey(class_2960.method_60655("winois-divinity", type)), type);
        }
        // The list is compared in registration order, each entry joining the binding's name and
        // key code; the third binding uses the key.winois prefix, not key.winois-divinity.
        assertEquals(List.of("key.winois-divinity.spike_mode=71", "key.winois-divinity.god_punishment=82", "key.winois.flight_boost=32"),
                KeyBindingHelper.KEY_BINDINGS.stream().map(key -> key.method_1431() + "=" + key.code()).toList());
    }
}
