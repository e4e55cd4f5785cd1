/*
 * Flies a boss through three phases held in a B2PhantomRules.Cycle: bombing from a hover point
 * over the target, reloading while circling wide, and ramming once health drops below half or the
 * reload limit is reached. Each server AI tick, method_5958 advances the cycle, spawns or replaces
 * the mounted payload, and writes flightTarget. The inner ChargeMoveControl reads flightTarget,
 * charging and cycle.phase to set velocity and rotation. method_5773 tests for a ram hit after
 * movement, and the save and load methods persist the cycle counters so a reloaded entity resumes
 * its phase.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1335;
import net.minecraft.class_1400;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Stateful, load-safe B-2 bomb, recharge, and attrition-ramming cycle. */
public final class B2PhantomEntity extends class_1593 {
	/**
	 * Shared by the AI tick and ChargeMoveControl; the steering branch the move control takes
	 * depends on cycle.phase.
	 */
	private final B2PhantomRules.Cycle cycle = new B2PhantomRules.Cycle();
	/**
	 * Written by method_5958 and steered toward by ChargeMoveControl; while it is null the move
	 * control does nothing.
	 */
	private class_243 flightTarget;
	/**
	 * Set to the current position on the first tick without a valid target and cleared once one
	 * returns, so the idle circle keeps one center.
	 */
	private class_243 idleAnchor;
	/**
	 * True only between beginCharge and beginRecovery; it is not saved and is reset to false on
	 * load.
	 */
	private boolean charging;
	private int chargeTicks;
	/**
	 * Counts down to zero before another charge may begin; beginRecovery sets it to 40–60.
	 */
	private int recoveryTicks;
	/** Whether the first payload has been spawned. */
	private boolean riderCreated;
	/**
	 * Remembers the last target so a switch can be detected, which resets the drop timer and
	 * rerolls orbitHeight and orbitDirection.
	 */
	private class_1309 orbitTarget;
	private double orbitHeight = 2.5D;
	/**
	 * Either 1 or -1; it picks which way the orbit points lead around the target.
	 */
	private int orbitDirection = 1;

	/**
	 * Returns null when no live payload is mounted, which callers treat as the bomb being gone.
	 */
	private class_1548 payload() {
		for (class_1297 passenger : method_5685()) {
			if (passenger instanceof class_1548 creeper && creeper.method_5805())
				return creeper;
		}
		return null;
	}

	public B2PhantomEntity(class_1299<? extends class_1593> type, class_1937 world) {
		super(type, world);
		field_6194 = B2PhantomRules.EXPERIENCE;
		// Replaces the default move control so all flight goes through ChargeMoveControl.
		field_6207 = new ChargeMoveControl();
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918().method_26868(class_5134.field_23716, 40.0D)
				.method_26868(class_5134.field_23724, 8.0D).method_26868(class_5134.field_23725, 8.0D)
				.method_26868(class_5134.field_23721, 8.0D).method_26868(class_5134.field_23717, 64.0D)
				.method_26868(class_5134.field_47760, 1.8D);
	}

	@Override
	protected void method_5959() {
		// Only target selection; all movement comes from the move control.
		field_6185.method_6277(1, new class_1400<>(this, class_1657.class, 10, true,
				false, null));
	}

	@Override
	public class_1309 method_5642() {
		// The mounted payload never steers.
		return null;
	}

	/**
	 * Compares squared distance against 96 * 96 = 9216, so no square root is needed.
	 */
	private boolean validTarget(class_1309 target) {
		return target != null && target.method_5805() && !target.method_7325()
				&& (!(target instanceof class_1657 player) || !player.method_68878())
				&& !method_5722(target) && !method_5626(target)
				&& method_5858(target) <= 96.0D * 96.0D;
	}

