// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod uses, registered under their vanilla ids.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings("air").method_9634()) {
        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return class_259.method_1073();
        }
    });
    public static final class_2248 field_10508 = block("diorite");
    public static final class_2248 field_10346 = block("polished_diorite");
    public static final class_2248 field_10540 = block("obsidian");
    public static final class_2248 field_10205 = block("gold_block");
    public static final class_2248 field_10225 = block("packed_ice");
    public static final class_2248 field_10384 = block("blue_ice");
    public static final class_2248 field_10491 = block("snow_block");
    public static final class_2248 field_10174 = block("sea_lantern");
    public static final class_2248 field_10044 = block("chiseled_quartz_block");
    public static final class_2248 field_10437 = block("quartz_pillar");
    public static final class_2248 field_10237 = block("quartz_slab");
    public static final class_2248 field_9978 = block("smooth_quartz");
    public static final class_2248 field_10412 = block("polished_diorite_slab");
    public static final class_2248 field_10517 = block("diorite_wall");
    public static final class_2248 field_27114 = block("calcite");

    private static class_4970.class_2251 settings(String path) {
        return class_4970.class_2251.method_9637().method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60656(path)));
    }

    /**
     * Every block here gets default settings, so hardness, resistance and sounds differ from the
     * game's blocks with the same id. The quartz slab and the diorite wall are plain blocks with
     * one state, not slab or wall blocks with their own properties.
     */
    private static class_2248 block(String path) {
        return register(path, new class_2248(settings(path)));
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), block);
    }
}
