/*
 * Drives a flying mob through three phases kept in shared fields. When validTarget rejects the
 * current target, it idles in a loop around an anchor point. With a valid target it orbits,
 * accumulating angular travel, then charges straight at the target and afterwards counts down a
 * recovery. method_5958 picks the phase on each call and writes flightTarget. The inner
 * ChargeMoveControl reads flightTarget, charging and chargeTicks to steer velocity, and diverts to
 * an escape point when its probes find the way blocked. method_5773 tests for contact during a
 * charge using the centre before and after super.method_5773, and attaches an equipped rider once.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1335;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7924;

/**
 * Targets nearby players, circles them and builds speed while diving, then recovers
 * after every charge.
 */
public final class ChargingPhantomEntity extends class_1593 {
	/**
	 * Point the move control steers toward; ChargeMoveControl does nothing while it is still null.
	 */
	private class_243 flightTarget;
	/**
	 * Position captured when idling starts; cleared whenever a valid target exists, so the next
	 * idle loop centres on wherever the mob then is.
	 */
	private class_243 idleAnchor;
	private boolean charging;
	private int chargeTicks;
	private int recoveryTicks;
	/**
	 * Set once a rider is attached or method_5782 is already true; written under
	 * charge_rider_created so a reload does not add a second rider.
	 */
	private boolean riderCreated;

	/**
	 * Entity the current orbit parameters were rolled for; any different entity triggers
	 * beginOrbit.
	 */
	private class_1309 orbitTarget;
	private int orbitTicks;
	private double orbitRadius;
	private double orbitHeight;
	private int orbitDirection;
	/**
	 * Bearing around the target on the previous orbit tick, in radians, used to measure how far
	 * the mob has circled.
	 */
	private double lastOrbitAngle;
	/**
	 * Signed angular travel in orbitDirection, kept at zero or above, so circling backwards
	 * cancels progress instead of adding to it.
	 */
	private double orbitTravel;

	public ChargingPhantomEntity(class_1299<? extends class_1593> type, class_1937 world) {
		super(type, world);
		field_6194 = ChargingPhantomRules.EXPERIENCE;
		field_6207 = new ChargeMoveControl();
	}

