package com.pelnonor.divinity.entity;

import com.mojang.serialization.Codec;
import com.pelnonor.divinity.particle.DivinityParticles;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class CloudCrystalEntity extends class_1297 {
    /**
     * Synced values: health starts at 48; BOSS holds the boss's numeric entity id, or -1 when
     * none, so clients can find it without the UUID; ACTIVE gates healing; FORMING counts down to
     * 0, which means formed; RITUAL holds the ritual center only while forming.
     */
    private static final class_2940<Float> HEALTH = class_2945.method_12791(CloudCrystalEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> BOSS = class_2945.method_12791(CloudCrystalEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> ACTIVE = class_2945.method_12791(CloudCrystalEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> FORMING = class_2945.method_12791(CloudCrystalEntity.class, class_2943.field_13327);
    private static final class_2940<Optional<class_2338>> RITUAL = class_2945.method_12791(CloudCrystalEntity.class, class_2943.field_13315);
    /**
     * Owner UUID, which is saved and used by boss() on the server; the synced BOSS id is derived
     * from it on every server update.
     */
    private UUID bossUuid;
    private CloudCrystalTargetEntity attackTarget;

    /**
     * Makes a new target mob when there is none or the previous one was removed, attaches it
     * (copying position and health) and spawns it; later calls reuse that mob until it is removed.
     */
    public CloudCrystalTargetEntity attackTarget() {
        if (this.attackTarget == null || this.attackTarget.method_31481()) {
            this.attackTarget = new CloudCrystalTargetEntity(ModEntities.CLOUD_CRYSTAL_TARGET, this.method_73183());
            this.attackTarget.attach(this);
            this.method_73183().method_8649(this.attackTarget);
        }
        return this.attackTarget;
    }

    /**
     * Removing the crystal also discards its target mob, so the two leave the world together.
     */
    @Override public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        if (this.attackTarget != null) this.attackTarget.method_31472();
    }
    // Damage accepted per game tick, keyed by the tick number as a string.
    private final Map<String, Float> recentDamage = new HashMap<>();
    /**
     * Keys are tick numbers written as strings; the damage handler drops any key that does not
     * parse as a number.
     */
    private static final Codec<Map<String, Float>> DAMAGE_HISTORY = Codec.unboundedMap(Codec.STRING, Codec.FLOAT);
    /**
     * Starts true, so a new crystal is not moved; loading reads it with a default of false, so a
     * crystal saved without this key is raised one block on its first server update.
     */
    private boolean heightAdjusted = true;

    public CloudCrystalEntity(class_1299<? extends CloudCrystalEntity> type, class_1937 world) {
        super(type, world);
        this.method_5875(true);
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {
        // Defaults: full health 48, no boss (-1), inactive, already formed (FORMING 0) and no
        // ritual center.
        builder.method_56912(HEALTH, 48.0F).method_56912(BOSS, -1).method_56912(ACTIVE, false).method_56912(FORMING, 0).method_56912(RITUAL, Optional.empty());
    }

    public boolean formed() {return field_6011.method_12789(FORMING) == 0;}
    /**
     * active() also requires forming to be over, so setActive(true) during the countdown takes
     * effect only once FORMING reaches 0.
     */
    public boolean active() {return formed() && field_6011.method_12789(ACTIVE);}
    public void setActive(boolean value) {field_6011.method_12778(ACTIVE, value);}
    /**
     * Calls equals on the argument, so owner must not be null; a crystal with no boss UUID matches
     * nothing.
     */
    public boolean belongsTo(UUID owner) {return owner.equals(this.bossUuid);}
    public boolean belongsTo(CelestialPhantomEntity boss) {return boss.method_5667().equals(this.bossUuid);}
    /**
     * Starts a 16-step forming countdown toward the given center; the synced BOSS id is filled in
     * by the next server update.
     */
    public void prepare(UUID owner, class_2338 center) {this.bossUuid = owner; field_6011.method_12778(FORMING, 16); field_6011.method_12778(RITUAL, Optional.of(center));}

    public class_243 beamTarget(float delta) {
        // While forming, the beam points at a position derived from the ritual block, or null once
        // that position is cleared.
        if (!this.formed()) return field_6011.method_12789(RITUAL).map(class_243::method_24953).orElse(null);
        CelestialPhantomEntity boss = this.boss();
        // Once formed, the beam points 0.8 above the boss's interpolated position, and only while
        // active with a living boss; null means no beam.
        return this.active() && boss != null && boss.method_5805() ? boss.method_30950(delta).method_1031(0.0D, 0.8D, 0.0D) : null;
    }
    public float getHealth() {return field_6011.method_12789(HEALTH);}

    /**
     * Stores the UUID for saving and server lookup, and the numeric id so clients can find the
     * boss at once.
     */
    public void connect(CelestialPhantomEntity boss) {this.bossUuid = boss.method_5667(); field_6011.method_12778(BOSS, boss.method_5628());}

    public CelestialPhantomEntity boss() {
        // On the server with a known UUID it looks the boss up by UUID. Otherwise, on the client
        // or with no UUID, it uses the synced id, which is -1 when no boss was found. Any entity
        // that is not the boss type gives null.
        class_1297 entity = this.method_73183() instanceof class_3218 world && this.bossUuid != null ? world.method_66347(this.bossUuid) : this.method_73183().method_8469(field_6011.method_12789(BOSS));
        return entity instanceof CelestialPhantomEntity boss ? boss : null;
    }

    @Override public void method_5773() {
        super.method_5773();
        if (!(this.method_73183() instanceof class_3218 world)) return;
        // One-time lift of one block; setting the flag stops it from repeating.
        if (!this.heightAdjusted) {this.method_33574(this.method_73189().method_1031(0.0D, 1.0D, 0.0D)); this.heightAdjusted = true;}
        if (!this.formed()) {
            // With the 16 from prepare(), the countdown reaches 0 on the 16th server update. It
            // then clears the ritual position and plays a particle burst and a sound.
            int remaining = field_6011.method_12789(FORMING) - 1;
            field_6011.method_12778(FORMING, remaining);
            if (remaining == 0) {
                field_6011.method_12778(RITUAL, Optional.empty());
                world.method_65096(class_2398.field_11236, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(), 3, 0.4D, 0.4D, 0.4D, 0.02D);
                world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 0.8F, 1.4F);
            }
        }
        CelestialPhantomEntity boss = this.boss();
        // Written every update, so clients see -1 once the boss cannot be found.
        field_6011.method_12778(BOSS, boss == null ? -1 : boss.method_5628());
        if (this.active() && boss != null && boss.method_5805()) {
            // Every 20 ticks of the crystal's age it heals the boss by 1 unless the boss is
            // stunned.
            if (this.field_6012 % 20 == 0 && !boss.isStunned()) boss.method_6025(1.0F);
            // Every 5 ticks it places 12 sparks on the line from 1 above the crystal to 0.8 above
            // the boss. Each spark sits at a random point inside its twelfth of the line; for
            // example, i = 3 with a random 0.5 lands 3.5/12 of the way along.
            if (this.field_6012 % 5 == 0) {class_243 start = this.method_73189().method_1031(0.0D, 1.0D, 0.0D); class_243 end = boss.method_73189().method_1031(0.0D, 0.8D, 0.0D); for (int i = 0; i < 12; i++) {class_243 point = start.method_35590(end, (i + this.field_5974.method_43058()) / 12.0D); class_2400 particle = this.field_5974.method_43056() ? DivinityParticles.RITUAL_SPARK_WHITE : DivinityParticles.RITUAL_SPARK_BLUE; world.method_65096(particle, point.field_1352, point.field_1351, point.field_1350, 1, 0.09D, 0.09D, 0.09D, 0.005D);}}
        }
        if (this.formed() && this.field_6012 % 8 == 0) {
            // Multiples of 40 take precedence, then multiples of 16: age 80 gives yellow, 48 gives
            // white and 56 gives sky.
            class_2400 particle = this.field_6012 % 40 == 0 ? DivinityParticles.YELLOW_STAR : this.field_6012 % 16 == 0 ? DivinityParticles.WHITE_STAR : DivinityParticles.SKY_STAR;
            world.method_65096(particle, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(), 1, 0.65D, 0.8D, 0.65D, 0.015D);
        }
    }

    /**
     * Matches the damage handler's early exit: true only for a formed crystal that has not been
     * removed.
     */
    @Override public boolean method_5863() {return this.formed() && !this.method_31481();}
    @Override public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // The !(amount > 0) form also rejects NaN.
        if (!this.formed() || this.method_31481() || !(amount > 0.0F)) return false;
        long now = world.method_75260();
        // Keeps only entries from the last 20 ticks. It drops older entries, keys later than the
        // current time, and keys that are not numbers.
        recentDamage.entrySet().removeIf(e -> {try {return Long.parseLong(e.getKey()) <= now - 20L || Long.parseLong(e.getKey()) > now;} catch (NumberFormatException ignored) {return true;}});
        // At most 15 per hit and 16 in total within the last 20 ticks.
        float used = 0.0F; for (float value : recentDamage.values()) used += value; float accepted = Math.min(Math.min(15.0F, amount), Math.max(0.0F, 16.0F - used));
        // Example: with 10 already taken in the window, a hit of 12 becomes min(15, 12, 6) = 6.
        // Once 16 has been taken, every hit returns false until the entries age out.
        if (!(accepted > 0.0F)) return false;
        // Several hits in the same tick add up under one key.
        recentDamage.merge(Long.toString(now), accepted, Float::sum);
        // The boss, if alive, targets the living entity behind the damage.
        if (source.method_5529() instanceof class_1309 attacker && this.boss() != null && this.boss().method_5805()) this.boss().method_5980(attacker);
        world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15081, class_3419.field_15251, 0.8F, 0.9F + this.field_5974.method_43057() * 0.2F);
        // Health is floored at 0.
        field_6011.method_12778(HEALTH, Math.max(0.0F, this.getHealth() - accepted)); world.method_65096(DivinityParticles.SKY_STAR, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(), 12, 0.5D, 0.5D, 0.5D, 0.08D);
        // Reaching 0 calls shatter(true), so the boss can gain 16 health when the crystal is
        // destroyed.
        if (this.getHealth() <= 0.0F) this.shatter(true);
        return true;
    }

    /**
     * Goes through the normal damage path with the largest float, so the caps still apply: one
     * call removes at most 15 health and does nothing while forming.
     */
    @Override public void method_5768(class_3218 world) {this.method_64397(world, this.method_48923().method_51847(), Float.MAX_VALUE);}

    public void shatter(boolean healBoss) {
        // Removes the crystal first; a crystal without a linked boss then disappears with no
        // healing, effects or area damage.
        if (this.method_31481() || !(this.method_73183() instanceof class_3218 world)) return;
        CelestialPhantomEntity linked = this.boss();
        this.method_31472();
        if (linked == null) return;
        if (healBoss && linked.method_5805() && !linked.isStunned()) linked.method_6025(16.0F);
        world.method_65096(class_2398.field_11221, this.method_23317(), this.method_23318() + 1.0D, this.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0F, 1.0F);
        // Damage depends on a world setting: 30 or 50 for the two named cases, 40 for any other
        // value.
        float damage = switch (world.method_8407()) {case field_5805 -> 30.0F; case field_5807 -> 50.0F; default -> 40.0F;};
        // The source names this crystal and the linked boss.
        class_1282 source = this.method_48923().method_48819(this, linked);
        // The box is inflated by 6 on every side. The check against a squared distance of 36 trims
        // it to a 6-block sphere around the crystal, and the filter excludes the boss.
        for (class_1309 victim : world.method_8390(class_1309.class, this.method_5829().method_1014(6.0D), e -> e != linked && e.method_5805() && !e.method_7325()))
            if (victim.method_5858(this) <= 36.0D) victim.method_64397(world, source, damage);
    }

    @Override protected void method_5652(class_11372 view) {
        view.method_71472("height_adjusted", this.heightAdjusted);
        view.method_71465("forming", field_6011.method_12789(FORMING));
        // A missing ritual center is passed as null.
        view.method_71477("ritual", class_2338.field_25064, field_6011.method_12789(RITUAL).orElse(null));
        view.method_71464("health", this.getHealth());
        view.method_71468("damage_history", DAMAGE_HISTORY, this.recentDamage);
        // The boss key is written only when a UUID is set.
        if (this.bossUuid != null) view.method_71469("boss", this.bossUuid.toString());
    }

    @Override protected void method_5749(class_11368 view) {
        this.heightAdjusted = view.method_71433("height_adjusted", false);
        // Out-of-range saved values are clamped: health to 0..48 and forming to 0..16.
        field_6011.method_12778(HEALTH, Math.clamp(view.method_71423("health", 48.0F), 0.0F, 48.0F));
        // Replaces the whole history; missing data gives an empty map.
        this.recentDamage.clear(); this.recentDamage.putAll(view.method_71426("damage_history", DAMAGE_HISTORY).orElse(Map.of()));
        field_6011.method_12778(FORMING, Math.clamp(view.method_71424("forming", 0), 0, 16));
        field_6011.method_12778(RITUAL, view.method_71426("ritual", class_2338.field_25064));
        // Any value UUID.fromString rejects leaves bossUuid null rather than failing the load.
        try {this.bossUuid = UUID.fromString(view.method_71428("boss", ""));} catch (IllegalArgumentException ignored) {this.bossUuid = null;}
    }
}
