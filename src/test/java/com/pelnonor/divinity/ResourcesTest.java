/*
 * Cross-checks the mod's resources against its code after a client start. All JSON must parse, and
 * each registered item, block, entity, key binding, sound and particle must have its translation
 * or file. Every translation key and texture path written in the Java sources must exist, and the
 * gohei models must hold the parts GoheiRenderer uses. A server is then built to check damage
 * types, enchantments, the sky altar structure, the realm's height and the advancement, and
 * finally item tags. Resource paths resolve from ROOT.
 */
package com.pelnonor.divinity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnonor.divinity.client.render.item.GoheiRenderer;
import com.pelnonor.divinity.enchantment.ModEnchantments;
import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.SkyAltarStructure;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_10443;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6872;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ResourcesTest {
    private static final Path ROOT = root();

    @Test
    void everyResourceTheCodeNamesIsPresentAndParses() throws Exception {
        StandInHost.startClient();
        List<Path> files;
        // Parsing each file fails on malformed JSON even when no later check reads that file.
        try (Stream<Path> walk = Files.walk(ROOT)) { files = walk.filter(p -> p.toString().endsWith(".json")).toList(); }
        for (Path file : files) JsonParser.parseString(Files.readString(file));
        JsonObject lang = json("assets/winois-divinity/lang/en_us.json");

        for (String path : ids(class_7923.field_41178)) {
            class_2960 id = PelnonorSDivinity.id(path);
            var item = class_7923.field_41178.method_63535(id);
            assertTrue(lang.has(item.method_7876()), id.toString());
            // An item definition either points at a plain model, whose own textures are then
            // checked, or uses another model type, which is decoded by that type's registered
            // codec; a null result fails the test.
            JsonObject model = json("assets/winois-divinity/items/" + id.method_12832() + ".json").getAsJsonObject("model");
            class_2960 type = class_2960.method_60654(model.get("type").getAsString());
            if (type.equals(class_2960.method_60656("model"))) modelTextures(class_2960.method_60654(model.get("model").getAsString()));
            else assertNotNull(class_10443.field_55336.values.get(type).decode(model), id.toString());
        }
        for (String block : ids(class_7923.field_41175)) assertTrue(lang.has("block.winois-divinity." + block), block);
        for (String entity : ids(class_7923.field_41177)) assertTrue(lang.has("entity.winois-divinity." + entity), entity);
        // Every translation key and texture that the sources spell out, and every key binding with its category.
        Pattern key = Pattern.compile("\"((?:message|screen|key|advancements|enchantment|itemGroup|entity|item)\\.winois[^\"]*)\"");
        // The key pattern matches any quoted literal that starts with one of these prefixes
        // followed by .winois. The texture pattern catches a textures/ literal that follows
        // "winois-divinity", or one inside id(. For example, CloudMeteorModel's texture must exist
        // at assets/winois-divinity/textures/entity/cloud_meteor.png.
        Pattern texture = Pattern.compile("(?:\"winois-divinity\",\\s*|id\\()\"(textures/[^\"]+)\"");
        try (Stream<Path> walk = Files.walk(Path.of("src/main/java"))) {
            for (Path source : walk.filter(Files::isRegularFile).toList()) {
                String code = Files.readString(source);
                for (Matcher m = key.matcher(code); m.find(); ) assertTrue(lang.has(m.group(1)), m.group(1));
                for (Matcher m = texture.matcher(code); m.find(); ) assertTrue(Files.exists(ROOT.resolve("assets/winois-divinity/" + m.group(1))), m.group(1));
            }
        }
        for (class_304 binding : KeyBindingHelper.KEY_BINDINGS) {
            class_2960 category = binding.category().id();
            // Each category needs the key key.category.<namespace>.<path>, built from the
            // category's id.
            assertTrue(lang.has(binding.method_1431()) && lang.has("key.category." + category.method_12836() + "." + category.method_12832()), binding.method_1431());
        }
        // A sounds.json entry is either a plain name or an object with a name; either way
        // winois-divinity:x must exist at assets/winois-divinity/sounds/x.ogg.
        for (Map.Entry<String, JsonElement> sound : json("assets/winois-divinity/sounds.json").entrySet())
            for (JsonElement entry : sound.getValue().getAsJsonObject().getAsJsonArray("sounds"))
                assertTrue(exists("sounds", (entry.isJsonObject() ? entry.getAsJsonObject().get("name") : entry).getAsString(), ".ogg"), sound.getKey());
        for (String particle : ids(class_7923.field_41180))
            json("assets/winois-divinity/particles/" + particle + ".json").getAsJsonArray("textures")
                    .forEach(t -> assertTrue(exists("textures/particle", t.getAsString(), ".png"), t.getAsString()));
        // A PNG stores its width and height as big-endian ints at bytes 16 and 20, inside the IHDR
        // chunk after the 8-byte signature, so the boss bar texture must be 512 by 45.
        ByteBuffer bar = ByteBuffer.wrap(Files.readAllBytes(ROOT.resolve("assets/winois-divinity/textures/gui/celestial_boss_bar.png")));
        assertEquals(List.of(512, 45), List.of(bar.getInt(16), bar.getInt(20)));
        // The gohei models hold the parts GoheiRenderer looks for, with the paper strips numbered in order.
        if (class_310.method_1551() == null) new class_310(new class_3300());
        for (String gohei : List.of("hakurei_gohei", "dark_hakurei_gohei")) {
            assertTrue(GoheiRenderer.load(gohei).bounds().length > 0);
            List<String> names = new ArrayList<>();
            json("assets/winois-divinity/models/item/" + gohei + ".json").getAsJsonArray("elements").forEach(e -> names.add(e.getAsJsonObject().get("name").getAsString()));
            assertTrue(names.contains("long_wooden_handle") && names.contains("wooden_tip") && names.stream().anyMatch(n -> n.startsWith("white_binding_")));
            for (String side : List.of("left_paper_", "right_paper_")) {
                List<String> papers = names.stream().filter(n -> n.startsWith(side)).toList();
                assertTrue(!papers.isEmpty() && papers.size() <= 10);
                // The paper strips on each side must be numbered from 01 in file order, with at
                // most ten, such as left_paper_01, left_paper_02.
                for (int i = 0; i < papers.size(); i++) assertEquals(side + String.format("%02d", i + 1), papers.get(i));
            }
        }

        MinecraftServer server = new MinecraftServer();
        var registries = server.method_30611();
        var damageTypes = registries.method_30530(class_7924.field_42534);
        class_6862<class_8110> divine = class_6862.method_40092(class_7924.field_42534, PelnonorSDivinity.id("divine_damage"));
        // Each damage type needs a death.attack. translation built from its comp_1242. Only
        // origin_thunder, hellfire and extermination may be in the divine_damage tag, and all
        // three must be.
        for (String id : List.of("origin_thunder", "hellfire", "gohei_melee", "extermination", "weeping_spike", "celestial_dash", "celestial_dragon_ascent",
                "celestial_seismic_toss", "celestial_storm_orb", "celestial_hail", "cloud_sword", "celestial_wind", "cloud_trident", "cloud_spike", "cloud_meteor")) {
            var type = damageTypes.method_46747(class_5321.method_29179(class_7924.field_42534, PelnonorSDivinity.id(id)));
            assertTrue(lang.has("death.attack." + type.comp_349().comp_1242()), id);
            assertEquals(List.of("origin_thunder", "hellfire", "extermination").contains(id), type.method_40220(divine), id);
        }
        var enchantments = registries.method_30530(class_7924.field_41265);
        // Each enchantment's method_8183 must equal the number it is mapped to, and the string of
        // its comp_2686 text must be a lang key.
        for (var expected : Map.of(ModEnchantments.BROKEN_DIVINITY.method_29177().method_12832(), 1, "growth", 4, "spiritual_power", 10, "malice", 10).entrySet()) {
            class_1887 enchantment = enchantments.method_46747(class_5321.method_29179(class_7924.field_41265, PelnonorSDivinity.id(expected.getKey()))).comp_349();
            assertEquals(expected.getValue(), enchantment.method_8183());
            assertTrue(lang.has(enchantment.comp_2686().getString()), expected.getKey());
        }
        var altar = registries.method_30530(class_7924.field_41246).method_46747(class_5321.method_29179(class_7924.field_41246, PelnonorSDivinity.id("sky_altar")));
        assertInstanceOf(SkyAltarStructure.class, altar.comp_349());
        assertTrue(altar.method_40220(class_6862.method_40092(class_7924.field_41246, PelnonorSDivinity.id("sky_eye_located"))));
        // The first placement the overworld's generator gives for the altar must be a class_6872
        // whose method_41632 is 32.
        assertEquals(32, ((class_6872) server.method_30002().method_14178().method_46642().method_46708(altar).getFirst()).method_41632());
        class_3218 realm = server.method_3847(CelestialRealm.WORLD);
        // The realm must reach down to 77 or lower and up to 190 or higher, and must have no
        // placement for the altar.
        assertTrue(realm.method_31607() <= 77 && realm.method_31600() >= 190 && realm.method_14178().method_46642().method_46708(altar).isEmpty());
        assertNotNull(server.method_3851().method_12896(PelnonorSDivinity.id("against_the_sky")));
        assertTrue(json("data/winois-divinity/advancement/against_the_sky.json").getAsJsonObject("criteria").has("defeat"));

        // Item tags name only registered items, and the repair tags are bound.
        for (Path file : files)
            if (ROOT.relativize(file).toString().replace('\\', '/').matches("data/[^/]+/tags/item/.+"))
                for (JsonElement value : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values"))
                    assertTrue(class_7923.field_41178.method_10223(class_2960.method_60654(value.getAsString())).isPresent(), file + ": " + value);
        // Once tags load, origin_gold_ingot must be in the repairs_origin_golden_armor tag; the
        // loop above checks that tag values are plain ids of registered items, with paths
        // converted to forward slashes so the match also holds on Windows.
        assertTrue(class_7923.field_41178.method_10223(PelnonorSDivinity.id("origin_gold_ingot")).orElseThrow()
                .method_40220(class_6862.method_40092(class_7924.field_41197, PelnonorSDivinity.id("repairs_origin_golden_armor"))));
    }

    /**
     * Keeps the paths of the mod's entries in the registry's iteration order; ModStartTest
     * compares these lists by position.
     */
    static <T> List<String> ids(class_2378<T> registry) {
        List<String> ids = new ArrayList<>();
        for (T value : registry) if (registry.method_10221(value).method_12836().equals("winois-divinity")) ids.add(registry.method_10221(value).method_12832());
        return ids;
    }

    // A model's file and the textures it names in this mod (its parents are the game's).
    private static void modelTextures(class_2960 model) throws Exception {
        // Textures starting with # refer to another texture slot of the model and are skipped;
        // parent models are not followed.
        JsonObject json = json("assets/" + model.method_12836() + "/models/" + model.method_12832() + ".json");
        if (json.has("textures")) for (Map.Entry<String, JsonElement> texture : json.getAsJsonObject("textures").entrySet())
            if (!texture.getValue().getAsString().startsWith("#")) assertTrue(exists("textures", texture.getValue().getAsString(), ".png"), model.toString());
    }

    /**
     * Resolves an id to assets/<namespace>/<folder>/<path><extension> under ROOT.
     */
    private static boolean exists(String folder, String id, String extension) {
        class_2960 parsed = class_2960.method_60654(id);
        return Files.exists(ROOT.resolve("assets/" + parsed.method_12836() + "/" + folder + "/" + parsed.method_12832() + extension));
    }

    private static JsonObject json(String path) throws Exception {
        return JsonParser.parseString(Files.readString(ROOT.resolve(path))).getAsJsonObject();
    }

    /**
     * ROOT is the folder holding fabric.mod.json on the test classpath; a missing file or bad URI
     * becomes an IllegalStateException when the class loads.
     */
    private static Path root() {
        try {
            return Path.of(ResourcesTest.class.getClassLoader().getResource("fabric.mod.json").toURI()).getParent();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
