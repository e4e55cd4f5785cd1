// Stand-in for Minecraft's MobEntity (class_1308): a living entity with goals, a target, move/look controls and a plain AI tick.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1335 field_6207;
    protected int field_6194;
    private final class_1333 lookControl;
    private final class_1408 navigation;
    private class_1309 target;
    private boolean aiDisabled, persistent, attacking, canPickUpLoot;
    private int ambientSoundChance;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        field_6207 = new class_1335(this);
        lookControl = new class_1333(this);
        navigation = new class_1408(this);
        if (world instanceof class_3218) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    @Override
    protected class_5132.class_5133 fallbackAttributes() {
        return method_26828();
    }

    protected void method_5959() {
    }

    protected void method_5958(class_3218 world) {
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData) {
        // Returns the data unchanged, whereas the game also rolls a random follow-range bonus and
        // left-handedness here.
        return entityData;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public boolean method_5987() {
        return aiDisabled;
    }

    public void method_5971() {
        persistent = true;
    }

    public boolean method_17326() {
        return persistent;
    }

    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    public boolean method_6510() {
        return attacking;
    }

    public void method_5952(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public boolean method_5936() {
        return canPickUpLoot;
    }

    // Only mobs that can grow up (zombies here) keep this.
    public void method_7217(boolean baby) {
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    protected class_3414 method_5994() {
        return null;
    }

    @Override
    protected int method_6110(class_3218 world) {
        return field_6194;
    }

    // Melee hit for the ATTACK_DAMAGE attribute as a mob attack.
    @Override
    public boolean method_6121(class_3218 world, class_1297 target) {
        // Unlike the game, no weapon enchantment damage or knockback is added to this hit.
        boolean hit = target.method_64397(world, method_48923().method_48812(this), (float) method_45325(class_5134.field_23721));
        if (hit) method_6114(target);
        return hit;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183() instanceof class_3218 && method_5805() && field_5974.method_43048(1000) < ambientSoundChance++) {
            ambientSoundChance = -80;
            class_3414 sound = method_5994();
            if (sound != null) method_5783(sound, 1.0F, 1.0F);
        }
    }

    // The AI runs on the server before the living movement; goals get a full update every other tick.
    @Override
    public void method_6007() {
        if (method_73183() instanceof class_3218 world && !aiDisabled && method_5805()) {
            // In the game the goals also get a full update while the age is at most one; here
            // those first ticks get only the partial update.
            boolean full = field_6012 > 1 && (field_6012 + method_5628()) % 2 == 0;
            field_6185.tick(full);
            field_6201.tick(full);
            navigation.tick();
            method_5958(world);
            field_6207.method_6240();
            lookControl.tick();
        }
        super.method_6007();
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71472("NoAI", aiDisabled);
        view.method_71472("PersistenceRequired", persistent);
        view.method_71472("CanPickUpLoot", canPickUpLoot);
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        aiDisabled = view.method_71433("NoAI", false);
        persistent = view.method_71433("PersistenceRequired", false);
        canPickUpLoot = view.method_71433("CanPickUpLoot", false);
    }
}
