// Stand-in for Minecraft's RegistryKeys (class_7924): the keys of the registries the mod names.
package net.minecraft;

/**
 * Declares only eight registry keys; the game's class has many more.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type");
    public static final class_5321<class_2378<class_1887>> field_41265 = of("enchantment");
    public static final class_5321<class_2378<class_8110>> field_42534 = of("damage_type");
    public static final class_5321<class_2378<class_3195>> field_41246 = of("worldgen/structure");
    public static final class_5321<class_2378<class_1937>> field_41223 = of("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome");

    private static <T> class_5321<class_2378<T>> of(String id) {
        return class_5321.method_29180(class_2960.method_60656(id));
    }
}