	/**
	 * The last attribute uses SIZE_MULTIPLIER, the same value method_5749 reapplies to loaded mobs
	 * still carrying 2.0.
	 */
	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
			.method_26868(class_5134.field_23716, 100.0)
			.method_26868(class_5134.field_23724, 12.0)
			.method_26868(class_5134.field_23725, 20.0)
			.method_26868(class_5134.field_23721, 12.0)
			.method_26868(class_5134.field_23717, 64.0)
			.method_26868(class_5134.field_47760, ChargingPhantomRules.SIZE_MULTIPLIER);
	}

	@Override
	protected void method_5959() {
		field_6185.method_6277(1, new class_1400<>(this, class_1657.class, 10, true, false, null));
	}

	@Override
	public class_1309 method_5642() {
		return null;
	}

	/**
	 * Null yields false before any call on target; the distance check compares method_5858 with
	 * 96*96 = 9216.
	 */
	private boolean validTarget(class_1309 target) {
		return target != null
			&& target.method_5805()
			&& !target.method_7325()
			&& (!(target instanceof class_1657 player) || !player.method_68878())
			&& !method_5722(target)
			&& !method_5626(target)
			&& method_5858(target) <= 96.0 * 96.0;
	}

	@Override
	protected void method_5958(class_3218 world) {
		super.method_5958(world);
		class_1309 target = method_5968();
		// Without a usable target the state resets and the mob circles idleAnchor on a 7-block
		// radius, 2 above it; recoveryTicks still counts down so a cooldown does not freeze while
		// idle.
		if (!validTarget(target)) {
			method_5980(null);
			charging = false;
			orbitTarget = null;
			if (recoveryTicks > 0) {
				recoveryTicks--;
			}
			if (idleAnchor == null) {
				idleAnchor = method_73189();
			}
			// Adding method_5628() * 13 offsets the phase so separate mobs do not trace their
			// circles in step; at 0.025 radians per tick one lap takes about 251 ticks.
			double angle = (field_6012 + method_5628() * 13) * 0.025;
			flightTarget = idleAnchor.method_1031(Math.cos(angle) * 7.0, 2.0, Math.sin(angle) * 7.0);
			return;
		}

		idleAnchor = null;
		// Compared by reference, so switching to another entity rerolls radius, height and
		// direction and zeroes orbitTravel.
		if (orbitTarget != target) beginOrbit(target);
		if (charging) {
			chargeTicks++;
			flightTarget = new class_243(target.method_23317(), target.method_23323(0.5), target.method_23321());
			// A charge ends after 100 ticks, or when field_5976 or field_5992 is set, going
			// straight into recovery.
			if (chargeTicks >= 100 || field_5976 || field_5992) beginRecovery();
			return;
		}

		if (recoveryTicks > 0) recoveryTicks--;
		orbitTicks++;
		double angle = Math.atan2(method_23321() - target.method_23321(), method_23317() - target.method_23317());
		// Wrapping the difference through atan2 of sin and cos keeps step within (-π, π], so
		// crossing the ±π seam is a small step, e.g. from 3.1 to -3.1 gives about +0.083.
		double step = Math.atan2(Math.sin(angle - lastOrbitAngle), Math.cos(angle - lastOrbitAngle));
		double distance = Math.hypot(method_23317() - target.method_23317(), method_23321() - target.method_23321());
		// Travel only counts between 0.65 and 1.5 times orbitRadius horizontally; with a radius of
		// 16 that is 10.4 to 24 blocks.
		if (distance >= orbitRadius * 0.65 && distance <= orbitRadius * 1.5) {
			orbitTravel = Math.max(0.0, orbitTravel + step * orbitDirection);
		}
		lastOrbitAngle = angle;
		// Aiming 0.55 radians ahead in orbitDirection makes the mob chase a point that keeps
		// moving round the circle.
		double ahead = angle + orbitDirection * 0.55;
		// Height is orbitHeight above the target, capped at 3 below method_31600 of method_73183.
		flightTarget = new class_243(
			target.method_23317() + Math.cos(ahead) * orbitRadius,
			Math.min(method_73183().method_31600() - 3, target.method_23318() + orbitHeight),
			target.method_23321() + Math.sin(ahead) * orbitRadius
		);
		// Passes the height above the target and method_6057 as the visibility flag.
		if (ChargingPhantomRules.readyToDive(
			orbitTicks, recoveryTicks, orbitTravel, method_23318() - target.method_23318(), method_6057(target)
		)) beginCharge(target);
	}

	/**
	 * Radius 12.8 to 17.6, height 7 to 10 and a random direction; lastOrbitAngle is seeded with
	 * the current bearing so the first step is near zero rather than a jump from a stale angle.
	 */
	private void beginOrbit(class_1309 target) {
		orbitTarget = target;
		charging = false;
		orbitTicks = 0;
		orbitTravel = 0.0;
		orbitRadius = ChargingPhantomRules.orbitRadius(field_5974.method_43048(7));
		orbitHeight = 7 + field_5974.method_43048(4);
		orbitDirection = field_5974.method_43056() ? 1 : -1;
		lastOrbitAngle = Math.atan2(method_23321() - target.method_23321(), method_23317() - target.method_23317());
	}

	private void beginCharge(class_1309 target) {
		charging = true;
		chargeTicks = 0;
		flightTarget = new class_243(target.method_23317(), target.method_23323(0.5), target.method_23321());
		// Pitch falls between 0.95 and 1.05.
		method_5783(class_3417.field_15238, 1.5F, 0.95F + field_5974.method_43057() * 0.1F);
	}

	/**
	 * Recovery lasts 60 to 80 ticks; re-running beginOrbit resets orbitTicks and orbitTravel, so
	 * the next dive also needs 60 fresh orbit ticks.
	 */
	private void beginRecovery() {
		charging = false;
		chargeTicks = 0;
		recoveryTicks = ChargingPhantomRules.recoveryTicks(field_5974.method_43048(21));
		if (validTarget(method_5968())) beginOrbit(method_5968());
	}

	@Override
	public void method_5773() {
		// Sampled before super.method_5773 moves the mob, so the contact test covers this tick's
		// whole path, not only its end.
		class_243 before = method_73189().method_1031(0, method_17682() / 2.0F, 0);
		super.method_5773();
		if (!(method_73183() instanceof class_3218 world) || !method_5805() || method_31481()) return;
		if (!riderCreated) createRider(world);

		class_1309 target = method_5968();
		// Contact only counts while charging, with a valid target that method_6057 accepts, and
		// not when method_5987 is true.
		if (method_5987() || !charging || !validTarget(target) || !method_6057(target)) return;
		class_243 after = method_73189().method_1031(0, method_17682() / 2.0F, 0);
		// A hit calls beginRecovery at once, so a single charge lands at most one hit.
		if (ChargingPhantomRules.touches(before, after, target.method_5829(), method_17681(), method_17682())) {
			method_6121(world, target);
			if (!method_5701()) world.method_20290(1039, method_24515(), 0);
			beginRecovery();
		}
	}

	@Override
	public boolean method_6121(class_3218 world, class_1297 target) {
		// Returns false without damage for targets that are not class_1309 or that validTarget
		// rejects.
		if (!(target instanceof class_1309 living) || !validTarget(living)) return false;
		class_1282 source = new class_1282(method_48923().method_48812(this).method_48793(), this) { @Override public boolean method_5514() { return false; } };
		// Amount comes from ChargingPhantomRules.damage on world.method_8407; method_6114 runs
		// only when the hit is reported.
		boolean hit = living.method_64397(world, source, ChargingPhantomRules.damage(world.method_8407()));
		if (hit) method_6114(target);
		return hit;
	}

	private void createRider(class_3218 world) {
		if (method_5782()) {
			riderCreated = true;
			return;
		}
		// A roll under 60 of 100 picks field_6051, so about 60% of riders use it and 40% use
		// field_6071.
		class_1642 rider = (ChargingPhantomRules.zombieRider(field_5974.method_43048(100))
			? class_1299.field_6051
			: class_1299.field_6071).method_5883(world, class_3730.field_16460);
		// A null spawn leaves riderCreated false, so the next tick tries again.
		if (rider == null) return;
		rider.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), 0);
		rider.method_5943(world, world.method_8404(method_24515()), class_3730.field_16460, new class_1642.class_1644(false, false));
		rider.method_7217(false);
		rider.method_5952(false);
		class_1324 health = rider.method_5996(class_5134.field_23716);
		health.method_6203();
		health.method_6192(60.0);
		rider.method_6033(60.0F);
		class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
		class_1799 spear = new class_1799(class_1802.field_63389);
		spear.method_7978(enchantments.method_46747(class_1893.field_9118), 4);
		rider.method_5673(class_1304.field_6173, spear);

		class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
		class_1792[] armor = {class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285};
		// Each of the four armour pieces gets field_9111 at its own rolled level of 1 to 5.
		for (int i = 0; i < slots.length; i++) {
			class_1799 stack = new class_1799(armor[i]);
			stack.method_7978(enchantments.method_46747(class_1893.field_9111), 1 + field_5974.method_43048(5));
			rider.method_5673(slots[i], stack);
		}
		// riderCreated is set only when both method_5873 and method_8649 succeed; otherwise the
		// rider gets method_5848 and method_31472, and the flag stays false, so a new rider is
		// built next tick.
		if (rider.method_5873(this, true, false) && world.method_8649(rider)) riderCreated = true;
		else {
			rider.method_5848();
			rider.method_31472();
		}
	}

	@Override
	protected int method_6110(class_3218 world) {
		return ChargingPhantomRules.EXPERIENCE;
	}

	@Override
	protected void method_5652(class_11372 view) {
		super.method_5652(view);
		view.method_71472("charge_rider_created", riderCreated);
		view.method_71465("charge_recovery", recoveryTicks);
	}

	@Override
	protected void method_5749(class_11368 view) {
		super.method_5749(view);
		class_1324 scale = method_5996(class_5134.field_47760);
		// A loaded value of 2.0 is moved to SIZE_MULTIPLIER; the tolerance avoids exact
		// floating-point equality.
		if (Math.abs(scale.method_6201() - 2.0) < 0.000001) scale.method_6192(ChargingPhantomRules.SIZE_MULTIPLIER);
		riderCreated = view.method_71433("charge_rider_created", false);
		// Clamped to 0–80, the range beginRecovery can produce; charging is always cleared, so a
		// reloaded mob restarts from orbit.
		recoveryTicks = class_3532.method_15340(view.method_71424("charge_recovery", 0), 0, 80);
		charging = false;
	}

	/**
	 * Installed by the constructor; each method_6240 call either steers toward a temporary escape
	 * point or blends velocity toward flightTarget.
	 */
	private final class ChargeMoveControl extends class_1335 {
		/**
		 * Speed before SPEED_MULTIPLIER, eased a little each tick so acceleration is gradual.
		 */
		private float targetSpeed = 0.1F;
		private class_243 avoidancePoint;
		private class_243 lastProgressPosition;
		private int avoidanceTicks;
		private int stalledTicks;
		private int nextProbeAge;

		/**
		 * Sweeps the box, grown by 0.04 and joined with each passenger's box, along offset in
		 * steps of at most 0.3 blocks; an offset of length 1 is tested at 4 points, and one
		 * failure of method_52569 or method_76793 blocks the path.
		 */
		private boolean clearPath(class_243 offset) {
			class_238 box = method_5829().method_1011(0.04);
			for (class_1297 passenger : method_5685()) box = box.method_991(passenger.method_5829().method_1011(0.04));
			int steps = Math.max(1, (int) Math.ceil(offset.method_1033() / 0.3));
			for (int i = 1; i <= steps; i++) {
				class_243 delta = offset.method_1021(i / (double) steps);
				class_238 probe = box.method_997(delta);
				if (!method_73183().method_52569(ChargingPhantomEntity.this, probe)
					|| !method_73183().method_76793(ChargingPhantomEntity.this, probe)) return false;
			}
			return true;
		}

		private boolean avoidObstacle() {
			if (lastProgressPosition == null) lastProgressPosition = method_73189();
			// Moving less than 0.2 blocks (0.04 squared) since lastProgressPosition counts as a
			// stalled tick; real progress resets both the count and the reference point.
			if (method_5707(lastProgressPosition) < 0.04) stalledTicks++;
			else {
				stalledTicks = 0;
				lastProgressPosition = method_73189();
			}
			class_243 wanted = flightTarget.method_1020(method_73189());

			if (avoidancePoint != null) {
				class_243 toAvoidance = avoidancePoint.method_1020(method_73189());
				// The escape point is dropped when its 32 ticks run out, it lies within 0.6
				// blocks, the mob has stalled 12 ticks, or the next 0.8 blocks toward it are
				// blocked.
				if (--avoidanceTicks <= 0 || toAvoidance.method_1027() < 0.36 || stalledTicks >= 12
					|| !clearPath(toAvoidance.method_1029().method_1021(Math.min(0.8, toAvoidance.method_1033())))) {
					avoidancePoint = null;
				}
			}

			// Probes run at most every 4 ticks; ahead looks along the wanted direction for at
			// least 2 blocks or three ticks of current speed, capped at the remaining distance.
			if (avoidancePoint == null && field_6012 >= nextProbeAge) {
				nextProbeAge = field_6012 + 4;
				class_243 ahead = wanted.method_1029().method_1021(Math.min(wanted.method_1033(), Math.max(2.0, method_18798().method_1033() * 3.0)));
				class_243 momentum = method_18798().method_1021(2.0);
				if (field_5976 || field_5992 || stalledTicks >= 12 || !clearPath(ahead) || !clearPath(momentum)) {
					// A null result means nothing is clear, and normal steering continues.
					class_243 escape = ChargingPhantomRules.escapeOffset(wanted, this::clearPath);
					if (escape != null) {
						avoidancePoint = method_73189().method_1019(escape);
						avoidanceTicks = 32;
						stalledTicks = 0;
						lastProgressPosition = method_73189();
						// Needing to dodge turns a charge into recovery.
						if (charging) beginRecovery();
					}
				}
			}
			if (avoidancePoint == null) return false;

			class_243 offset = avoidancePoint.method_1020(method_73189());
			// Speed toward the point is half the remaining distance, capped at 0.65 (2 blocks away
			// gives 0.65), blended 45% into velocity; yaw turns at most 12 degrees per tick.
			class_243 desired = offset.method_1029().method_1021(Math.min(0.65, offset.method_1033() * 0.5));
			method_18799(method_18798().method_35590(desired, 0.45));
			if (offset.method_37268() > 1.0E-6) {
				method_36456(class_3532.method_15388(method_36454(), (float) Math.toDegrees(Math.atan2(offset.field_1350, offset.field_1352)) - 90.0F, 12.0F));
			}
			field_6283 = method_36454();
			method_36457((float) Math.toDegrees(Math.atan2(offset.field_1351, offset.method_37267())));
			// Normal steering resumes from 0.35 once the escape point is dropped.
			targetSpeed = 0.35F;
			return true;
		}

		ChargeMoveControl() { super(ChargingPhantomEntity.this); }

		@Override
		public void method_6240() {
			if (flightTarget == null) return;
			if (avoidObstacle()) return;
			double dx = flightTarget.field_1352 - method_23317();
			double dy = flightTarget.field_1351 - method_23318();
			double dz = flightTarget.field_1350 - method_23321();
			double horizontal = Math.sqrt(dx * dx + dz * dz);
			// Straight above or below the aim point, only vertical speed is steered: 0.2 of the
			// gap, capped at ±0.65.
			if (horizontal < 1.0E-5) {
				method_18799(method_18798().method_35590(new class_243(0.0, class_3532.method_15350(dy * 0.2, -0.65, 0.65), 0.0), 0.3));
				return;
			}
			// Horizontal parts shrink as the climb grows relative to horizontal distance, never
			// below 0.05; dy 5 over horizontal 10 gives 1 − 3.5/10 = 0.65.
			double factor = Math.max(0.05, 1.0 - Math.abs(dy * 0.7) / horizontal);
			dx *= factor;
			dz *= factor;
			horizontal = Math.sqrt(dx * dx + dz * dz);
			double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
			float oldYaw = method_36454();
			float desiredYaw = (float) (class_3532.method_15349(dz, dx) * 180.0 / Math.PI);
			// Turns at most 7 degrees per tick while charging and 5 otherwise, working on yaw
			// shifted by 90 and shifted back.
			method_36456(class_3532.method_15388(
				class_3532.method_15393(method_36454() + 90.0F), class_3532.method_15393(desiredYaw), charging ? 7 : 5
			) - 90.0F);
			field_6283 = method_36454();
			float maximum = ChargingPhantomRules.flightSpeed(charging, chargeTicks);
			// During a charge, a turn of over 6 degrees pulls targetSpeed toward 0.55, so sharp
			// turns cost speed; otherwise it approaches flightSpeed by 0.045 per tick when
			// charging or 0.025 when not.
			if (charging && class_3532.method_15356(oldYaw, method_36454()) > 6.0F) targetSpeed = class_3532.method_15348(targetSpeed, 0.55F, 0.025F);
			else targetSpeed = class_3532.method_15348(targetSpeed, maximum, charging ? 0.045F : 0.025F);
			float pitch = (float) (class_3532.method_15349(dy, horizontal) * 180.0 / Math.PI);
			method_36457(pitch);
			double yawRadians = Math.toRadians(method_36454() + 90.0F);
			// Each axis is weighted by its share of the remaining path and scaled by
			// SPEED_MULTIPLIER; velocity then moves 20% of the way toward this each tick.
			class_243 desired = new class_243(
				targetSpeed * Math.cos(yawRadians) * Math.abs(dx / length),
				targetSpeed * Math.sin(Math.toRadians(pitch)) * Math.abs(dy / length),
				targetSpeed * Math.sin(yawRadians) * Math.abs(dz / length)
			).method_1021(ChargingPhantomRules.SPEED_MULTIPLIER);
			method_18799(method_18798().method_1019(desired.method_1020(method_18798()).method_1021(0.2)));
		}
	}
}
