package com.pelnonor.divinity.entity;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.class_12123;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_9334;

/** Mounted-phantom spear AI. While riding a {@link ChargingPhantomEntity} and holding a spear,
 *  the rider picks a target (the phantom's, then its own, then the closest player in range),
 *  turns toward it, charges the spear when close enough and releases once charged.
 *  Targets are re-acquired every {@value #SCAN_INTERVAL} ticks, not every tick. */
public final class MountedPhantomSpearGoal extends class_1352 {
	/** The rider scans this far for targets. */
	public static final double TARGET_RANGE = 64.0;
	/** Charge and release the spear when within this range. */
	public static final double READY_RANGE = 24.0;
	/** Acquisition rescan cadence. */
	public static final int SCAN_INTERVAL = 5;

	private final class_1642 rider;
	private class_1309 target;
	private int scanTicks;

	public MountedPhantomSpearGoal(class_1642 rider) {
		this.rider = rider;
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		if (!this.rider.method_5805() || !(this.rider.method_5854() instanceof ChargingPhantomEntity mount)) {
			return false;
		}
		return mount.method_5805() && !mount.method_31481()
			&& this.rider.method_6047().method_57826(class_9334.field_63632);
	}

	@Override
	public boolean method_6266() {
		// Continuing uses the same test as starting, so the goal ends as soon as the rider, mount
		// or spear condition fails.
		return this.method_6264();
	}

	@Override
	public boolean method_38846() {
		return true;
	}

	@Override
	public void method_6269() {
		this.scanTicks = 0;
		this.rider.method_5942().method_6340();
	}

	@Override
	public void method_6270() {
		this.rider.method_6021();
		this.rider.method_19540(false);
		// The rider's target is cleared only if this goal set it, so a target chosen by other
		// logic survives the stop.
		if (this.rider.method_5968() == this.target) {
			this.rider.method_5980(null);
		}
		this.target = null;
	}

	private boolean valid(class_1309 candidate) {
		return candidate != null && candidate != this.rider && candidate != this.rider.method_5854()
			&& candidate.method_5805() && !candidate.method_7325()
			&& !this.rider.method_5722(candidate)
			&& !(candidate instanceof class_1657 player && player.method_68878())
			&& this.rider.method_5858(candidate) <= TARGET_RANGE * TARGET_RANGE
			&& this.rider.method_6057(candidate);
	}

	@Override
	public void method_6268() {
		// The start conditions are re-checked every tick, and the stop cleanup runs at once when
		// any of them fails.
		if (!(this.rider.method_5854() instanceof ChargingPhantomEntity mount)
			|| !mount.method_5805() || mount.method_31481() || !this.rider.method_5805()
			|| !this.rider.method_6047().method_57826(class_9334.field_63632)) {
			this.method_6270();
			return;
		}
		// A target that no longer passes valid is dropped, and the counter is zeroed so a
		// replacement is sought this same tick rather than up to four ticks later.
		if (this.target != null && !this.valid(this.target)) {
			this.target = null;
			this.scanTicks = 0;
		}
		// Post-decrement: a scan runs when the counter reaches 0 and then restarts at
		// SCAN_INTERVAL - 1. Counting 4, 3, 2, 1, 0 gives one scan every 5 ticks, and setting
		// scanTicks to 0 forces a scan on the next check.
		if (this.scanTicks-- <= 0) {
			this.scanTicks = SCAN_INTERVAL - 1;
			// The phantom's own target first, then the rider's, then the closest player in range.
			if (this.target == null && this.valid(mount.method_5968())) this.target = mount.method_5968();
			if (this.target == null && this.valid(this.rider.method_5968())) this.target = this.rider.method_5968();
			if (this.target == null) {
				// The box reaches 64 past the rider's bounds, but valid also requires a squared
				// distance of at most 4096, so the box corners beyond 64 are excluded.
				this.target = this.rider.method_73183()
					.method_8390(class_1657.class, this.rider.method_5829().method_1014(TARGET_RANGE), this::valid)
					.stream().min(Comparator.comparingDouble(this.rider::method_5858))
					.orElse(null);
			}
		}
		this.rider.method_5980(this.target);
		if (this.target == null) {
			this.rider.method_6021();
			this.rider.method_19540(false);
			return;
		}

		// Aim a little above the target's feet, led by a short, capped slice of its velocity.
		class_243 vel = this.target.method_18798().method_1021(0.5);
		// The lead is half the target's velocity, capped at length 0.35. For example, a velocity
		// of (1, 0, 0) gives 0.5, which is cut to 0.35.
		if (vel.method_1027() > 0.35 * 0.35) vel = vel.method_1029().method_1021(0.35);
		class_243 eyeNow = this.rider.method_33571();
		class_243 targetPos = new class_243(
			this.target.method_23317(),
			this.target.method_23323(0.65),
			this.target.method_23321()
		).method_1019(vel);
		class_243 delta = targetPos.method_1020(eyeNow);
		// atan2(z, x) minus 90 gives the yaw in degrees. A delta straight along +z gives 90 - 90 =
		// 0.
		float wantedYaw = (float) Math.toDegrees(Math.atan2(delta.field_1350, delta.field_1352)) - 90.0F;
		float wantedPitch = (float) -Math.toDegrees(Math.atan2(delta.field_1351, delta.method_37267()));
		float yaw = class_3532.method_15388(this.rider.method_36454(), wantedYaw, 55.0F);
		float pitch = class_3532.method_15388(this.rider.method_36455(), wantedPitch, 35.0F);
		this.rider.method_36456(yaw);
		this.rider.field_6283 = yaw;
		this.rider.field_6241 = yaw;
		// Look along the eased facing, at the target's distance.
		class_243 lookAt = this.rider.method_33571().method_1019(
			class_243.method_1030(pitch, yaw).method_1021(Math.max(1.0, delta.method_1033())));
		this.rider.method_5988().method_6230(lookAt.field_1352, lookAt.field_1351, lookAt.field_1350, 60.0F, 90.0F);

		class_12123 spear = this.rider.method_6047().method_58694(class_9334.field_63632);
		if (spear == null) return;

		// This compares squared distances: 24 * 24 = 576.
		if (this.rider.method_5858(this.target) <= READY_RANGE * READY_RANGE) {
			this.rider.method_19540(true);
			if (!this.rider.method_6115()) {
				// Start charging; release once the spear's charge time is reached.
				this.rider.method_6019(class_1268.field_5808);
			} else if (this.rider.method_6048() >= spear.method_75228()) {
				this.rider.method_6021();
			}
		} else {
			// Out of range: drop the charge and the attacking pose.
			this.rider.method_6021();
			this.rider.method_19540(false);
		}
	}
}
