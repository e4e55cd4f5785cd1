// Stand-in for Minecraft's EntityTypeTags (class_3483): vanilla entity type tag keys.
package net.minecraft;

public interface class_3483 {
    class_6862<class_1299<?>> field_46232 = of("zombies");
    class_6862<class_1299<?>> field_48289 = of("undead");

    private static class_6862<class_1299<?>> of(String id) {
        return class_6862.method_40092(class_7924.field_41266, class_2960.method_60656(id));
    }
}