	@Override
	protected void method_5958(class_3218 level) {
		// Order matters: the health check runs first, so a drop below half switches to RAM before
		// any payload is spawned this tick.
		super.method_5958(level);
		cycle.checkHealth(method_6032(), method_6063());
		// Spawn the first payload once, and start a reload when the mounted one is gone.
		if (!riderCreated && cycle.phase != B2PhantomRules.Phase.RAM)
			riderCreated = createRider(level);
		// The riderCreated guard keeps this from firing before the first payload exists;
		// payloadGone then starts a reload, or RAM after MAX_RELOADS.
		if (riderCreated && cycle.phase == B2PhantomRules.Phase.BOMB && payload() == null)
			cycle.payloadGone();
		// If spawning fails, reloaded is skipped and tickReload keeps returning true, so the spawn
		// is retried every tick.
		if (cycle.tickReload() && createRider(level)) {
			cycle.reloaded();
		}

		class_1309 target = method_5968();
		if (!validTarget(target)) {
			// Losing the target resets the drop aim and any charge, but the recovery countdown
			// keeps running.
			cycle.dropTicks = 0;
			method_5980(null);
			charging = false;
			orbitTarget = null;
			if (recoveryTicks > 0)
				recoveryTicks--;
			// Without a target, circle around the point where it was lost.
			if (idleAnchor == null)
				idleAnchor = method_73189();
			// The angle grows by 0.025 rad per tick, so a full circle of radius 7 takes about 251
			// ticks; the entity id term shifts each bomber's starting angle.
			double angle = (field_6012 + method_5628() * 13) * 0.025D;
			flightTarget = idleAnchor.method_1031(Math.cos(angle) * 7.0D, 2.0D, Math.sin(angle) * 7.0D);
			return;
		}
		idleAnchor = null;

		// A new target rerolls orbitHeight into [2, 3) and the orbit direction.
		if (orbitTarget != target) {
			orbitTarget = target;
			cycle.dropTicks = 0;
			orbitHeight = 2.0D + field_5974.method_43058();
			orbitDirection = field_5974.method_43056() ? 1 : -1;
			charging = false;
		}

		// While charging, the bomber aims at the target's mid-height for at most 100 ticks, or
		// until field_5976 or field_5992 is set, and then recovers.
		if (cycle.phase == B2PhantomRules.Phase.RAM) {
			if (charging) {
				chargeTicks++;
				flightTarget = new class_243(target.method_23317(), target.method_23323(0.5D), target.method_23321());
				if (chargeTicks >= 100 || field_5976 || field_5992)
					beginRecovery();
			} else {
				if (recoveryTicks > 0)
					recoveryTicks--;
				circle(target);
				// A charge starts only once recovery has reached zero and method_6057(target)
				// holds.
				if (recoveryTicks == 0 && method_6057(target))
					beginCharge(target);
			}
			return;
		}

		charging = false;
		// BOMB hovers 8 above at radius 2.5 and RELOAD 16 above at radius 14; the height is capped
		// 3 below method_31600 of the level.
		double targetHeight = cycle.phase == B2PhantomRules.Phase.BOMB ? 8.0D : 16.0D;
		double radius = cycle.phase == B2PhantomRules.Phase.BOMB ? 2.5D : 14.0D;
		// Takes the current bearing from the target and adds 0.55 rad in orbitDirection. For
		// example, due east with direction 1 in BOMB gives an offset of about (2.13, 8, 1.31).
		double angle = Math
				.atan2(method_23321() - target.method_23321(), method_23317() - target.method_23317())
				+ orbitDirection * 0.55D;
		flightTarget = new class_243(target.method_23317() + Math.cos(angle) * radius,
				Math.min(level.method_31600() - 3, target.method_23318() + targetHeight), target.method_23321()
						+ Math.sin(angle) * radius);
		if (cycle.phase == B2PhantomRules.Phase.BOMB) {
			double dx = method_23317() - target.method_23317();
			double dz = method_23321() - target.method_23321();
			// A drop needs the bomber within 5 blocks horizontally, 4–12 above and method_6057
			// true, held for DROP_DELAY consecutive ticks.
			boolean zone = B2PhantomRules.dropZone(dx * dx + dz * dz, method_23318() - target.method_23318())
					&& method_6057(target);
			if (cycle.aim(zone))
				dropPayload();
		}
	}

