/*
 * Drives one projectile of a caster's barrage in six kinds that share a single tick loop. A caller
 * first runs configure to set the owner, kind, position and aim, then may add a choreography or a
 * reaim target. On the server the entity counts down a synced wait while easing into formation. It
 * then flies along its direction, sweeping each tick's segment for blocks and living targets and
 * reacting by kind: it bursts, shatters, pierces, bounces or falls spent. Clients only interpolate
 * and keep a short trail, reading kind and wait from tracked data; the other state is kept through
 * save and load.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.particle.DivinityParticles;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_10583;
import net.minecraft.class_10584;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8046;
import net.minecraft.class_8110;

public final class CelestialBarrageEntity extends class_1297 implements class_8046 {
	/**
	 * Kind codes stored in KIND; any other value falls to the default branch of lifetime, speed,
	 * damageKey and the damage switch.
	 */
	public static final int HAIL = 0, SWORD = 1, WIND = 2, TRIDENT = 3, SPIKE = 4, METEOR = 5;
	/**
	 * Synced to clients so that kind() and waiting() work on both sides; WAIT counts the ticks
	 * left before flight.
	 */
	private static final class_2940<Integer> KIND = class_2945.method_12791(CelestialBarrageEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> WAIT = class_2945.method_12791(CelestialBarrageEntity.class, class_2943.field_13327);
	/**
	 * Resolved through getOwner each tick; if it stays null the entity is discarded on its next
	 * server tick.
	 */
	private class_10583<class_1309> owner;
	private class_243 direction = class_243.field_1353;
	private int flightTicks;
	/**
	 * Set by enableReaim; it allows up to three re-aims, at flight ticks 6, 12 and 18, and
	 * reaimCount feeds aimCount.
	 */
	private class_10583<class_1309> reaimTarget;
	private class_243 secondAim;
	private boolean reaimUsed;
	private int reaimCount;
	/**
	 * Set once a trident strikes an entity or a block; a spent trident stops steering and dealing
	 * damage and sinks under a downward pull.
	 */
	private boolean spent;
	/**
	 * Profile selector for motionScale; 0, or any value other than 1 or 2, means full speed.
	 */
	private int motion;
	private int initialWait = 20;
	/**
	 * Formation easing path; a non-null ringOpen marks the dream variant, which also changes
	 * speed, damage and block behaviour.
	 */
	private class_243 formationStart, formationEnd, ringOpen;
	/**
	 * Client-only positions, newest first, capped at 12 entries.
	 */
	private final ArrayDeque<class_243> trail = new ArrayDeque<>();
	/**
	 * UUIDs a meteor has already damaged on its current leg, so each target is hit once per
	 * bounce.
	 */
	private final Set<UUID> crossed = new HashSet<>();
	private final class_10584 interpolator = new class_10584(this, 2);

	public void enableReaim(class_1309 target) {
		this.reaimTarget = class_10583.method_73299(target);
	}

	public boolean hasReaimed() {
		return reaimUsed;
	}

	public int aimCount() {
		// For example, after two re-aims this returns 3.
		return 1 + reaimCount;
	}

	private boolean dreamSword() {
		return kind() == SWORD && ringOpen != null;
	}

	private double flightSpeed() {
		// A dream sword flies at 1.2 times the base sword speed, about 1.125 blocks per tick.
		return speed(kind()) * (dreamSword() ? 1.2D : 1.0D);
	}

	/**
	 * Waits 40 ticks with the ramp-in motion: for the first 20 ticks it eases out toward opened,
	 * and for the next 20 it smoothsteps to the final spot.
	 */
	public void setDreamChoreography(class_243 start, class_243 opened) {
		this.setChoreography(40, 1, start);
		this.ringOpen = opened;
	}

	/**
	 * Call after configure: formationEnd captures the current position as the final spot before
	 * the entity is moved to start. WAIT is overwritten by delay even when start is null.
	 */
	public void setChoreography(int delay, int motion, class_243 start) {
		this.field_6011.method_12778(WAIT, delay);
		this.initialWait = delay;
		this.motion = motion;
		this.formationStart = start;
		this.formationEnd = this.method_73189();
		if (start != null)
			this.method_33574(start);
	}

	/**
	 * Motion 1 ramps from 0.08 to 1 over 10 ticks, so tick 5 gives 0.5. Motion 2 slows to a stop
	 * at tick 15, holds until tick 25, then regains full speed by tick 40, so tick 30 gives about
	 * 0.33.
	 */
	public static double motionScale(int motion, int tick) {
		if (motion == 1)
			return Math.min(1D, Math.max(.08D, tick / 10D));
		if (motion == 2)
			if (tick <= 15)
				return Math.max(0D, 1D - tick / 15D);
			else if (tick <= 25)
				return 0D;
			else
				return Math.min(1D, (tick - 25) / 15D);
		return 1D;
	}

	public List<class_243> trail() {
		// Returns an immutable snapshot, so callers cannot change the deque.
		return List.copyOf(this.trail);
	}

	/**
	 * Maximum flight ticks, counted only after the wait ends.
	 */
	public static int lifetime(int kind) {
		return switch (kind) {
			case SWORD -> 80;
			case SPIKE -> 75;
			case METEOR -> 100;
			case WIND -> 35;
			case TRIDENT -> 60;
			default -> 50;
		};
	}

	/**
	 * Blocks per tick at a motion scale of 1.
	 */
	public static double speed(int kind) {
		return switch (kind) {
			case HAIL -> 1.60D;
			case WIND -> 1.575D;
			case SWORD -> 0.9375D;
			case TRIDENT -> 1.15D;
			case SPIKE -> 1.35D;
			case METEOR -> .85D;
			default -> 1.05D;
		};
	}

	public CelestialBarrageEntity(class_1299<? extends CelestialBarrageEntity> type, class_1937 world) {
		super(type, world);
		this.method_5875(true);
	}

	@Override
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		// Rejects all incoming damage.
		return false;
	}

	@Override
	public class_10584 method_66233() {
		return this.interpolator;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		// The default of 20 matches initialWait's initial value.
		builder.method_56912(KIND, 0);
		builder.method_56912(WAIT, 20);
	}

	public int kind() {
		return this.field_6011.method_12789(KIND);
	}

	public int waiting() {
		return this.field_6011.method_12789(WAIT);
	}

	public class_243 fixedDirection() {
		return this.direction;
	}

	public class_1309 getOwner() {
		return class_10583.method_73301(this.owner, this.method_73183());
	}

	/**
	 * The direction is the unit vector from position toward aim, and yaw and pitch are derived
	 * from it. Wind skips the wait and flies on its next tick.
	 */
	public void configure(class_1309 caster, int kind, class_243 position, class_243 aim) {
		this.owner = class_10583.method_73299(caster);
		this.field_6011.method_12778(KIND, kind);
		this.field_6011.method_12778(WAIT, kind == WIND ? 0 : 20);
		this.method_33574(position);
		this.direction = aim.method_1020(position).method_1029();
		// Yaw is atan2(z, x) minus 90 degrees, so a direction of (0, 0, 1) gives 0; pitch is the
		// negated elevation angle.
		this.method_36456((float) Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90F);
		this.method_36457((float) -Math.toDegrees(Math.atan2(direction.field_1351, direction.method_37267())));
	}

	public static class_5321<class_8110> damageKey(int kind) {
		return class_5321.method_29179(class_7924.field_42534, PelnonorSDivinity.id(switch (kind) {
			case HAIL -> "celestial_hail";
			case SWORD -> "cloud_sword";
			case WIND -> "celestial_wind";
			case TRIDENT -> "cloud_trident";
			case SPIKE -> "cloud_spike";
			case METEOR -> "cloud_meteor";
			default -> "celestial_wind";
		}));
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// The client branch only interpolates and records the trail, and returns before any game
		// logic runs.
		if (this.method_73183().method_8608()) {
			this.interpolator.method_66271();
			// Only flying spikes and meteors record a trail, and only on even ticks.
			if (this.waiting() == 0 && (this.kind() == SPIKE || this.kind() == METEOR) && this.field_6012 % 2 == 0) {
				this.trail.addFirst(this.method_73189());
				while (this.trail.size() > 12)
					this.trail.removeLast();
			}
			return;
		}
		class_3218 world = (class_3218) this.method_73183();
		class_1309 caster = this.getOwner();
		// Checked before the wait branch, so losing the owner also cancels an entity still in
		// formation.
		if (caster == null || !caster.method_5805()) {
			this.method_31472();
			return;
		}

		if (this.waiting() > 0) {
			// The decrement happens first, so elapsed starts at 1: with a wait of 20, the first
			// tick gives t = 0.05.
			this.field_6011.method_12778(WAIT, this.waiting() - 1);
			if (this.formationStart != null) {
				// Ease into formation; the dream ring first opens outward, then closes on the final spot
				int elapsed = this.initialWait - this.waiting();
				// Ease-out 1 - (1 - t)^2: t = 0.5 covers 0.75 of the path.
				double t = Math.min(1D, elapsed / 20D);
				if (this.ringOpen == null)
					this.method_33574(this.formationStart.method_35590(this.formationEnd, 1D - (1D - t) * (1D - t)));
				else if (elapsed <= 20)
					this.method_33574(this.formationStart.method_35590(this.ringOpen, 1D - (1D - t) * (1D - t)));
				else {
					// Second dream phase with smoothstep: elapsed 30 gives t = 0.5 and an eased
					// value of 0.5.
					t = Math.min(1D, (elapsed - 20) / 20D);
					this.method_33574(this.ringOpen.method_35590(this.formationEnd, t * t * (3D - 2D * t)));
				}
			}
			// Only entities whose id is a multiple of 8 draw the circle, once every 12 ticks.
			if (this.field_6012 % 12 == 0 && this.method_5628() % 8 == 0)
				magicCircle(world);
			return;
		}

		// flightTicks is 1 on the first flight tick, so the launch sound plays exactly once.
		if (++flightTicks == 1 && kind() == TRIDENT)
			tridentSound(world, class_3417.field_15001.comp_349());

		class_1309 combatTarget = caster instanceof CelestialPhantomEntity boss ? boss.method_5968() : null;
		// Far means more than 48 blocks from the caster and, when the caster is a phantom with a
		// target, from that target too.
		boolean far = this.method_73189().method_1025(caster.method_73189()) > 48D * 48D && (combatTarget == null || this.method_73189().method_1025(combatTarget.method_73189()) > 48D * 48D);
		// Far is only checked after tick 8, so projectiles launched at a distance get a short
		// grace period.
		if (this.method_23318() < world.method_31607() - 8 || (flightTicks > 8 && far) || flightTicks > lifetime(this.kind())) {
			this.method_31472();
			return;
		}
		// Fires at ticks 6, 12 and 18. If the target is gone or no longer valid, secondAim becomes
		// null and steering stops.
		if (reaimTarget != null && reaimCount < 3 && flightTicks == (reaimCount + 1) * 6) {
			reaimUsed = true;
			reaimCount++;
			class_1309 fresh = class_10583.method_73301(reaimTarget, world);
			secondAim = fresh != null && valid(fresh, caster) ? fresh.method_5829().method_1005().method_1020(this.method_73189()).method_1029() : null;
		}
		// Each reaim window blends with weight 1/(6 - flightTicks % 6), rising from 1/6 at tick 6
		// to 1 at tick 11, so the heading lands exactly on secondAim at ticks 11, 17 and 23. A spent
		// trident is no longer steered.
		if (secondAim != null && !spent && flightTicks >= 6 && flightTicks <= 23)
			direction = direction.method_35590(secondAim, 1D / (6 - flightTicks % 6)).method_1029();
		if (spent) {
			// This is later multiplied by the full speed, so the net drop is 0.05 blocks per tick
			// each tick, damped by 0.99.
			direction = direction.method_1031(0, -.05D / speed(this.kind()), 0).method_1021(.99D);
		}

		class_243 from = this.method_73189();
		// A spent trident ignores the motion profile.
		class_243 to = from.method_1019(direction.method_1021(flightSpeed() * (spent ? 1D : motionScale(this.motion, this.flightTicks))));
		// Non-dream swords and spikes skip the block trace and pass through terrain.
		class_3965 block = (this.kind() == SWORD && this.ringOpen == null) || this.kind() == SPIKE ? null : world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
		boolean blocked = block != null && block.method_17783() != class_239.class_240.field_1333;
		if (blocked)
			to = block.method_17784();
		class_243 end = to;
		// Coarse search around the swept segment, padded by 0.55 for swords, 0.18 for hail and
		// 0.45 for the rest.
		List<class_1309> victims = world.method_8390(class_1309.class, new class_238(from, to).method_1014(this.kind() == SWORD ? .55D : this.kind() == HAIL ? .18D : .45D), e -> valid(e, caster));
		// Nearest to the segment start first, so single-hit kinds strike the first target in their
		// path.
		victims.sort(Comparator.comparingDouble(e -> e.method_5829().method_1005().method_1025(from)));
		for (class_1309 target : victims) {
			if (spent || (this.kind() == METEOR && crossed.contains(target.method_5667())))
				continue;
			class_238 box = target.method_5829().method_1014(this.kind() == SWORD ? .5D : this.kind() == HAIL ? .18D : .4D);
			// Exact test: a hit needs the segment to start inside the padded box or to cross it.
			if (!box.method_1006(from) && box.method_992(from, end).isEmpty())
				continue;
			// Wind deals no direct damage: it moves to the contact point, bursts, and is
			// discarded.
			if (this.kind() == WIND) {
				this.method_33574(box.method_992(from, end).orElse(from));
				windBurst(world, caster);
				this.method_31472();
				return;
			}
			// The projectile is the direct source and the caster is the attacker.
			class_1282 source = new class_1282(world.method_30349().method_30530(class_7924.field_42534).method_46747(damageKey(this.kind())), this, caster);
			// Base damage plus a fraction of target.method_6063(). For example, a trident against
			// a value of 40 deals 20 + 2 = 22.
			float damage = switch (this.kind()) {
				case HAIL -> 4F + target.method_6063() * .01F;
				case TRIDENT -> 20F + target.method_6063() * .05F;
				case SPIKE -> 7F + target.method_6063() * .02F;
				case METEOR -> (this.ringOpen != null ? 5F : 12F) + target.method_6063() * .02F;
				default -> (this.dreamSword() ? .75F : 2F) + target.method_6063() * .01F;
			};
			// Recorded before damage is applied, so a rejected hit still counts for this leg.
			if (this.kind() == METEOR)
				crossed.add(target.method_5667());
			// The hail effects last 60 ticks and are applied only when the damage call returns
			// true.
			if (target.method_64397(world, source, damage) && this.kind() == HAIL) {
				target.method_37222(new class_1293(class_1294.field_5909, 60, 3), caster);
				target.method_37222(new class_1293(class_1294.field_5901, 60, 2), caster);
			}
			// A trident stops at its first target, recoils at 0.2 of its heading and turns spent;
			// swords and meteors keep going through every victim.
			if (this.kind() == TRIDENT) {
				tridentSound(world, class_3417.field_15213);
				this.method_33574(box.method_992(from, end).orElse(from));
				direction = direction.method_1021(-.2D);
				spent = true;
				this.method_5875(false);
				return;
			} else if (this.kind() == HAIL || this.kind() == SPIKE) {
				this.method_33574(box.method_992(from, end).orElse(from));
				impact(world);
				this.method_31472();
				return;
			}
		}
		// Moves to the end of the segment, which is clipped when a block was hit.
		this.method_33574(to);
		if (blocked)
			if (this.kind() == METEOR || (this.kind() == SWORD && this.ringOpen != null)) {
				// Reflect off the struck face
				class_243 normal = class_243.method_24954(block.method_17780().method_62675());
				// Reflects as d - 2(d·n)n: heading (1, 0, 0) against a face with normal (-1, 0, 0)
				// becomes (-1, 0, 0). The 0.02 offset keeps the next trace from starting inside
				// the block.
				direction = direction.method_1020(normal.method_1021(2D * direction.method_1026(normal)));
				this.method_33574(to.method_1019(normal.method_1021(.02D)));
				// Clearing these lets the meteor strike the same targets again on the new leg, and
				// stops earlier steering from pulling it back; a later re-aim tick can still set a
				// new secondAim.
				crossed.clear();
				secondAim = null;
			} else if (this.kind() == TRIDENT) {
				if (!spent)
					tridentSound(world, class_3417.field_15104);
				spent = true;
				this.method_5875(false);
				direction = class_243.field_1353;
				this.method_33574(to.method_1019(class_243.method_24954(block.method_17780().method_62675()).method_1021(.02D)));
			} else {
				if (this.kind() == WIND)
					windBurst(world, caster);
				else
					impact(world);
				this.method_31472();
			}
		// A stuck trident has a zero direction, so its last orientation is kept.
		if (direction.method_1027() > 1.0E-7D) {
			this.method_36456((float) Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90F);
			this.method_36457((float) -Math.toDegrees(Math.atan2(direction.field_1351, direction.method_37267())));
		}
	}

	private void tridentSound(class_3218 world, class_3414 sound) {
		// A null player argument means the sound is not excluded for anyone; volume 0.22, pitch
		// 1.05.
		world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), sound, class_3419.field_15251, .22F, 1.05F);
	}

	private boolean valid(class_1309 e, class_1309 caster) {
		// Excludes the caster, cloud crystal targets, any celestial phantom, entities failing the
		// method_5805, method_7325 or caster.method_5722 checks, and players for whom method_68878
		// holds.
		return e != caster && e.method_5805() && !e.method_7325() && !(e instanceof CloudCrystalTargetEntity) && !(e instanceof CelestialPhantomEntity) && !caster.method_5722(e) && !(e instanceof class_1657 player && player.method_68878());
	}

	private void magicCircle(class_3218 world) {
		// Uses a reference axis that is not nearly parallel to the direction, so the cross
		// products stay non-degenerate.
		class_243 up = Math.abs(direction.field_1351) > .9D ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
		class_243 first = direction.method_1036(up).method_1029();
		class_243 second = direction.method_1036(first);
		// Four points 0.8 blocks out in the plane perpendicular to the direction; only the first
		// is yellow.
		for (int i = 0; i < 4; i++) {
			double angle = i * Math.PI / 2D;
			class_243 point = this.method_73189().method_1019(first.method_1021(Math.cos(angle) * .8D)).method_1019(second.method_1021(Math.sin(angle) * .8D));
			world.method_65096(i % 4 == 0 ? DivinityParticles.YELLOW_STAR : DivinityParticles.WHITE_STAR, point.field_1352, point.field_1351, point.field_1350, 1, 0, 0, 0, 0);
		}
	}

	private void impact(class_3218 world) {
		world.method_65096(DivinityParticles.SKY_STAR, this.method_23317(), this.method_23318(), this.method_23321(), 8, .2D, .2D, .2D, .05D);
	}

	private void windBurst(class_3218 world, class_1309 caster) {
		world.method_65096(class_2398.field_49139, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0, 0, 0, 0);
		// The box search is narrowed by the squared-distance test to a sphere of radius 5.
		for (class_1309 e : world.method_8390(class_1309.class, this.method_5829().method_1014(5D), v -> valid(v, caster))) {
			if (e.method_5858(this) > 25D)
				continue;
			class_243 push = e.method_73189().method_1020(this.method_73189()).method_1029().method_1021(1.3D);
			// Adds a horizontal push of 1.3 away from the burst and caps the horizontal speed at
			// 1.6.
			class_243 horizontal = e.method_18798().method_1031(push.field_1352, 0, push.field_1350).method_18805(1D, 0D, 1D);
			if (horizontal.method_1033() > 1.6D)
				horizontal = horizontal.method_1029().method_1021(1.6D);
			// Upward speed is at least 0.85: a vertical speed of -0.5 becomes 0.85, while 1.5
			// stays 1.5 because the existing value is kept when it is higher.
			e.method_18800(horizontal.field_1352, Math.max(e.method_18798().field_1351, Math.min(1.15D, Math.max(.85D, e.method_18798().field_1351 + .85D))), horizontal.field_1350);
			e.field_64356 = true;
			// Players also receive a packet built from them over their connection, so their client
			// applies the new velocity.
			if (e instanceof class_3222 player)
				player.field_13987.method_14364(new class_2743(player));
		}
	}

	@Override
	protected void method_5652(class_11372 output) {
		output.method_71465("reaim_count", reaimCount);
		output.method_71472("reaim_used", reaimUsed);
		if (reaimTarget != null)
			reaimTarget.method_66259(output, "reaim_target");
		if (secondAim != null)
			output.method_71468("second_aim", class_243.field_38277, secondAim);
		if (ringOpen != null)
			output.method_71468("ring_open", class_243.field_38277, ringOpen);
		output.method_71465("motion", motion);
		output.method_71465("initial_wait", initialWait);
		if (formationStart != null) {
			output.method_71468("formation_start", class_243.field_38277, formationStart);
			// formationEnd is only written together with formationStart.
			output.method_71468("formation_end", class_243.field_38277, formationEnd);
		}
		output.method_71472("spent", spent);
		output.method_71465("kind", this.kind());
		output.method_71465("wait", this.waiting());
		output.method_71465("flight", flightTicks);
		output.method_71468("direction", class_243.field_38277, direction);
		if (this.owner != null)
			this.owner.method_66259(output, "owner");
	}

	@Override
	protected void method_5749(class_11368 input) {
		this.reaimCount = input.method_71424("reaim_count", 0);
		this.reaimUsed = input.method_71433("reaim_used", false);
		this.reaimTarget = class_10583.method_66262(input, "reaim_target");
		this.secondAim = input.method_71426("second_aim", class_243.field_38277).orElse(null);
		this.ringOpen = input.method_71426("ring_open", class_243.field_38277).orElse(null);
		this.motion = input.method_71424("motion", 0);
		this.initialWait = input.method_71424("initial_wait", 20);
		this.formationStart = input.method_71426("formation_start", class_243.field_38277).orElse(null);
		this.formationEnd = input.method_71426("formation_end", class_243.field_38277).orElse(this.method_73189());
		this.spent = input.method_71433("spent", false);
		this.method_5875(!spent);
		this.field_6011.method_12778(KIND, input.method_71424("kind", 0));
		this.field_6011.method_12778(WAIT, input.method_71424("wait", 20));
		this.flightTicks = input.method_71424("flight", 0);
		this.direction = input.method_71426("direction", class_243.field_38277).orElse(class_243.field_1353);
		this.owner = class_10583.method_66262(input, "owner");
	}

	@Override
	public class_1297 method_24921() {
		// Reports the caster as the owner, or null if it cannot be resolved.
		return getOwner();
	}
}
