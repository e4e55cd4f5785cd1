/*
 * Runs the mod's data generation into a temporary folder and checks the output against the tag
 * files the mod ships. Each fabric-datagen entrypoint fills a generator that writes under the temp
 * folder and uses the running server's registries. Exactly one provider must result, and running
 * it writes the item tag files. The test then lists every written file and requires exactly these
 * fourteen paths in sorted order. It compares each parsed file with the classpath resource at the
 * same relative path and checks that every listed value resolves to a registered item.
 */
package com.pelnonor.divinity.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelnonor.divinity.TestGame;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_2960;
import net.minecraft.class_7784;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModItemTagsProviderTest {
    @Test
    void datagenWritesTheOriginItemsIntoTheTagsTheModShips(@TempDir Path out) throws IOException {
        TestGame game = TestGame.start();
        FabricDataGenerator generator = new FabricDataGenerator(new class_7784(out), CompletableFuture.completedFuture(game.server.method_30611()));
        StandInHost.entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        // A second provider would never be run by this test, so the count ties the generator to
        // the single item tag provider cast and run below.
        assertEquals(1, generator.providers.size());
        ((ModItemTagsProvider) generator.providers.getFirst()).run();

        List<Path> files;
        try (Stream<Path> walk = Files.walk(out)) {
            // Paths are made relative to the output root and sorted, so the comparison does not
            // depend on walk order or the temp location, and each relative path doubles as the
            // classpath resource name.
            files = walk.filter(Files::isRegularFile).map(out::relativize).sorted().toList();
        }
        assertEquals(List.of("data/minecraft/tags/item/axes.json", "data/minecraft/tags/item/chest_armor.json",
                "data/minecraft/tags/item/enchantable/durability.json", "data/minecraft/tags/item/enchantable/mining.json",
                "data/minecraft/tags/item/enchantable/sweeping.json", "data/minecraft/tags/item/foot_armor.json",
                "data/minecraft/tags/item/head_armor.json", "data/minecraft/tags/item/leg_armor.json",
                "data/minecraft/tags/item/pickaxes.json", "data/minecraft/tags/item/swords.json",
                "data/winois-divinity/tags/item/origin_golden_repair.json", "data/winois-divinity/tags/item/origin_netherite_repair.json",
                "data/winois-divinity/tags/item/repairs_origin_golden_armor.json", "data/winois-divinity/tags/item/repairs_origin_netherite_armor.json"),
                files.stream().map(Path::toString).toList());
        for (Path file : files) {
            JsonElement generated = JsonParser.parseString(Files.readString(out.resolve(file)));
            // The mod ships the same tags in its data pack.
            try (Reader shipped = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(file.toString()), StandardCharsets.UTF_8)) {
                // Parsed JSON trees are compared rather than text, so whitespace differences
                // between the generated and shipped file don't matter; the path is the failure
                // message.
                assertEquals(JsonParser.parseReader(shipped), generated, file.toString());
            }
            // Each entry in "values" must parse as an identifier and be found by the registry
            // lookup, so a tag naming a missing item fails with that entry as the message.
            for (JsonElement item : generated.getAsJsonObject().getAsJsonArray("values")) {
                assertTrue(class_7923.field_41178.method_10223(class_2960.method_60654(item.getAsString())).isPresent(), item.getAsString());
            }
        }
    }
}
