package com.pelnonor.divinity.mixin;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MixinConfigTest {
    @Test
    void configListsEveryMixinOnceWithClientTargetsUnderClient() throws Exception {
        JsonObject config;
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/winois-divinity.mixins.json"), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        assertEquals("com.pelnonor.divinity.mixin", config.get("package").getAsString());
        List<String> common = names(config, "mixins");
        List<String> client = names(config, "client");
        assertEquals(List.of("CelestialBossBarHudMixin", "CelestialDeathShakeMixin", "CelestialLoadingScreenMixin",
                "CelestialMusicMixin", "CelestialNameGuiMixin"), client.stream().sorted().toList());
        List<String> listed = new ArrayList<>(common);
        listed.addAll(client);
        List<String> files = Arrays.stream(new File("src/main/java/com/pelnonor/divinity/mixin").list())
                .map(name -> name.replace(".java", "")).sorted().toList();
        assertEquals(files, listed.stream().sorted().toList());
        for (String name : listed) {
            assertDoesNotThrow(() -> Class.forName("com.pelnonor.divinity.mixin." + name, false, getClass().getClassLoader()));
        }
    }

    private static List<String> names(JsonObject config, String key) {
        List<String> names = new ArrayList<>();
        config.getAsJsonArray(key).forEach(name -> names.add(name.getAsString()));
        return names;
    }
}
