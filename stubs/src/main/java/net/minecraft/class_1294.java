// Stand-in for Minecraft's StatusEffects (class_1294): the vanilla effects, registered under their ids.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", 0x33EBFF);
    public static final class_6880<class_1291> field_5909 = register("slowness", 0x8BAFE0);
    public static final class_6880<class_1291> field_5917 = register("haste", 0xD9C043);
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", 0x4A4217);
    public static final class_6880<class_1291> field_5910 = register("strength", 0xFFC700);
    public static final class_6880<class_1291> field_5915 = register("instant_health", 0xF82423);
    public static final class_6880<class_1291> field_5913 = register("jump_boost", 0xFDFF84);
    public static final class_6880<class_1291> field_5924 = register("regeneration", 0xCD5CAB);
    public static final class_6880<class_1291> field_5907 = register("resistance", 0x9146F0);
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", 0xFF9900);
    public static final class_6880<class_1291> field_5919 = register("blindness", 0x1F1F23);
    public static final class_6880<class_1291> field_5925 = register("night_vision", 0xC2FF66);
    public static final class_6880<class_1291> field_5911 = register("weakness", 0x484D48);
    public static final class_6880<class_1291> field_5920 = register("wither", 0x736156);
    public static final class_6880<class_1291> field_5914 = register("health_boost", 0xF87D23);
    public static final class_6880<class_1291> field_5898 = register("absorption", 0x2552A5);
    public static final class_6880<class_1291> field_5922 = register("saturation", 0xF82423);
    public static final class_6880<class_1291> field_5912 = register("glowing", 0x94A061);
    public static final class_6880<class_1291> field_5902 = register("levitation", 0xCEFFFF);
    public static final class_6880<class_1291> field_5926 = register("luck", 0x59C106);

    private static class_6880<class_1291> register(String id, int color) {
        // Each effect here is only a colour; the game's effects also carry a category, attribute
        // modifiers such as speed's, and per-tick actions, and the game has more effects than
        // these.
        return class_2378.registerReference(class_7923.STATUS_EFFECT, class_2960.method_60656(id), new class_1291(color));
    }
}
