// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod plays, registered under their vanilla ids.
package net.minecraft;

/**
 * Only the listed sounds are registered; the game's class registers every vanilla sound.
 */
public class class_3417 {
    public static final class_3414 field_14572 = register("item.elytra.flying");
    public static final class_3414 field_14692 = register("entity.evoker_fangs.attack");
    public static final class_3414 field_14931 = register("item.totem.use");
    public static final class_3414 field_14981 = register("block.end_portal.spawn");
    public static final class_3414 field_15081 = register("block.glass.hit");
    public static final class_3414 field_15104 = register("item.trident.hit_ground");
    public static final class_3414 field_15155 = register("entity.ender_eye.launch");
    public static final class_3414 field_15213 = register("item.trident.hit");
    public static final class_3414 field_15238 = register("entity.phantom.swoop");
    public static final class_3414 field_17265 = register("block.bell.use");
    public static final class_3414 field_19197 = register("block.beacon.activate");
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    public static final class_3414 field_47195 = register("entity.breeze.shoot");
    public static final class_3414 field_47725 = register("entity.breeze.deflect");
    public static final class_6880.class_6883<class_3414> field_14717 = registerReference("item.trident.riptide_3");
    public static final class_6880.class_6883<class_3414> field_15001 = registerReference("item.trident.throw");
    public static final class_6880.class_6883<class_3414> field_15152 = registerReference("entity.generic.explode");
    public static final class_6880.class_6883<class_3414> field_21866 = registerReference("item.armor.equip_netherite");

    private static class_3414 register(String path) {
        class_3414 sound = class_3414.method_47908(class_2960.method_60656(path));
        class_2378.method_10230(class_7923.field_41172, sound.comp_3319(), sound);
        return sound;
    }

    private static class_6880.class_6883<class_3414> registerReference(String path) {
        class_2960 id = register(path).comp_3319();
        return class_7923.field_41172.method_46747(class_5321.method_29179(class_7923.field_41172.method_46765(), id));
    }
}
