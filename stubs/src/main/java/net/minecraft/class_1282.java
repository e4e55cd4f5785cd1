// Stand-in for Minecraft's DamageSource (class_1282): a damage type entry, the direct source and the attacker.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null);
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public class_1297 method_5526() {
        return source;
    }

    public String method_5525() {
        return type.comp_349().comp_1242();
    }

    public class_6880<class_8110> method_48793() {
        return type;
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        return type.method_40220(tag);
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    public boolean method_5514() {
        return switch (type.comp_349().comp_1243()) {
            case "never" -> false;
            case "always" -> true;
            default -> attacker instanceof class_1309 && !(attacker instanceof class_1657);
        };
    }

    /**
     * The game adds a ".player" key naming the prime adversary when no entity is involved and an
     * ".item" key for a named weapon, and uses display names rather than method_5477.
     */
    public class_2561 method_5506(class_1309 killed) {
        String key = "death.attack." + method_5525();
        class_1297 killer = attacker != null ? attacker : source;
        return killer == null ? class_2561.method_43469(key, new Object[] {killed.method_5477()})
                : class_2561.method_43469(key, new Object[] {killed.method_5477(), killer.method_5477()});
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
