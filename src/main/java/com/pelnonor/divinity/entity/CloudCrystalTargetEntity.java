/*
 * attach() copies the crystal's UUID, its boss's UUID, its position and its health. Each server
 * update then keeps the mob on the crystal's position with zero velocity and mirrors the crystal's
 * health. Damage to the mob goes to the crystal's own damage handler. The mob discards itself when
 * its crystal cannot be found or has been removed. On removal, mobs within 128 blocks that were
 * targeting it switch to the living boss.
 */
package com.pelnonor.divinity.entity;

import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

// Stand-in mob that follows its crystal and forwards all damage to it.
public final class CloudCrystalTargetEntity extends class_1314 {
    private UUID crystalId;
    private UUID bossId;

    public CloudCrystalTargetEntity(class_1299<? extends CloudCrystalTargetEntity> type, class_1937 world) {super(type, world); this.method_5977(true); this.method_5875(true); this.method_5648(true); this.method_5971();}
    /**
     * Maximum health of 48 matches the crystal's full health, so the mirrored value always fits.
     */
    public static class_5132.class_5133 attributes() {return method_26828().method_26868(class_5134.field_23716, 48.0D).method_26868(class_5134.field_23719, 0.0D);}
    /**
     * bossId is set only if the crystal already finds its boss; otherwise the retargeting on
     * removal does nothing.
     */
    public void attach(CloudCrystalEntity crystal) {this.crystalId = crystal.method_5667(); if (crystal.boss() != null) this.bossId = crystal.boss().method_5667(); this.method_33574(crystal.method_73189()); this.method_6033(crystal.getHealth());}
    /**
     * Looks the crystal up by UUID on the server only; on the client, or with no stored id, it
     * returns null.
     */
    public CloudCrystalEntity crystal() {return this.method_73183() instanceof class_3218 w && this.crystalId != null && w.method_66347(this.crystalId) instanceof CloudCrystalEntity c ? c : null;}
    @Override protected void method_5959() {}
    @Override public void method_5773() {
        super.method_5773();
        if (this.method_73183().method_8608()) return;
        CloudCrystalEntity c = this.crystal();
        // A missing crystal also covers a stored id that no longer matches any entity, so the mob
        // never lingers alone.
        if (c == null || c.method_31481()) {
            this.method_31472();
            return;
        }
        this.method_33574(c.method_73189());
        this.method_18799(class_243.field_1353);
        this.method_6033(c.getHealth());
    }
    /**
     * The mob's own health is never lowered here; it changes only through the mirroring on each
     * update. It returns false when the crystal is gone.
     */
    @Override public boolean method_64397(class_3218 world, class_1282 source, float amount) {CloudCrystalEntity c = this.crystal(); return c != null && c.method_64397(world, source, amount);}
    @Override public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        if (this.method_73183() instanceof class_3218 world && this.bossId != null && world.method_66347(this.bossId) instanceof CelestialPhantomEntity boss && boss.method_5805())
            for (class_1308 mob : world.method_8390(class_1308.class, this.method_5829().method_1014(128.0D), m -> m.method_5968() == this)) mob.method_5980(boss);
    }
    @Override public boolean method_5810() {return false;} @Override public class_2561 method_5477() {return class_2561.method_43471("entity.winois-divinity.cloud_crystal");} @Override protected void method_5652(class_11372 view) {super.method_5652(view); if (this.crystalId != null) view.method_71469("crystal", this.crystalId.toString());}
    /**
     * A rejected value leaves crystalId unchanged; if it stays null, the next server update
     * discards the mob.
     */
    @Override protected void method_5749(class_11368 view) {super.method_5749(view); try {this.crystalId = UUID.fromString(view.method_71428("crystal", ""));} catch (IllegalArgumentException ignored) {}}
}
