// Stand-in for Minecraft's DataComponentTypes (class_9334): the vanilla item components, registered under their ids.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_3902> field_49630 = register("unbreakable");
    public static final class_9331<class_9304> field_49633 = register("enchantments");
    public static final class_9331<Integer> field_49639 = register("repair_cost");
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override");
    public static final class_9331<class_10124> field_53964 = register("consumable");
    public static final class_9331<class_9424> field_50077 = register("tool");
    public static final class_9331<class_9304> field_49643 = register("stored_enchantments");
    public static final class_9331<class_3902> field_54197 = register("glider");
    public static final class_9331<class_12123> field_63632 = register("kinetic_weapon");

    /**
     * Registers bare types carrying no codec or packet codec, unlike the game's, whose types can
     * be saved and synced.
     */
    private static <T> class_9331<T> register(String id) {
        return class_2378.method_10230(class_7923.DATA_COMPONENT_TYPE, class_2960.method_60656(id), new class_9331<T>() {
            @Override
            public String toString() {
                return "minecraft:" + id;
            }
        });
    }
}