	/**
	 * Same leading orbit as the other phases, but with radius 4, a 0.6 rad lead and the rolled
	 * orbitHeight.
	 */
	private void circle(class_1309 target) {
		double angle = Math
				.atan2(method_23321() - target.method_23321(), method_23317() - target.method_23317())
				+ orbitDirection * 0.6D;
		flightTarget = new class_243(target.method_23317() + Math.cos(angle) * 4.0D,
				Math.min(method_73183().method_31600() - 3, target.method_23318() + orbitHeight), target.method_23321()
						+ Math.sin(angle) * 4.0D);
	}

	private void beginCharge(class_1309 target) {
		charging = true;
		chargeTicks = 0;
		flightTarget = new class_243(target.method_23317(), target.method_23323(0.5D), target.method_23321());
		// The pitch varies between 0.95 and 1.05.
		method_5783(class_3417.field_15238, 1.5F,
				0.95F + field_5974.method_43057() * 0.1F);
	}

	private void beginRecovery() {
		charging = false;
		chargeTicks = 0;
		// A roll of 0–20 gives 40–60 ticks, the same bound method_5749 clamps to.
		recoveryTicks = B2PhantomRules.recoveryTicks(field_5974.method_43048(21));
		orbitHeight = 2.0D + field_5974.method_43058();
	}

	@Override
	public void method_5773() {
		// Captures the center before the super tick so the swept test covers the whole segment
		// moved this tick.
		class_243 before = method_73189().method_1031(0.0D, method_17682() / 2.0F, 0.0D);
		super.method_5773();
		// Swept ram collision so a fast charge cannot pass through the target; the charge
		// ends after one hit.
		if (method_73183() instanceof class_3218 level && method_5805() && !method_31481()) {
			class_1309 target = method_5968();
			if (!method_5987() && charging && validTarget(target) && method_6057(target)
					&& ChargingPhantomRules.touches(before, method_73189()
							.method_1031(0.0D, method_17682() / 2.0F, 0.0D), target.method_5829(),
					method_17681(), method_17682())) {
				method_6121(level, target);
				if (!method_5701())
					level.method_20290(1039, method_24515(), 0);
				// Ending the charge here limits each charge to one hit.
				beginRecovery();
			}
		}
	}

	@Override
	public boolean method_6121(class_3218 level, class_1297 target) {
		// Rejects non-class_1309 entities and invalid targets, so ram damage obeys the same rules
		// as targeting.
		if (!(target instanceof class_1309 living) || !validTarget(living))
			return false;
		class_1282 source = new class_1282(method_48923().method_48812(this).method_48793(),
				this) {
			@Override
			public boolean method_5514() {
				return false;
			}
		};
		boolean hit =
				living.method_64397(level, source, B2PhantomRules.damage(level.method_8407()));
		// method_6114 runs only when the damage was applied.
		if (hit)
			method_6114(target);
		return hit;
	}

