// Stand-in for Minecraft's Registries (class_7923): the static registries, reachable by their keys.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
    /**
     * This is a plain map from registry key to registry, while the game's root is itself a
     * registry.
     */
    static final Map<class_5321<?>, class_2378<?>> ROOT = new HashMap<>();
    public static final class_7922<class_2248> field_41175 = defaulted(class_7924.field_41254, "air");
    public static final class_7922<class_1792> field_41178 = defaulted(class_7924.field_41197, "air");
    public static final class_7922<class_1299<?>> field_41177 = defaulted(class_7924.field_41266, "pig");
    public static final class_2378<class_3414> field_41172 = simple("sound_event");
    public static final class_2378<class_2396<?>> field_41180 = simple("particle_type");
    public static final class_2378<class_2591<?>> field_41181 = simple("block_entity_type");
    public static final class_2378<class_1761> field_44687 = simple("creative_mode_tab");
    public static final class_2378<class_7151<?>> field_41147 = simple("worldgen/structure_type");
    public static final class_2378<class_3773> field_41146 = simple("worldgen/structure_piece");
    public static final class_2378<class_1291> STATUS_EFFECT = simple("mob_effect");
    public static final class_2378<class_1320> ATTRIBUTE = simple("attribute");
    public static final class_2378<class_9331<?>> DATA_COMPONENT_TYPE = simple("data_component_type");

    private static <T> class_2378<T> simple(String id) {
        class_5321<class_2378<T>> key = class_5321.method_29180(class_2960.method_60656(id));
        class_2378<T> registry = new class_2378.Simple<>(key);
        ROOT.put(key, registry);
        return registry;
    }

    private static <T> class_7922<T> defaulted(class_5321<class_2378<T>> key, String defaultId) {
        class_7922<T> registry = new class_2378.Defaulted<>(key, class_2960.method_60656(defaultId));
        ROOT.put(key, registry);
        return registry;
    }
}
