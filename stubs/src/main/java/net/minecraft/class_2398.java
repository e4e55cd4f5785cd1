// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particle types the mod spawns, registered under their vanilla ids.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11204 = simple("cloud");
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<>(false) {});
    public static final class_2400 field_11207 = simple("end_rod");
    public static final class_2400 field_11221 = simple("explosion_emitter");
    public static final class_2400 field_11236 = simple("explosion");
    public static final class_2400 field_11240 = simple("flame");
    public static final class_2396<class_9381> field_17909 = register("flash", new class_2396<>(false) {});
    public static final class_2400 field_11214 = simple("portal");
    public static final class_2400 field_22246 = simple("soul_fire_flame");
    public static final class_2400 field_29644 = simple("electric_spark");
    public static final class_2400 field_49139 = simple("gust");
    // Stand-in: the spores a phantom trails from its wing tips.
    static final class_2400 MYCELIUM = simple("mycelium");

    private static class_2400 simple(String name) {
        return register(name, new class_2400(false));
    }

    private static <T extends class_2396<?>> T register(String name, T type) {
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), type);
        return type;
    }
}