	private boolean createRider(class_3218 level) {
		// If anything is already mounted, this counts as success only when it is a live payload,
		// so another passenger blocks spawning.
		if (method_5782())
			return payload() != null;
		class_1548 rider = class_1299.field_6046.method_5883(level, class_3730.field_16460);
		if (rider == null)
			return false;
		rider.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), 0.0F);
		rider.method_5943(level, level.method_8404(method_24515()),
				class_3730.field_16460, null);
		rider.method_5780(B2BombAccess.TAG);
		rider.method_5977(true);
		// Roll once whether this payload is charged; rain without thunder raises the odds.
		((B2BombAccess) rider).divinity$setBombCharged(B2PhantomRules.charged(level.method_8419(),
				level.method_8546(), field_5974.method_43048(100)));
		if (rider.method_5873(this, true, false) && level.method_8649(rider))
			return true;
		// When mounting or adding to the world fails, the rider is dismounted and discarded and
		// false is returned, so the caller retries next tick.
		rider.method_5848();
		rider.method_31472();
		return false;
	}

	private void dropPayload() {
		class_1548 bomb = payload();
		if (bomb != null) {
			bomb.method_5848();
			// Places the bomb so its top sits 0.15 below the bomber's feet.
			bomb.method_5808(method_23317(), method_23318() - bomb.method_17682() - 0.15D, method_23321(),
					method_36454(), 0.0F);
			bomb.method_5977(false);
			bomb.field_6017 = 0.0D;
			// Gives a fixed downward push of 0.25 per tick.
			bomb.method_18800(0.0D, -0.25D, 0.0D);
			bomb.method_7004();
		}
		// Runs even when no payload was found, so the reload always starts.
		cycle.payloadGone();
	}

	@Override
	protected int method_6110(class_3218 level) {
		return B2PhantomRules.EXPERIENCE;
	}

	@Override
	protected void method_5652(class_11372 output) {
		super.method_5652(output);
		output.method_71472("b2_initialized", riderCreated);
		output.method_71469("b2_phase", cycle.phase.name());
		output.method_71465("b2_reloads", cycle.reloads);
		output.method_71465("b2_reload_ticks", cycle.reloadTicks);
		output.method_71465("b2_drop_ticks", cycle.dropTicks);
		output.method_71465("b2_recovery", recoveryTicks);
	}

	@Override
	protected void method_5749(class_11368 input) {
		super.method_5749(input);
		riderCreated = input.method_71433("b2_initialized", false);
		try {
			// An unknown or corrupt phase name falls back to BOMB.
			cycle.phase = B2PhantomRules.Phase
					.valueOf(input.method_71428("b2_phase", "BOMB"));
		} catch (IllegalArgumentException ignored) {
			cycle.phase = B2PhantomRules.Phase.BOMB;
		}
		// Clamps every counter into its valid range: reloads 0–9, reload ticks 0–120, drop ticks
		// 0–20 and recovery 0–60.
		cycle.reloads = class_3532.method_15340(input.method_71424("b2_reloads", 0), 0, B2PhantomRules.MAX_RELOADS);
		cycle.reloadTicks =
				class_3532.method_15340(input.method_71424("b2_reload_ticks", 0), 0, B2PhantomRules.RELOAD_TICKS);
		cycle.dropTicks = class_3532.method_15340(input.method_71424("b2_drop_ticks", 0), 0, B2PhantomRules.DROP_DELAY);
		recoveryTicks = class_3532.method_15340(input.method_71424("b2_recovery", 0), 0, 60);
		charging = false;
	}

	/**
	 * method_6240 checks in order: no flightTarget, then obstacle avoidance, then following a
	 * valid target while not charging, and otherwise steering straight at flightTarget.
	 */
	private final class ChargeMoveControl extends class_1335 {
		private float targetSpeed = 0.1F;
		private class_243 avoidancePoint;
		private class_243 lastProgressPosition;
		private int avoidanceTicks;
		private int stalledTicks;
		private int nextProbeAge;

		private boolean clearPath(class_243 offset) {
			// The box is grown by 0.04 and merged with each passenger's box, so the mounted
			// payload counts toward clearance.
			class_238 box = method_5829().method_1011(0.04D);
			for (class_1297 passenger : method_5685())
				box = box.method_991(passenger.method_5829().method_1011(0.04D));
			// Probe steps are at most 0.3 apart; for example, an offset of length 2.0 gives 7
			// steps of about 0.286. The path fails if any step fails either world check.
			int steps = Math.max(1, (int) Math.ceil(offset.method_1033() / 0.3D));
			for (int i = 1; i <= steps; i++) {
				class_243 delta = offset.method_1021(i / (double) steps);
				class_238 probe = box.method_997(delta);
				// Move the box along the offset in small steps and check each one.
				if (!method_73183().method_52569(B2PhantomEntity.this, probe)
						|| !method_73183().method_76793(B2PhantomEntity.this, probe))
					return false;
			}
			return true;
		}

		private boolean avoidObstacle() {
			if (lastProgressPosition == null)
				lastProgressPosition = method_73189();
			// A move of less than 0.2 blocks (0.04 squared) since the last progress point counts
			// as a stalled tick; 12 of them force an escape.
			if (method_5707(lastProgressPosition) < 0.04D)
				stalledTicks++;
			else {
				stalledTicks = 0;
				lastProgressPosition = method_73189();
			}
			class_243 wanted = flightTarget.method_1020(method_73189());
			if (avoidancePoint != null) {
				class_243 offset = avoidancePoint.method_1020(method_73189());
				// The avoidance point is dropped after 32 ticks, within 0.6 blocks (0.36 squared),
				// when the bomber is stalled, or when the next 0.8 blocks toward it are blocked.
				if (--avoidanceTicks <= 0 || offset.method_1027() < 0.36D
						|| stalledTicks >= 12 || !clearPath(offset.method_1029().method_1021(
								Math.min(0.8D, offset.method_1033()))))
					avoidancePoint = null;
			}
			if (avoidancePoint == null && field_6012 >= nextProbeAge) {
				nextProbeAge = field_6012 + 4;
				// Every 4 ticks, probe the requested path and the current momentum.
				class_243 ahead = wanted.method_1029().method_1021(Math.min(wanted.method_1033(),
						Math.max(2.0D, method_18798().method_1033() * 3.0D)));
				class_243 momentum = method_18798().method_1021(2.0D);
				if (field_5976 || field_5992 || stalledTicks >= 12
						|| !clearPath(ahead) || !clearPath(momentum)) {
					class_243 escape = ChargingPhantomRules.escapeOffset(wanted, this::clearPath);
					// Steering only diverts if escapeOffset returns a point; entering avoidance
					// also cancels a charge through beginRecovery.
					if (escape != null) {
						avoidancePoint = method_73189().method_1019(escape);
						avoidanceTicks = 32;
						stalledTicks = 0;
						lastProgressPosition = method_73189();
						if (charging)
							beginRecovery();
					}
				}
			}
			if (avoidancePoint == null)
				return false;
			class_243 offset = avoidancePoint.method_1020(method_73189());
			class_243 desired = offset.method_1029()
					.method_1021(Math.min(0.4513888888888889D, offset.method_1033() * 0.5D));
			// Velocity moves 45% toward the desired vector each tick, and yaw turns at most 12°
			// per tick.
			method_18799(method_18798().method_35590(desired, 0.45D));
			if (offset.method_37268() > 1.0E-6D) {
				method_36456(class_3532.method_15388(method_36454(), (float) Math.toDegrees(
						Math.atan2(offset.field_1350, offset.field_1352)) - 90.0F, 12.0F));
			}
			field_6283 = method_36454();
			method_36457((float) Math.toDegrees(Math.atan2(offset.field_1351, offset.method_37267())));
			// Returning true skips all other steering; targetSpeed restarts from 0.35 once direct
			// steering resumes.
			targetSpeed = 0.35F;
			return true;
		}

		ChargeMoveControl() {
			super(B2PhantomEntity.this);
		}

		@Override
		public void method_6240() {
			if (B2PhantomEntity.this.flightTarget == null)
				return;
			// Obstacle avoidance takes over from every other steering behavior.
			if (avoidObstacle())
				return;
			if (!charging && validTarget(method_5968())) {
				class_1309 target = method_5968();
				class_243 desired;
				if (cycle.phase == B2PhantomRules.Phase.BOMB) {
					// Close in on the hover point above the target, with a capped speed.
					class_243 delta = flightTarget.method_1020(method_73189());
					// Moves a quarter of the way per tick, capped at 2.4; for example, 4 blocks
					// away gives 1.0, and 20 away gives 5, capped to 2.4.
					desired = delta.method_1021(0.25D);
					if (desired.method_1033() > 2.4D)
						desired = desired.method_1029().method_1021(2.4D);
				} else {
					// This branch also covers RAM while not charging, with radius 4.
					double radius = cycle.phase == B2PhantomRules.Phase.RELOAD
							? B2PhantomRules.RELOAD_RADIUS : 4.0D;
					class_243 radial = new class_243(method_23317() - target.method_23317(), 0.0D,
							method_23321() - target.method_23321());
					double distance = radial.method_1033();
					radial = distance < 0.00001D ? new class_243(1.0D, 0.0D, 0.0D) // SAFETY: degenerate overlap has no orbital axis.
							: radial.method_1021(1.0D / distance);
					// The tangent (-z, x) times 0.8 × direction, plus a radial push of (radius −
					// distance) × 0.8 clamped to ±1.2, plus climb of dy × 0.4 clamped to ±0.6, all
					// doubled. At distance 10 in RELOAD, the push is 3.2, clamped to 1.2 outward.
					desired = new class_243(-radial.field_1350, 0.0D, radial.field_1352)
							.method_1021(orbitDirection * 0.8D)
							.method_1019(radial.method_1021(class_3532.method_15350((radius - distance) * 0.8D, -1.2D, 1.2D)))
							.method_1031(0.0D, class_3532.method_15350((flightTarget.field_1351 - method_23318()) * 0.4D,
									-0.6D, 0.6D), 0.0D)
							.method_1021(2.0D);
					if (cycle.phase == B2PhantomRules.Phase.RELOAD)
						desired = desired.method_1021(B2PhantomRules.RELOAD_SPEED_FACTOR);
				}
				// Velocity blends 35% toward the desired vector, and yaw follows the actual
				// velocity at up to 24° per tick.
				method_18799(method_18798().method_35590(desired, 0.35D));
				class_243 actual = method_18798();
				method_36456(class_3532.method_15388(method_36454(), (float) Math.toDegrees(
						Math.atan2(actual.field_1350, actual.field_1352)) - 90.0F, 24.0F));
				field_6283 = method_36454();
				method_36457((float) Math.toDegrees(Math.atan2(actual.field_1351, actual.method_37267())));
				return;
			}
			// Direct steering serves the charge and the idle circle.
			double dx = flightTarget.field_1352 - method_23317();
			double dy = flightTarget.field_1351 - method_23318();
			double dz = flightTarget.field_1350 - method_23321();
			double horizontal = Math.sqrt(dx * dx + dz * dz);

			if (horizontal < 0.00001D) {
				// When the target lies straight above or below, only vertical speed is set: dy ×
				// 0.2, clamped to ±0.65.
				method_18799(method_18798().method_35590(
						new class_243(0.0D, class_3532.method_15350(dy * 0.2D, -0.65D, 0.65D), 0.0D), 0.3D));
			} else {
				// Trade horizontal speed for climb when the height difference is large.
				double factor = Math.max(0.05D, 1.0D - Math.abs(dy * 0.7D) / horizontal);
				// The factor is 1 − |0.7·dy|/horizontal, with a floor of 0.05; for example, dy 5
				// and horizontal 10 give 0.65 of the horizontal speed.
				dx *= factor;
				dz *= factor;
				horizontal = Math.sqrt(dx * dx + dz * dz);
				double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
				// Yaw turns at most 7° per tick while charging and 5° otherwise.
				float oldYaw = method_36454();
				float desiredYaw = (float) (class_3532.method_15349(dz, dx) * 180.0D / Math.PI);
				method_36456(class_3532.method_15388(class_3532.method_15393(method_36454() + 90.0F),
						class_3532.method_15393(desiredYaw), charging ? 7 : 5) - 90.0F);
				field_6283 = method_36454();
				float maximum = 1.8F;
				// A sharp turn while charging eases speed toward 0.55 by 0.025 per tick. Otherwise
				// speed climbs toward 1.8 in steps of 0.005·1.8/speed: 0.09 at 0.1 and 0.005 at
				// 1.8.
				if (charging && class_3532.method_15356(oldYaw, method_36454()) > 6.0F) {
					targetSpeed = class_3532.method_15348(targetSpeed, 0.55F, 0.025F);
				} else {
					targetSpeed = class_3532.method_15348(targetSpeed, maximum,
							0.005F * (maximum / Math.max(0.1F, targetSpeed)));
				}
				float pitch = (float) (class_3532.method_15349(dy, horizontal) * 180.0D / Math.PI);
				method_36457(pitch);
				double yawRadians = Math.toRadians(method_36454() + 90.0F);
				// Each axis is scaled by its share of the distance and then by SPEED_MULTIPLIER;
				// the velocity then closes 20% of the gap per tick.
				class_243 desired = new class_243(targetSpeed * Math.cos(yawRadians) * Math.abs(dx / length),
						targetSpeed * Math.sin(Math.toRadians(pitch))
								* Math.abs(dy / length),
						targetSpeed * Math.sin(yawRadians) * Math.abs(dz / length))
						.method_1021(B2PhantomRules.SPEED_MULTIPLIER);
				// Ease the velocity toward the desired one.
				method_18799(method_18798().method_1019(desired.method_1020(method_18798()).method_1021(0.2D)));
			}
		}
	}
}
