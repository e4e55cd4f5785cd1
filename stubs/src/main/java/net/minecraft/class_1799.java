// Stand-in for Minecraft's ItemStack (class_1799): an item, a count, its damage and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0, 0, Map.of());
    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, 0, item.method_8389().components());
    }

    private class_1799(class_1792 item, int count, int damage, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.damage = damage;
        this.components = new HashMap<>(components);
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_57008(int amount, class_1309 entity) {
        if (entity == null || !entity.method_56992()) method_7934(amount);
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, damage, components);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.count = count;
        return copy;
    }

    /**
     * The amount is not capped at the stack's count, unlike the game, which splits off at most
     * what the stack holds, so asking for more here drives the count below zero.
     */
    public class_1799 method_60504(int amount, class_1309 entity) {
        class_1799 split = method_46651(amount);
        method_57008(amount, entity);
        return split;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = method_58694(type);
        return value != null ? value : fallback;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    private boolean damageable() {
        return method_7909().maxDamage() > 0 && !method_57826(class_9334.field_49630);
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.clamp(damage, 0, method_7909().maxDamage());
    }

    public boolean method_7986() {
        return damageable() && damage > 0;
    }

    public boolean method_63692() {
        return damageable() && damage >= method_7909().maxDamage() - 1;
    }

    // Wears the stack by amount (none in creative); at full damage the stack breaks (is used up).
    private void wear(int amount, class_1309 user) {
        if (!damageable() || amount == 0 || user != null && user.method_56992()) return;
        // Applies the amount as given; the game first lets enchantments such as Unbreaking reduce
        // it, and on breaking also runs the slot's break callback.
        method_7974(damage + amount);
        if (damage >= method_7909().maxDamage()) method_7934(1);
    }

    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (!entity.method_73183().method_8608()) wear(amount, entity);
    }

    public void method_61653(int amount, class_1657 player) {
        if (!player.method_73183().method_8608()) wear(amount, player);
    }

    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_9331<class_9304> type = class_1890.componentType(this);
        class_9304.class_9305 builder = new class_9304.class_9305(method_58695(type, class_9304.field_49385));
        builder.method_57547(enchantment, Math.max(level, builder.level(enchantment)));
        method_57379(type, builder.method_57549());
    }

    public boolean method_7958() {
        Boolean override = method_58694(class_9334.field_49641);
        return override != null ? override : method_7909().method_7886(this);
    }

    // Returns whether the stack is a weapon (its item carries an attack damage modifier).
    public boolean method_7979(class_1309 target, class_1309 attacker) {
        method_7909().method_7873(this, target, attacker);
        return method_7909().attributeModifiers().comp_2393().stream().anyMatch(e -> e.attribute().equals(class_5134.field_23721));
    }
}
