// Stand-in for Minecraft's Item (class_1792): its registry key, default components and overridable use behaviour.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class class_1792 implements class_1935 {
    public static final class_2960 field_8006 = class_2960.method_60656("base_attack_damage");
    public static final class_2960 field_8001 = class_2960.method_60656("base_attack_speed");
    private final class_5321<class_1792> key;
    private final Map<class_9331<?>, Object> components;
    /**
     * Max damage, enchantability, fire resistance, rarity and food live in fields here, so a
     * stack's component lookups never see them, unlike the game, whose settings write each of
     * these as a data component.
     */
    private final int maxCount;
    private final int maxDamage;
    private final int enchantability;
    private final boolean fireproof;
    private final class_1814 rarity;
    private final class_4174 food;
    private final class_9285 attributeModifiers;

    public class_1792(class_1793 settings) {
        this.key = Objects.requireNonNull(settings.key, "Item id not set");
        this.components = Map.copyOf(settings.components);
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.enchantability = settings.enchantability;
        this.fireproof = settings.fireproof;
        this.rarity = settings.rarity;
        this.food = settings.food;
        this.attributeModifiers = settings.attributeModifiers;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return key.method_29177().toString();
    }

    public Map<class_9331<?>, Object> components() {
        return components;
    }

    public int maxCount() {
        return maxCount;
    }

    public int maxDamage() {
        return maxDamage;
    }

    public int enchantability() {
        return enchantability;
    }

    public boolean fireproof() {
        return fireproof;
    }

    public class_1814 rarity() {
        return rarity;
    }

    public class_4174 food() {
        return food;
    }

    public class_9285 attributeModifiers() {
        return attributeModifiers;
    }

    public String method_7876() {
        class_2960 id = key.method_29177();
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7876());
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Starts using any stack with the consumable component whatever the user's hunger; the
        // game refuses food when the player cannot eat it.
        if (!user.method_5998(hand).method_57826(class_9334.field_53964)) return class_1269.field_5811;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_10124 consumable = stack.method_58694(class_9334.field_53964);
        return consumable != null ? consumable.finish(world, user, stack) : stack;
    }

    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return false;
    }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public class_1839 method_7853(class_1799 stack) {
        class_10124 consumable = stack.method_58694(class_9334.field_53964);
        return consumable != null ? consumable.useAction() : class_1839.field_8952;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        class_10124 consumable = stack.method_58694(class_9334.field_53964);
        return consumable != null ? (int) (consumable.consumeSeconds() * 20.0F) : 0;
    }

    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public boolean method_7886(class_1799 stack) {
        return !stack.method_58695(class_9334.field_49633, class_9304.field_49385).method_57534().isEmpty();
    }

    // null: the attack uses the attacker's default damage source.
    public class_1282 method_64193(class_1309 user) {
        return null;
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private final Map<class_9331<?>, Object> components = new HashMap<>();
        private int maxCount = 64;
        private int maxDamage;
        private int enchantability;
        private boolean fireproof;
        private class_1814 rarity = class_1814.field_8906;
        private class_4174 food;
        private class_9285 attributeModifiers = new class_9285(List.of());
        class_1299<?> entityType;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }

        public class_1793 method_61649(int enchantability) {
            this.enchantability = enchantability;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public class_1793 method_57348(class_9285 modifiers) {
            this.attributeModifiers = modifiers;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            components.put(class_9334.field_53964, class_10128.method_62858().method_62851());
            return this;
        }

        public class_1793 method_72499(class_1299<?> type) {
            this.entityType = type;
            return this;
        }

        /**
         * Sets no equippable or repairable component, both of which the game's armor settings add
         * from the material.
         */
        public class_1793 method_66332(class_1741 material, class_8051 type) {
            method_7895(type.baseDurability * material.durability());
            this.attributeModifiers = material.attributeModifiers(type);
            return method_61649(material.enchantmentValue());
        }

        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, List.of(
                    new class_9424.class_9425(blockTag("sword_instantly_mines"), Optional.of(Float.MAX_VALUE), Optional.empty()),
                    new class_9424.class_9425(blockTag("sword_efficient"), Optional.of(1.5F), Optional.empty())),
                    2, false, attackDamage, attackSpeed);
        }

        public class_1793 method_66330(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, material.miningRules(blockTag("mineable/pickaxe")), 1, true, attackDamage, attackSpeed);
        }

        public class_1793 method_67190(class_9886 material, float attackDamage, float attackSpeed) {
            return tool(material, material.miningRules(blockTag("mineable/axe")), 1, true, attackDamage, attackSpeed);
        }

        private static class_6862<class_2248> blockTag(String path) {
            return class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(path));
        }

        /**
         * Sets no repairable component, which the game's tool settings add from the material's
         * repair items.
         */
        private class_1793 tool(class_9886 material, List<class_9424.class_9425> rules, int damagePerBlock, boolean destroysInCreative, float attackDamage, float attackSpeed) {
            method_7895(material.durability());
            method_61649(material.comp_2934());
            components.put(class_9334.field_50077, new class_9424(rules, 1.0F, damagePerBlock, destroysInCreative));
            return method_57348(class_9285.method_57480()
                    .method_57487(class_5134.field_23721, new class_1322(field_8006, attackDamage + material.attackDamageBonus(), class_1322.class_1323.field_6328), class_9274.field_49217)
                    .method_57487(class_5134.field_23723, new class_1322(field_8001, attackSpeed, class_1322.class_1323.field_6328), class_9274.field_49217)
                    .method_57486());
        }
    }
}
