// Stand-in for Minecraft's DamageTypeTags (class_8103): vanilla damage type tag keys.
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42246 = of("is_fire");
    class_6862<class_8110> field_42250 = of("is_fall");
    class_6862<class_8110> field_45065 = of("bypasses_cooldown");

    private static class_6862<class_8110> of(String id) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_60656(id));
    }
}
