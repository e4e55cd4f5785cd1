// Stand-in for Minecraft's DynamicRegistryManager (class_5455): a server's data-driven registries, then the static ones.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_5455 extends class_7225.class_7874 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    // Stand-in: builds a server's registries: the vanilla damage types and enchantments the mod uses, then every
    // data/<ns>/damage_type/*.json and data/<ns>/enchantment/*.json on the classpath, then their tags; two vanilla
    // biomes; every data/<ns>/worldgen/structure/*.json, decoded by its structure type's codec, and its tags. Item
    // and block tags are bound to the static registries.
    static class_5455 load() {
        Map<class_2960, class_8110> damageTypes = new LinkedHashMap<>();
        String[][] vanillaDamage = {{"generic", "generic", "0"}, {"generic_kill", "genericKill", "0"}, {"in_wall", "inWall", "0"},
                {"mob_attack", "mob", "0.1"}, {"player_attack", "player", "0.1"},
                {"explosion", "explosion", "0.1", "always"}, {"player_explosion", "explosion.player", "0.1", "always"},
                {"fall", "fall", "0"}, {"in_fire", "inFire", "0.1"}, {"on_fire", "onFire", "0"}, {"lava", "lava", "0.1"}};
        for (String[] d : vanillaDamage)
            damageTypes.put(class_2960.method_60656(d[0]), new class_8110(d[1], d.length > 3 ? d[3] : "when_caused_by_living_non_player", Float.parseFloat(d[2])));
        for (Map.Entry<class_2960, JsonElement> file : readData("damage_type")) {
            JsonObject json = file.getValue().getAsJsonObject();
            damageTypes.put(file.getKey(), new class_8110(json.get("message_id").getAsString(),
                    json.has("scaling") ? json.get("scaling").getAsString() : "when_caused_by_living_non_player", json.get("exhaustion").getAsFloat()));
        }
        Map<class_2960, class_1887> enchantments = new LinkedHashMap<>();
        for (String[] e : new String[][] {{"mending", "1"}, {"power", "5"}, {"protection", "4"}, {"sharpness", "5"}})
            enchantments.put(class_2960.method_60656(e[0]), new class_1887(class_2561.method_43471("enchantment.minecraft." + e[0]), Integer.parseInt(e[1])));
        for (Map.Entry<class_2960, JsonElement> file : readData("enchantment")) {
            JsonObject json = file.getValue().getAsJsonObject();
            // Only the description and max level are read here, while Minecraft decodes the whole
            // enchantment file, including its effects, supported items, weight, costs and slots.
            enchantments.put(file.getKey(), new class_1887(text(json.get("description")), json.get("max_level").getAsInt()));
        }

        class_2378<class_8110> damageRegistry = new class_2378.Simple<>(class_7924.field_42534);
        damageTypes.forEach((id, type) -> class_2378.method_10230(damageRegistry, id, type));
        damageRegistry.bindTag(class_8103.field_42246, List.of(class_2960.method_60656("in_fire"), class_2960.method_60656("on_fire"), class_2960.method_60656("lava")));
        damageRegistry.bindTag(class_8103.field_42250, List.of(class_2960.method_60656("fall")));
        damageRegistry.loadTags();
        class_2378<class_1887> enchantmentRegistry = new class_2378.Simple<>(class_7924.field_41265);
        enchantments.forEach((id, enchantment) -> class_2378.method_10230(enchantmentRegistry, id, enchantment));
        enchantmentRegistry.loadTags();
        class_2378<class_1959> biomeRegistry = new class_2378.Simple<>(class_7924.field_41236);
        for (String id : new String[] {"plains", "the_void"}) class_2378.method_10230(biomeRegistry, class_2960.method_60656(id), new class_1959());
        biomeRegistry.bindTag(class_6862.method_40092(class_7924.field_41236, class_2960.method_60656("is_overworld")), List.of(class_2960.method_60656("plains")));
        class_2378<class_3195> structureRegistry = new class_2378.Simple<>(class_7924.field_41246);
        for (Map.Entry<class_2960, JsonElement> file : readData("worldgen/structure")) {
            class_2960 type = class_2960.method_60654(file.getValue().getAsJsonObject().get("type").getAsString());
            class_7151<?> structureType = class_7923.field_41147.method_63535(type);
            if (structureType == null) throw new IllegalStateException("Unknown structure type " + type + " in " + file.getKey());
            class_2378.method_10230(structureRegistry, file.getKey(), structureType.codec().decode(file.getValue().getAsJsonObject()));
        }
        structureRegistry.loadTags();
        class_7923.field_41178.loadTags();
        class_7923.field_41175.loadTags();

        Map<class_5321<?>, class_2378<?>> registries = new HashMap<>(class_7923.ROOT);
        registries.put(class_7924.field_42534, damageRegistry);
        registries.put(class_7924.field_41265, enchantmentRegistry);
        registries.put(class_7924.field_41236, biomeRegistry);
        registries.put(class_7924.field_41246, structureRegistry);
        return new class_5455() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                class_2378<?> registry = registries.get(key);
                if (registry == null) throw new IllegalStateException("Missing registry: " + key);
                return (class_2378<E>) registry;
            }
        };
    }

    // Stand-in: every data/<ns>/<folder>/<path>.json on the classpath, as id and JSON.
    static List<Map.Entry<class_2960, JsonElement>> readData(String folder) {
        return class_2378.Simple.readData(folder);
    }

    // Stand-in: gives the world the biome of this id everywhere, then adds the placement of each structure set of
    // data/<ns>/worldgen/structure_set/*.json whose structure may start in that biome (random spread only).
    static void placeStructures(class_3218 world, class_2960 biome) {
        class_6880<class_1959> entry = world.method_30349().method_30530(class_7924.field_41236).method_10223(biome).orElseThrow();
        world.method_14178().method_12129().method_12098().biomes = pos -> entry;
        class_2378<class_3195> structures = world.method_30349().method_30530(class_7924.field_41246);
        for (Map.Entry<class_2960, JsonElement> file : readData("worldgen/structure_set")) {
            JsonObject placement = file.getValue().getAsJsonObject().getAsJsonObject("placement");
            if (!class_2960.method_60654(placement.get("type").getAsString()).equals(class_2960.method_60656("random_spread"))) continue;
            for (JsonElement set : file.getValue().getAsJsonObject().getAsJsonArray("structures")) {
                class_2960 id = class_2960.method_60654(set.getAsJsonObject().get("structure").getAsString());
                class_6880.class_6883<class_3195> structure = structures.method_10223(id).orElseThrow(() -> new IllegalStateException("Unknown structure " + id + " in " + file.getKey()));
                // Only spacing, separation and salt are read here, while the game's random spread
                // placement also uses frequency, spread type, locate offset and exclusion zone.
                // Each entry's weight is ignored too.
                if (structure.comp_349().method_41607().method_40241(entry)) world.method_14178().method_46642().add(structure,
                        new class_6872(placement.get("spacing").getAsInt(), placement.get("separation").getAsInt(), placement.get("salt").getAsInt()));
            }
        }
    }

    private static class_2561 text(JsonElement json) {
        if (json.isJsonPrimitive()) return class_2561.method_43470(json.getAsString());
        JsonObject object = json.getAsJsonObject();
        // Only a plain string, or the top-level text or translate key, is read here, while
        // Minecraft's text codec keeps arguments, siblings and style.
        return object.has("translate") ? class_2561.method_43471(object.get("translate").getAsString()) : class_2561.method_43470(object.get("text").getAsString());
    }
}
