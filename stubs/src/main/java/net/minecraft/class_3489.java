// Stand-in for Minecraft's ItemTags (class_3489): vanilla item tag keys.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = of("swords");
    public static final class_6862<class_1792> field_42612 = of("axes");
    public static final class_6862<class_1792> field_42614 = of("pickaxes");
    public static final class_6862<class_1792> field_48294 = of("foot_armor");
    public static final class_6862<class_1792> field_48295 = of("leg_armor");
    public static final class_6862<class_1792> field_48296 = of("chest_armor");
    public static final class_6862<class_1792> field_48297 = of("head_armor");
    public static final class_6862<class_1792> field_48306 = of("enchantable/mining");
    public static final class_6862<class_1792> field_48310 = of("enchantable/durability");
    public static final class_6862<class_1792> field_52385 = of("netherite_tool_materials");
    public static final class_6862<class_1792> field_63258 = of("enchantable/sweeping");

    private static class_6862<class_1792> of(String id) {
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60656(id));
    }
}
