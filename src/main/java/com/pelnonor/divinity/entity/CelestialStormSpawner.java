/*
 * Spawns CelestialStormOrbEntity orbs around the boss's target on a randomized cooldown. tick
 * counts the cooldown down only while the boss is alive, in combat, past its entrance and has a
 * living target; on expiry it makes three rolls, each of which may place one orb, with write and
 * read persisting the cooldown.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

public final class CelestialStormSpawner {
	private int cooldown = 800;
	public void tick(CelestialPhantomEntity boss, class_3218 world) {
		class_1309 target = boss.method_5968();
		// Returning here before the decrement pauses the cooldown outside combat.
		if (!boss.method_5805() || !boss.isCombatEnabled() || boss.getEntranceTicks() < CelestialPhantomEntity.ENTRANCE_DURATION || target == null || !target.method_5805()) return;
		if (--this.cooldown > 0) return;
		// Reset before the rolls whatever they yield, to 800–1400 ticks.
		this.cooldown = 800 + boss.method_59922().method_43048(601);
		for (int attempt = 0; attempt < 3; attempt++) {
			float chance = boss.method_59922().method_43057();
			// Each roll proceeds with 65% odds; spawn reuses it, so rolls in [0.4, 0.65) give
			// thunder orbs, about 25 in every 65 spawns.
			if (chance >= .65F) continue;
			// Ends the whole cycle once 12 orbs of this boss are within 128 blocks of its box.
			if (world.method_8390(CelestialStormOrbEntity.class, boss.method_5829().method_1014(128), e -> e.belongsTo(boss)).size() >= 12) return;
			this.spawn(boss, world, target, chance);
		}
	}

	private void spawn(CelestialPhantomEntity boss, class_3218 world, class_1309 target, float chance) {
		for (int i = 0; i < 12; i++) {
			// Up to 12 random columns 8 to 28 blocks from the target are tried, skipping unloaded
			// chunks, columns near the world's vertical limits, or blocked spots; the first fit
			// spawns and returns.
			double angle = boss.method_59922().method_43058() * Math.PI * 2, r = 8 + boss.method_59922().method_43058() * 20;
			int x = class_3532.method_15357(target.method_23317() + Math.cos(angle) * r), z = class_3532.method_15357(target.method_23321() + Math.sin(angle) * r);
			if (!world.method_8393(x >> 4, z >> 4)) continue;
			int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
			if (y <= world.method_31607() || y > world.method_31600() - 5) continue;
			// The orb starts 2 to 3 blocks above the heightmap top, centered on the block.
			CelestialStormOrbEntity orb = new CelestialStormOrbEntity(ModEntities.CELESTIAL_STORM_ORB, world); orb.configure(boss, chance >= .4F, new class_243(x + .5, y + 2 + boss.method_59922().method_43058(), z + .5));
			if (world.method_8587(orb, orb.method_5829())) { world.method_8649(orb); return; }
		}
	}

	public void write(class_11372 view) { view.method_71465("storm_spawn_cooldown", this.cooldown); }
	public void read(class_11368 view) { this.cooldown = view.method_71424("storm_spawn_cooldown", 800); }
}
