/*
 * Checks what starting the main entrypoints leaves behind: how many of the mod's entries each
 * registry holds and in what order, plus the default attributes and payload codecs. The second
 * test checks that every mixin source file is listed in the mixin config and is applied.
 */
package com.pelnonor.divinity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.block.OriginGoldBlock;
import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.item.ModItems;
import com.pelnonor.divinity.item.ModTools;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.impl.StandInAgent;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_1792;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void mainEntrypointsRegisterTheModsContent() throws IllegalAccessException {
        StandInHost.startMain();
        List<String> items = ResourcesTest.ids(class_7923.field_41178);
        // Every public static item field of the four holder classes must be registered in the
        // mod's namespace; the field name serves as the failure message.
        for (Class<?> holder : List.of(ModItems.class, ModTools.class, SkyAltarBlocks.class, OriginGoldBlock.class)) {
            for (Field field : holder.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == class_1792.class) {
                    assertTrue(items.contains(class_7923.field_41178.method_10221((class_1792) field.get(null)).method_12832()), field.getName());
                }
            }
        }
        // The lists compare the registries' iteration order, so reordering registrations breaks
        // these assertions.
        assertEquals(45, items.size());
        assertEquals(List.of("origin_gold_block", "sky_altar", "celestial_portal", "celestial_bell"), ResourcesTest.ids(class_7923.field_41175));
        assertEquals(List.of("celestial_portal", "celestial_bell"), ResourcesTest.ids(class_7923.field_41181));
        assertEquals(13, ResourcesTest.ids(class_7923.field_41177).size());
        // Exactly these five entity types, and no others, get default attributes.
        assertEquals(Set.of(ModEntities.CHARGING_PHANTOM, ModEntities.STRAY_PHANTOM, ModEntities.B2_PHANTOM,
                ModEntities.CELESTIAL_PHANTOM, ModEntities.CLOUD_CRYSTAL_TARGET), FabricDefaultAttributeRegistry.DEFAULTS.keySet());
        assertEquals(7, ResourcesTest.ids(class_7923.field_41172).size());
        assertEquals(9, ResourcesTest.ids(class_7923.field_41180).size());
        assertEquals(List.of("sky_altar"), ResourcesTest.ids(class_7923.field_41147));
        // Counts every codec registered on each side, including any registered outside
        // onInitialize.
        assertEquals(3, PayloadTypeRegistry.playS2C().codecs().size());
        assertEquals(3, PayloadTypeRegistry.playC2S().codecs().size());
    }

    @Test
    void theStartAppliesEveryMixinInTheSourcesWithClientTargetsUnderClient() throws Exception {
        StandInHost.startMain();
        JsonObject config;
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/winois-divinity.mixins.json"), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        assertEquals(List.of("CelestialBossBarHudMixin", "CelestialDeathShakeMixin", "CelestialLoadingScreenMixin",
                "CelestialMusicMixin", "CelestialNameGuiMixin"), names(config, "client").stream().sorted().toList());
        // The folder is read relative to the working directory, so the test must run from the
        // project root; each file name with .java removed is taken as a mixin class name.
        List<String> files = Arrays.stream(new File("src/main/java/com/pelnonor/divinity/mixin").list())
                .map(name -> name.replace(".java", "")).sorted().toList();
        List<String> listed = new ArrayList<>(names(config, "mixins"));
        listed.addAll(names(config, "client"));
        assertEquals(files, listed.stream().sorted().toList());
        // applied() must equal the sorted file list element by element, so each mixin is applied
        // exactly once and in that order.
        assertEquals(files, StandInAgent.applied());
    }

    /**
     * Returns the config array's strings in file order; if the key is missing, getAsJsonArray
     * returns null and the call fails.
     */
    private static List<String> names(JsonObject config, String key) {
        List<String> names = new ArrayList<>();
        config.getAsJsonArray(key).forEach(name -> names.add(name.getAsString()));
        return names;
    }
}
