// Stand-in for Minecraft's EntityAttributes (class_5134): the vanilla attributes the mod uses, registered under their ids.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23717 = register("follow_range", 32.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23723 = register("attack_speed", 4.0, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23724 = register("armor", 0.0, 0.0, 30.0);
    public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0.0, 0.0, 20.0);
    public static final class_6880<class_1320> field_47759 = register("entity_interaction_range", 3.0, 0.0, 64.0);
    public static final class_6880<class_1320> field_47760 = register("scale", 1.0, 0.0625, 16.0);

    /**
     * An attribute here carries only its default, minimum and maximum, while Minecraft's
     * attributes also have a translation key and a tracked flag.
     */
    private static class_6880<class_1320> register(String id, double defaultValue, double min, double max) {
        return class_2378.registerReference(class_7923.ATTRIBUTE, class_2960.method_60656(id), new class_1320(defaultValue, min, max));
    }
}
