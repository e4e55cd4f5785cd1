// Stand-in for Minecraft's DamageSources (class_8109): a world's factory of damage sources over its damage type registry.
package net.minecraft;

public class class_8109 {
    private final class_2378<class_8110> registry;

    public class_8109(class_5455 registries) {
        this.registry = registries.method_30530(class_7924.field_42534);
    }

    // Stand-in: a source of any damage type key (throws if the type is not registered).
    public class_1282 create(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        return new class_1282(registry.method_46747(key), source, attacker);
    }

    private class_1282 create(String id, class_1297 source, class_1297 attacker) {
        return create(class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(id)), source, attacker);
    }

    public class_1282 method_48830() {
        return create("generic", null, null);
    }

    public class_1282 method_51847() {
        return create("generic_kill", null, null);
    }

    // Stand-in: the source of fall damage, which an entity's landing uses.
    public class_1282 fall() {
        return create("fall", null, null);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return create("mob_attack", attacker, attacker);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return create("player_attack", attacker, attacker);
    }

    public class_1282 method_48819(class_1297 source, class_1297 attacker) {
        return create(source != null && attacker != null ? "player_explosion" : "explosion", source, attacker);
    }
}
