/*
 * Casts a line of crying obsidian spikes ahead of the player. Points one unit apart along the look
 * direction are each dropped onto the ground below them. They lie on one lane, or on three lanes
 * at 0, -10 and +10 degrees of yaw once malice reaches 10. If any placement survives and
 * COST_HALVES can be spent, a spike spawns at each, its delay growing along its lane.
 */
package com.pelnonor.divinity.skill;

import com.pelnonor.divinity.enchantment.GoheiEnchantments;
import com.pelnonor.divinity.entity.CryingObsidianSpikeEntity;
import com.pelnonor.divinity.entity.ModEntities;

import java.util.ArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3959;

public final class WeepingSpikeSpell {
	private WeepingSpikeSpell() {
	}

	public static boolean cast(class_3222 player, class_1799 stack) {
		var world = player.method_51469();
		var eye = player.method_33571();
		int malice = GoheiEnchantments.level(stack, "malice");
		boolean wide = malice >= 10;
		var placements = new ArrayList<Placement>();
		for (int lane = 0; lane < (wide ? 3 : 1); ++lane) {
			float laneYaw = player.method_36454() + (lane == 1 ? -10 : lane == 2 ? 10 : 0);
			var look = class_243.method_1030(player.method_36455(), laneYaw);
			var laneSpikes = new ArrayList<class_243>();
			for (int i = 1; i <= WeepingSpikeRules.CLUSTERS; ++i) {
				var sampleTarget = eye.method_1019(look.method_1021(i));
				var sample = class_2338.method_49638(sampleTarget);
				// A lane ends at its first sample that fails either world check.
				if (!world.method_22340(sample) || !world.method_8621().method_11952(sample)) {
					break;
				}
				var spike = findGround(player, sampleTarget);
				// Within a lane, points closer than 0.6 (squared 0.36) to a kept one are skipped.
				// The delay uses the sample index, so sample 1 waits 0 ticks and sample 10 waits
				// 18, even after skips.
				if (spike != null && laneSpikes.stream().noneMatch(existing -> existing.method_1025(spike) < .36)) {
					laneSpikes.add(spike);
					placements.add(new Placement(spike, (i - 1) * WeepingSpikeRules.STEP_DELAY, laneYaw));
				}
			}
		}
		// Spirit is spent only when something can be placed; a failed spend returns false with
		// nothing spawned.
		if (placements.isEmpty() || !GoheiSpirit.spend(player, WeepingSpikeRules.COST_HALVES)) {
			return false;
		}
		for (int i = 0; i < placements.size(); ++i) {
			var spike = new CryingObsidianSpikeEntity(ModEntities.CRYING_OBSIDIAN_SPIKE, world);
			var placement = placements.get(i);
			spike.method_33574(placement.position());
			spike.method_36456(placement.yaw());
			spike.configure(player, placement.delay());
			spike.setMalice(malice);
			world.method_8649(spike);
		}
		return true;
	}

	/**
	 * Returns null below method_31607. Otherwise it climbs one block at a time while the block's
	 * shape fails method_1110, up to method_31600. It then casts straight down and accepts only a
	 * field_1332 hit on face field_11036, returning the hit point.
	 */
	private static class_243 findGround(class_3222 player, class_243 base) {
		var world = player.method_51469();
		if (base.field_1351 <= world.method_31607()) {
			return null;
		}
		var relativeAir = class_2338.method_49638(base);
		while (relativeAir.method_10264() <= world.method_31600() && !world.method_8320(relativeAir).method_26220(world, relativeAir).method_1110()) {
			relativeAir = relativeAir.method_10084();
			base = new class_243(base.field_1352, relativeAir.method_10264() + 0.001, base.field_1350);
		}
		var end = new class_243(base.field_1352, world.method_31607() - 1, base.field_1350);
		var hit = world.method_17742(new class_3959(base, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
		if (hit.method_17783() != class_239.class_240.field_1332 || hit.method_17780() != class_2350.field_11036) {
			return null;
		}
		return hit.method_17784();
	}

	private record Placement(class_243 position, int delay, float yaw) {
	}
}
