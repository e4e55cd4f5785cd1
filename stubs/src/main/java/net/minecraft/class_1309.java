// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, status effects, equipment, item use, damage and death.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private static final class_3414 GENERIC_HURT = class_3414.method_47908(class_2960.method_60656("entity.generic.hurt"));
    private static final class_3414 GENERIC_DEATH = class_3414.method_47908(class_2960.method_60656("entity.generic.death"));
    private final class_5132 defaultAttributes;
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> statusEffects = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1304, class_1792> worn = new EnumMap<>(class_1304.class);
    public int field_6213;
    public float field_6241, field_6283;
    protected float field_6253;
    public int field_6235;
    public boolean gliding;
    protected boolean dead;
    private class_1309 attacker, attacking;
    private int lastAttackedTime;
    private class_1282 recentDamageSource;
    private class_1799 activeItemStack = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int itemUseTimeLeft;
    protected int riptideTicks;
    private boolean usingRiptide;
    protected float riptideAttackDamage;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 registered = FabricDefaultAttributeRegistry.DEFAULTS.get(type);
        this.defaultAttributes = registered != null ? registered : fallbackAttributes().method_26866();
        method_6033(method_6063());
    }

    public static class_5132.class_5133 method_26827() {
        // Holds only some of the game's living-entity attributes, so reading any other one through
        // method_45325 throws here where the game would find it.
        return class_5132.method_26861().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23718, 0.0)
                .method_26868(class_5134.field_23719, 0.7).method_26868(class_5134.field_23724, 0.0)
                .method_26868(class_5134.field_23725, 0.0).method_26868(class_5134.field_47760, 1.0);
    }

    // The defaults of a type Fabric's registry does not know.
    protected class_5132.class_5133 fallbackAttributes() { return method_26827(); }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(HEALTH, 1.0F); }

    @Override
    protected void method_5749(class_11368 view) {
        method_6033(view.method_71423("Health", method_6063()));
        field_6213 = view.method_71424("DeathTime", 0);
    }

    @Override
    protected void method_5652(class_11372 view) {
        view.method_71464("Health", method_6032());
        view.method_71465("DeathTime", field_6213);
    }

    // Health

    public float method_6032() { return field_6011.method_12789(HEALTH); }

    public void method_6033(float health) { field_6011.method_12778(HEALTH, Math.clamp(health, 0.0F, method_6063())); }

    public float method_6063() { return (float) method_45325(class_5134.field_23716); }

    public void method_6025(float amount) {
        float health = method_6032();
        if (health > 0.0F) method_6033(health + amount);
    }

    public boolean method_29504() { return method_6032() <= 0.0F; }

    @Override
    public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; }

    // Attributes

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, a -> {
            if (!defaultAttributes.method_27310(a)) return null;
            class_1324 instance = new class_1324(a, i -> { });
            instance.method_6192(defaultAttributes.method_26864(a));
            return instance;
        });
    }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = method_5996(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.method_6194();
    }

    // Status effects

    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }

    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 existing = statusEffects.get(effect.method_5579());
        if (existing == null) {
            // Unlike the game, no effect is refused for the entity's kind, and adding or upgrading
            // one applies no attribute modifiers and runs no callbacks.
            statusEffects.put(effect.method_5579(), effect);
            return true;
        }
        return existing.method_5590(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) { return statusEffects.get(effect); }

    public boolean method_6059(class_6880<class_1291> effect) { return statusEffects.containsKey(effect); }

    public boolean method_6016(class_6880<class_1291> effect) { return statusEffects.remove(effect) != null; }

    public boolean method_6012() {
        boolean any = !statusEffects.isEmpty();
        statusEffects.clear();
        return any;
    }

    private void tickStatusEffects() {
        if (!(method_73183() instanceof class_3218 world)) return;
        for (Iterator<class_1293> it = statusEffects.values().iterator(); it.hasNext(); ) {
            if (!it.next().method_5585(world, this, () -> { })) it.remove();
        }
    }

    // Equipment and hands

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    @Override
    public class_1799 method_59958() { return method_6047(); }

    public boolean method_56992() { return false; }

    @Override
    public boolean method_5863() { return !method_31481(); }

    // Item use

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeItemStack = stack;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
    }

    public boolean method_6115() { return !activeItemStack.method_7960(); }

    public class_1799 method_6030() { return activeItemStack; }

    public class_1268 method_6058() { return activeHand; }

    public int method_6048() { return method_6115() ? activeItemStack.method_7909().method_7881(activeItemStack, this) - itemUseTimeLeft : 0; }

    public void method_6075() {
        if (method_6115()) activeItemStack.method_7909().method_7840(activeItemStack, method_73183(), this, itemUseTimeLeft);
        method_6021();
    }

    public void method_6021() {
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    private void tickActiveItemStack() {
        if (!method_6115()) return;
        class_1799 stack = method_5998(activeHand);
        // The game carries on when the hand holds another stack of the same item and takes that
        // stack over; here only the very same stack object keeps the use going.
        if (stack != activeItemStack) {
            method_6021();
            return;
        }
        stack.method_7909().method_7852(method_73183(), this, stack, itemUseTimeLeft);
        // No check is made that the item finishes on release, which the game makes before
        // finishing it.
        if (--itemUseTimeLeft == 0 && !method_73183().method_8608()) {
            class_1799 result = stack.method_7909().method_7861(stack, method_73183(), this);
            if (result != stack) method_6122(activeHand, result);
            method_6021();
        }
    }

    // Riptide

    public void method_40126(int ticks, float attackDamage, class_1799 stack) {
        riptideTicks = ticks;
        riptideAttackDamage = attackDamage;
        usingRiptide = true;
    }

    public boolean method_6123() { return usingRiptide; }

    protected void method_5997(class_1309 target) {
    }

    private void tickRiptide() {
        if (riptideTicks <= 0) return;
        riptideTicks--;
        for (class_1297 other : method_73183().method_8335(this, method_5829())) {
            if (other instanceof class_1309 living) {
                method_5997(living);
                riptideTicks = 0;
                method_18799(method_18798().method_1021(-0.2));
                break;
            }
        }
        if (riptideTicks <= 0) {
            usingRiptide = false;
            riptideAttackDamage = 0.0F;
        }
    }

    // Damage and death

    protected float method_67346(class_3218 world, class_1282 source, float amount) {
        // Unlike the game, neither the attacker's direction nor a block delay is checked, and the
        // whole amount is blocked.
        boolean blocking = method_6115() && activeItemStack.method_7909().method_7853(activeItemStack) == class_1839.field_8949;
        return blocking && source.method_5529() != null ? amount : 0.0F;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_5679(world, source) || method_29504()) return false;
        amount = Math.max(amount, 0.0F);
        float blocked = method_67346(world, source, amount);
        amount -= blocked;
        boolean fresh = true;
        // No source type skips this cooldown here, and unlike the game this method makes no
        // fire-resistance check and applies no knockback.
        if (field_6008 > 10) {
            if (amount <= field_6253) return false;
            method_6074(world, source, amount - field_6253);
            field_6253 = amount;
            fresh = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            method_6074(world, source, amount);
            field_6235 = 10;
        }
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
            lastAttackedTime = field_6012;
        }
        if (method_29504()) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) return true;
            if (!method_6095(source)) {
                if (fresh) playSound(method_6002());
                method_6078(source);
            }
        } else if (fresh) {
            playSound(method_6011(source));
        }
        boolean damaged = blocked <= 0.0F || amount > 0.0F;
        if (damaged) recentDamageSource = source;
        return damaged;
    }

    private void playSound(class_3414 sound) {
        if (sound != null) method_5783(sound, 1.0F, (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F);
    }

    protected void method_6074(class_3218 world, class_1282 source, float amount) {
        if (method_5679(world, source)) return;
        // Unlike the game, absorption takes none of the damage first and no enchantment protection
        // lowers it.
        amount = method_6036(source, amount);
        if (amount != 0.0F) method_6033(method_6032() - amount);
    }

    // Resistance takes a fifth of the damage per level; armour is not modelled.
    protected float method_6036(class_1282 source, float amount) {
        class_1293 resistance = method_6112(class_1294.field_5907);
        // Resistance applies to every source here, while the game lets some damage types bypass
        // it.
        if (resistance != null) amount = Math.max(amount * (25 - (resistance.method_5578() + 1) * 5) / 25.0F, 0.0F);
        return amount;
    }

    // No stand-in item protects from death (the game's totem); mixins hook in here.
    protected boolean method_6095(class_1282 source) { return false; }

    public void method_6078(class_1282 source) {
        if (method_31481() || dead) return;
        dead = true;
        // Unlike the game, no loot or equipment drops, and experience needs this source's attacker
        // to be a player, where the game also counts a recent player hit.
        if (method_73183() instanceof class_3218 world && source.method_5529() instanceof class_1657) {
            int xp = method_6110(world);
            if (xp > 0) class_1303.method_31493(world, method_73189(), xp);
        }
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    protected int method_6110(class_3218 world) { return 0; }

    protected void method_6108() {
        if (++field_6213 >= 20 && !method_73183().method_8608() && !method_31481()) method_5650(class_5529.field_26998);
    }

    public class_1309 method_6065() { return attacker; }

    public class_1309 method_6052() { return attacking; }

    public class_1282 method_6081() { return recentDamageSource; }

    public void method_6114(class_1297 target) {
        if (target instanceof class_1309 living) attacking = living;
    }

    public boolean method_6121(class_3218 world, class_1297 target) {
        method_6114(target);
        return false;
    }

    @Override
    public void method_5768(class_3218 world) { method_64397(world, method_48923().method_51847(), Float.MAX_VALUE); }

    protected class_3414 method_6011(class_1282 source) { return GENERIC_HURT; }

    protected class_3414 method_6002() { return GENERIC_DEATH; }

    // Falls of more than three blocks hurt, one point per block beyond.
    @Override
    public boolean method_5747(double fallDistance, float damageMultiplier, class_1282 source) {
        boolean passengers = super.method_5747(fallDistance, damageMultiplier, source);
        // The safe distance is a fixed three blocks here, while the game takes it and a damage
        // multiplier from attributes and also plays a landing sound.
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        if (damage <= 0 || !(method_73183() instanceof class_3218 world)) return passengers;
        method_64397(world, source, damage);
        return true;
    }

    public boolean method_6057(class_1297 entity) {
        if (entity.method_73183() != method_73183()) return false;
        class_243 from = method_33571(), to = entity.method_33571();
        if (to.method_1022(from) > 128.0) return false;
        return method_73183().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
    }

    // Rotation and gliding

    @Override
    public void method_5847(float headYaw) { field_6241 = headYaw; }

    public boolean method_6128() { return gliding; }

    /**
     * Unlike the game, no gliding item needs to be worn.
     */
    public boolean method_63628() { return !method_24828() && !method_5765() && !method_6059(class_1294.field_5902); }

    // Inferred 1.21.11 token: ends gliding, which the mod calls when it takes flight away.
    public void method_66281() { gliding = false; }

    // Tick

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183() instanceof class_3218) applyEquipmentChanges();
        if (field_6008 > 0) field_6008--;
        if (field_6235 > 0) field_6235--;
        if (method_29504()) method_6108();
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        tickStatusEffects();
        tickActiveItemStack();
        method_6007();
    }

    // As the game does on an equipment change: the attribute modifiers of what was taken off go, those of what was put on apply.
    private void applyEquipmentChanges() {
        for (class_1304 slot : class_1304.values()) {
            class_1792 item = method_6118(slot).method_7909();
            class_1792 previous = worn.getOrDefault(slot, class_1802.field_8162);
            if (item == previous) continue;
            for (class_9285.class_9287 entry : previous.attributeModifiers().comp_2393()) {
                class_1324 instance = method_5996(entry.attribute());
                if (entry.slot().equipmentSlot == slot && instance != null) instance.method_6200(entry.modifier().comp_2447());
            }
            for (class_9285.class_9287 entry : item.attributeModifiers().comp_2393()) {
                class_1324 instance = method_5996(entry.attribute());
                if (entry.slot().equipmentSlot == slot && instance != null) {
                    instance.method_6200(entry.modifier().comp_2447());
                    instance.method_26835(entry.modifier());
                }
            }
            worn.put(slot, item);
        }
    }

    // Players are moved by their client; other living entities fall and move by their velocity.
    public void method_6007() {
        tickRiptide();
        if (gliding && !method_63628()) gliding = false;
        if (!(this instanceof class_1657) && !method_5765()) method_6091(class_243.field_1353);
    }

    public void method_6091(class_243 movementInput) {
        // The movement input is ignored and neither fluids nor climbing change the movement;
        // gravity is a fixed 0.08 instead of the gravity attribute.
        method_5784(class_1313.field_6308, method_18798());
        double drag = method_24828() ? 0.546 : 0.91;
        class_243 v = method_18798();
        double y = method_5740() ? v.field_1351 : v.field_1351 - 0.08;
        method_18800(v.field_1352 * drag, y * 0.98, v.field_1350 * drag);
    }
}
