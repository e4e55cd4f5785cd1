/*
 * Acts as one body part of a CelestialPhantomEntity: its size is picked from a synced part index,
 * and damage it takes goes to its owner's method_64397. attach caches the owner and syncs the
 * owner's id along with the index. owner() otherwise recovers the owner from that id through a
 * world lookup, so an instance that was never attached can still find it. Parts write no save data
 * and call method_31472 when method_8608 is false and the owner is missing or reports
 * method_31481.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

public final class CelestialPhantomPartEntity extends class_1297 {
private static final class_2940<Integer> OWNER = class_2945.method_12791(CelestialPhantomPartEntity.class, class_2943.field_13327);
private static final class_2940<Integer> INDEX = class_2945.method_12791(CelestialPhantomPartEntity.class, class_2943.field_13327);
private CelestialPhantomEntity owner;

public CelestialPhantomPartEntity(class_1299<? extends class_1297> type, class_1937 world) {
super(type, world);
method_5875(true);
}

@Override protected void method_5693(class_2945.class_9222 builder) {
builder.method_56912(OWNER, -1).method_56912(INDEX, 0);
}

public void attach(CelestialPhantomEntity parent, int index) {
owner = parent;
field_6011.method_12778(OWNER, parent.method_5628());
field_6011.method_12778(INDEX, index);
// method_18382 here and in method_5674 recomputes the size whenever the index changes.
method_18382();
}

public CelestialPhantomEntity owner() {
if (owner == null && method_73183().method_8469(field_6011.method_12789(OWNER)) instanceof CelestialPhantomEntity boss) owner = boss;
return owner;
}

@Override public class_2561 method_5477() {
return owner() != null ? owner().method_5477() : class_2561.method_43471("entity.winois-divinity.celestial_phantom");
}

public int partIndex() {
return field_6011.method_12789(INDEX);
}

@SuppressWarnings("EmptyMethod") @Override protected void method_5749(class_11368 view) {}

@SuppressWarnings("EmptyMethod") @Override protected void method_5652(class_11372 view) {}

@Override public void method_5674(class_2940<?> data) {
super.method_5674(data);
if (INDEX.equals(data)) method_18382();
}

@Override public class_4048 method_18377(class_4050 pose) {
int i = field_6011.method_12789(INDEX);
// Indices 0 to 5 are 3.4 wide, or 2.6 for indices 2 and 5, and all 2.2 high; 6, 7 and 8 are 2.8,
// 2.2 and 1.6 wide, any other index is 2 wide, and all of these are 1.5 high.
float width = i < 6 ? i % 3 == 2 ? 2.6F : 3.4F : i == 6 ? 2.8F : i == 7 ? 2.2F : i == 8 ? 1.6F : 2;
return class_4048.method_18384(width, i < 6 ? 2.2F : 1.5F);
}

@Override public void method_5773() { super.method_5773(); if (!method_73183().method_8608() && (owner() == null || owner.method_31481())) method_31472(); }

@Override public boolean method_31746() {
return false;
}

@Override public boolean method_5863() {
return owner() != null && owner.method_5805();
}

@Override public boolean method_5779(class_1297 entity) {
// Matches itself, its owner and any part whose non-null owner is the same.
return this == entity || owner() == entity || entity instanceof CelestialPhantomPartEntity part && owner() != null && owner() == part.owner();
}

@Override public boolean method_64397(class_3218 world, class_1282 source, float amount) {
return owner() != null && owner.method_5805() && owner.method_64397(world, source, amount);
}

}
