// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod uses, registered under their vanilla ids.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1802 {
    private static final class_1741 IRON = material("iron", 15, 2, 5, 6, 2, 5, 9, 0.0F);
    private static final class_1741 DIAMOND = material("diamond", 33, 3, 6, 8, 3, 11, 10, 2.0F);

    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8598 = register("enchanted_book", new class_1792.class_1793().method_7889(1)
            .method_7894(class_1814.field_8907).method_57349(class_9334.field_49643, class_9304.field_49385).method_57349(class_9334.field_49641, true));
    public static final class_1792 field_8102 = register("bow", new class_1792.class_1793().method_7895(384).method_61649(1));
    /**
     * Arrow and ender eye are plain items here, so using them does nothing; the game's ender eye
     * finds a stronghold or fills an end portal frame.
     */
    public static final class_1792 field_8107 = register("arrow", new class_1792.class_1793());
    public static final class_1792 field_8449 = register("ender_eye", new class_1792.class_1793());
    /**
     * The game's trident also has epic rarity, attack damage and speed modifiers and its own use
     * behaviour; here it has only durability and enchantability.
     */
    public static final class_1792 field_8547 = register("trident", new class_1792.class_1793().method_7895(250).method_61649(1));
    public static final class_1792 field_63389 = register("diamond_spear", new class_1792.class_1793().method_7895(1561).method_61649(10)
            .method_57349(class_9334.field_63632, new class_12123(10)));
    public static final class_1792 field_8743 = armor("iron_helmet", IRON, class_8051.field_41934);
    public static final class_1792 field_8523 = armor("iron_chestplate", IRON, class_8051.field_41935);
    public static final class_1792 field_8396 = armor("iron_leggings", IRON, class_8051.field_41936);
    public static final class_1792 field_8660 = armor("iron_boots", IRON, class_8051.field_41937);
    public static final class_1792 field_8805 = armor("diamond_helmet", DIAMOND, class_8051.field_41934);
    public static final class_1792 field_8058 = armor("diamond_chestplate", DIAMOND, class_8051.field_41935);
    public static final class_1792 field_8348 = armor("diamond_leggings", DIAMOND, class_8051.field_41936);
    public static final class_1792 field_8285 = armor("diamond_boots", DIAMOND, class_8051.field_41937);

    private static class_1741 material(String name, int durability, int boots, int leggings, int chestplate, int helmet, int body, int enchantability, float toughness) {
        Map<class_8051, Integer> defense = new EnumMap<>(class_8051.class);
        defense.put(class_8051.field_41937, boots);
        defense.put(class_8051.field_41936, leggings);
        defense.put(class_8051.field_41935, chestplate);
        defense.put(class_8051.field_41934, helmet);
        defense.put(class_8051.field_48838, body);
        return new class_1741(durability, defense, enchantability,
                class_6880.method_40223(class_3414.method_47908(class_2960.method_60656("item.armor.equip_" + name))), toughness, 0.0F,
                class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("repairs_" + name + "_armor")),
                class_5321.method_29179(class_10191.field_55214, class_2960.method_60656(name)));
    }

    private static class_1792 armor(String path, class_1741 material, class_8051 type) {
        return register(path, new class_1792.class_1793().method_66332(material, type));
    }

    private static class_1792 register(String path, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(path));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(settings.method_63686(key)));
    }
}
