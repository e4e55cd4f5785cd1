/*
 * Drives a three-phase stun on a CelestialPhantomEntity: start resets the state, poses and sound,
 * then each tick zeroes the boss's velocity and moves it directly, falling to a landing point,
 * lying there for the given duration, then rising for 50 ticks before resumeCruise hands control
 * back. Phase -1 means inactive; cancel or the boss's death sets it.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.sound.DivinitySounds;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1313;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class CelestialStunController {
	/**
	 * ticks counts within the current phase, groundTicks is the lying duration, and landing is
	 * found lazily on the first tick.
	 */
	private int phase = -1, ticks, groundTicks; private class_243 landing;
	public void cancel() { this.phase = -1; this.landing = null; }
	public boolean active() { return this.phase >= 0; }

	public void start(CelestialPhantomEntity boss, int duration) { this.phase = 0; this.ticks = 0; this.groundTicks = duration; this.landing = null; boss.setFlightPose(0, -1); boss.setCombatPose(8, 0); boss.playCelestialSound(DivinitySounds.CELESTIAL_STUN, 1.6f, .85f); }

	public void tick(CelestialPhantomEntity boss, class_3218 world) {
		if (!boss.method_5805()) { this.phase = -1; return; }
		// Velocity is zeroed every tick because movement is done by the move calls below; pitch
		// decays 15% per tick toward level.
		this.ticks++; boss.method_18799(class_243.field_1353); boss.method_36457(boss.method_36455() * .85f); boss.setFlightPose(0, -1);
		if (this.landing == null) this.landing = this.landingPoint(boss, world);
		// Phases: 0 = falling to the ground, 1 = lying stunned, 2 = rising back up
		if (this.phase == 0) {
			// The step is 9% of the remaining height, capped at 0.65 down and 0.35 up: 5 blocks
			// left gives 0.45, 10 gives 0.65.
			double remaining = boss.method_23318() - this.landing.field_1351; boss.method_5784(class_1313.field_6308, new class_243(0, -Math.clamp(remaining * .09, -.35, .65), 0)); boss.setCombatPose(8, Math.min(60, this.ticks));
			// && binds before ||: the fall ends after 60 ticks once within 0.12 of the landing, or
			// anyway at 240; the final snap happens only when close.
			if (this.ticks >= 60 && Math.abs(remaining) < .12 || this.ticks >= 240) { if (Math.abs(remaining) < .12) boss.method_5784(class_1313.field_6308, new class_243(0, landing.field_1351 - boss.method_23318(), 0)); this.phase = 1; this.ticks = 0; }
		} else if (this.phase == 1) {
			// While lying, a boss below the landing height is lifted back by at most 0.2 per tick.
			if (boss.method_23318() < this.landing.field_1351) boss.method_5784(class_1313.field_6308, new class_243(0, Math.min(.2, landing.field_1351 - boss.method_23318()), 0));
			boss.setCombatPose(9, this.ticks);
			if (this.ticks >= this.groundTicks) { this.phase = 2; this.ticks = 0; boss.playCelestialSound(DivinitySounds.CELESTIAL_RECOVER, 1.3f, 1); }
		} else {
			// Rise speed ramps linearly from 0 to 0.35 over the first 20 ticks.
			boss.setCombatPose(10, this.ticks); boss.method_5784(class_1313.field_6308, new class_243(0, .35 * Math.min(1, this.ticks / 20D), 0));
			if (this.ticks >= 50) { this.phase = -1; boss.setCombatPose(0, 0); boss.resumeCruise(new class_243(0, .35, 0)); }
		}
	}

	private class_243 landingPoint(CelestialPhantomEntity boss, class_3218 world) {
		// Casts from 2 blocks above the boss to the world's bottom; with no hit the boss lands
		// where it is, otherwise 0.02 above the hit.
		class_243 start = boss.method_73189().method_1031(0, 2, 0); class_3965 hit = world.method_17742(new class_3959(start, new class_243(start.field_1352, world.method_31607(), start.field_1350), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, boss));
		double y = hit.method_17783() == class_239.class_240.field_1333 ? boss.method_23318() : hit.method_17784().field_1351 + .02; return new class_243(boss.method_23317(), y, boss.method_23321());
	}

	public void write(class_11372 view) { view.method_71465("stun_phase", this.phase); view.method_71465("stun_ticks", this.ticks); view.method_71465("stun_ground", this.groundTicks); view.method_71477("stun_landing", class_243.field_38277, this.landing); }
	/**
	 * landing is not restored, so the next tick recomputes it from the boss's current position; a
	 * missing duration defaults to 60.
	 */
	public void read(class_11368 view) { this.phase = view.method_71424("stun_phase", -1); this.ticks = view.method_71424("stun_ticks", 0); this.groundTicks = view.method_71424("stun_ground", 60); this.landing = null; }
}
