/*
 * Runs a spike entity that orbits a holder while held, then flies once launched. On the server,
 * each flight tick is split into four quarter sub-steps, and each sub-step steers and then moves.
 * Charged spikes home through SeekingSpikeRules.HomingMotion and spread across targets by counting
 * what the caster's other charged spikes chase; after each hit they pause 12 ticks, then return to
 * the victim. Uncharged spikes steer toward whatever sits best on the caster's aim ray and are
 * discarded on their first hit. Synced data lets clients place held spikes, and clients
 * interpolate and record a trail.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.enchantment.GoheiEnchantments;
import com.pelnonor.divinity.skill.SeekingSpikeRules;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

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
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8046;
import net.minecraft.class_8110;

import org.joml.Vector3d;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/** A spike that hovers around its holder until launched, then flies and seeks targets. */
public final class SeekingSpikeEntity extends class_1297 implements class_8046 {
	/**
	 * Damage type key, resolved from the registry in moveStep to build the damage source for each
	 * hit.
	 */
	public static final class_5321<class_8110> DAMAGE = class_5321.method_29179(
		class_7924.field_42534, PelnonorSDivinity.id("weeping_spike"));
	/**
	 * Synced held flag; clients read it to decide between following the holder and interpolating
	 * flight.
	 */
	private static final class_2940<Boolean> HELD = class_2945.method_12791(SeekingSpikeEntity.class, class_2943.field_13323);
	/**
	 * Synced entity id of the holder, defaulting to -1; when the id resolves to no entity, the
	 * hover methods fall back to the spike's own position.
	 */
	private static final class_2940<Integer> HOLDER = class_2945.method_12791(SeekingSpikeEntity.class, class_2943.field_13327);
	/** Hover offset relative to the holder. */
	private static final class_2940<Vector3fc> OFFSET = class_2945.method_12791(SeekingSpikeEntity.class, class_2943.field_42237);
	/** Damage level passed to the spike damage formula, clamped to 0..10. */
	private int malice;

	/**
	 * Clamping keeps the value in 0..10, so setMalice(14) stores 10 and setMalice(-3) stores 0.
	 */
	public void setMalice(int malice) {
		this.malice = Math.clamp(malice, 0, 10);
	}

	/**
	 * Exposes the same interpolator that the client tick steps or resets.
	 */
	public class_10584 method_66233() {
		return interpolator;
	}

	/** The recent flight path, newest first. Empty while held. */
	public List<TrailFrame> trail() {
		// Returns a snapshot copy, so callers cannot alter the deque the client tick maintains.
		return List.copyOf(trail);
	}
	public SeekingSpikeEntity(class_1299<? extends SeekingSpikeEntity> type, class_1937 level) { super(type, level); this.method_5875(true); }
	/**
	 * flightTicks counts ticks since launch and is checked against the lifetime. owner is resolved
	 * lazily by getOwner. charged selects the homing or aim-ray steering and the launch speed.
	 */
	private int flightTicks; private class_10583<class_1309> owner; private boolean charged;
	/** Aim ray taken from the caster at launch, used by uncharged spikes to pick targets. */
	private class_243 aimOrigin = class_243.field_1353;
	/**
	 * Stays zero unless launchContinuous ran, which makes seekContinuous return at once.
	 */
	private class_243 aimDirection = class_243.field_1353;
	/**
	 * UUIDs already struck; uncharged spikes treat these as invalid and damage each UUID at most
	 * once.
	 */
	private final SeekingSpikeRules.HitHistory hitTargets = new SeekingSpikeRules.HitHistory();
	/** Flight tick before which no new target scan runs. */
	private int nextSearch;
	/**
	 * Flight tick until which a charged spike only coasts and hits nothing; it is set 12 ticks
	 * past each hit.
	 */
	private int returnAfter;
	/**
	 * Last surviving victim of a charged spike; while it stays valid, seek chases it regardless of
	 * range or sight, and moveStep lets only it be hit.
	 */
	private UUID lastVictim;
	/**
	 * Current steering target; it is not saved, so it is re-acquired after a load.
	 */
	private class_1309 target;
	/** Client-side position interpolation. */
	private final class_10584 interpolator = new class_10584(this, 2);
	private final SeekingSpikeRules.HomingMotion homing = new SeekingSpikeRules.HomingMotion();
	/** Newest-first flight path, sampled on the client. */
	private final ArrayDeque<TrailFrame> trail = new ArrayDeque<TrailFrame>();

	/**
	 * One trail sample: the position plus the facing angles at that tick.
	 */
	public record TrailFrame(class_243 position, float yaw, float pitch) {}

	/**
	 * Sets the owner, the launch mode and the synced held flag; call this before launch, since
	 * charged decides the speed.
	 */
	public void configure(class_1309 owner, boolean charged, boolean held) {
		this.owner = class_10583.method_73299(owner);
		this.charged = charged;
		this.field_6011.method_12778(HELD, held);
	}

	/**
	 * Resolves the stored owner reference against the current level; the server tick discards the
	 * spike when this yields null.
	 */
	public class_1309 getOwner() {
		return class_10583.method_73301(this.owner, this.method_73183());
	}

	/**
	 * Stores the holder id and a float copy of the offset in synced data, then snaps to the hover
	 * spot with zero velocity.
	 */
	public void hoverAt(class_1309 host, class_243 offset) {
		this.field_6011.method_12778(HOLDER, host.method_5628());
		this.field_6011.method_12778(OFFSET, new Vector3f((float) offset.field_1352, (float) offset.field_1351, (float) offset.field_1350));
		this.method_33574(this.hoverPosition(1.0F));
		this.method_18799(class_243.field_1353);
	}

	/**
	 * The per-spike offset comes from SeekingSpikeRules.hoverOffset, fed with the UUID and the
	 * level tick counter plus partialTicks minus one, so spikes drift independently; it is added
	 * to the holder's interpolated position.
	 */
	public class_243 hoverPosition(float partialTicks) {
		class_1297 host = this.method_73183().method_8469(this.field_6011.method_12789(HOLDER));
		if (host == null) return this.method_73189();
		Vector3fc offset = this.field_6011.method_12789(OFFSET);
		Vector3d hoverOffset = SeekingSpikeRules.hoverOffset(
			this.method_5667(), offset.x(), offset.y(), offset.z(),
			this.method_73183().method_75260() + partialTicks - 1.0F);
		return host.method_30950(partialTicks).method_1031(hoverOffset.x, hoverOffset.y, hoverOffset.z);
	}

	/** The holder's position raised by the hover offset's height. */
	public class_243 hoverCenter(float partialTicks) {
		class_1297 host = this.method_73183().method_8469(this.field_6011.method_12789(HOLDER));
		return host == null ? this.method_73189()
			: host.method_30950(partialTicks).method_1031(0.0, this.field_6011.method_12789(OFFSET).y(), 0.0);
	}

	public boolean held() { return this.field_6011.method_12789(HELD); }

	/**
	 * A held spike first snaps to its hover spot so flight starts where clients drew it. Speed is
	 * 0.495 per tick when charged and 1.62 otherwise, and flightTicks restarts at zero.
	 */
	public void launch(class_243 direction) {
		if (this.held()) this.method_33574(this.hoverPosition(1.0F));
		this.field_6011.method_12778(HELD, false); this.flightTicks = 0;
		this.method_18799(direction.method_1029().method_1021(this.charged ? 0.495 : 1.62));
		this.updateFacing();
		// Launch sound, at most once every 2 ticks per caster.
		if (this.method_73183() instanceof class_3218 world) {
			class_1309 caster = this.getOwner();
			long now = world.method_75260();
			// The default of Long.MIN_VALUE / 2 makes the first difference huge but positive,
			// whereas Long.MIN_VALUE would overflow negative and block the sound. A null caster
			// always plays and records nothing.
			if (caster == null
				|| now - LAST_LAUNCH_SOUND.getOrDefault(caster, Long.MIN_VALUE / 2) >= 2L) {
				world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
					class_3417.field_47195, class_3419.field_15248, 0.28F, 1.35F);
				if (caster != null) LAST_LAUNCH_SOUND.put(caster, now);
			}
		}
	}

	/** Last launch-sound time per caster (weak keys, so casters are not kept alive). */
	private static final Map<class_1309, Long> LAST_LAUNCH_SOUND = new WeakHashMap<>();

	/** Plays a block sound at the impact point. */
	private void impactSound(class_3218 world, class_243 at) {
		// Uses the place sound of a fixed block's default state.
		class_3414 sound = class_2246.field_10540.method_9564().method_26231().method_10595();
		world.method_43128(null, at.field_1352, at.field_1351, at.field_1350, sound,
			class_3419.field_15248, 0.65F, 0.9F);
	}

	/** Launches an uncharged spike along the caster's look ray and turns it at the best-aimed
	 *  target right away, if there is one. */
	public void launchContinuous(class_1309 caster) {
		this.aimOrigin = caster.method_33571();
		this.aimDirection = caster.method_5828(1.0F).method_1029();
		class_3218 level = (class_3218) this.method_73183();
		// Aim at the block the look ray hits, or at the ray's far end on a miss.
		class_3965 hit = level.method_17742(new class_3959(
			this.aimOrigin, this.aimOrigin.method_1019(this.aimDirection.method_1021(96.0)),
			class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
		// On a miss, the far end of the 96-block ray serves as the aim point.
		class_243 aimPoint = hit.method_17783() == class_239.class_240.field_1333
			? this.aimOrigin.method_1019(this.aimDirection.method_1021(96.0))
			: hit.method_17784();
		// Launching from the spike's own position toward the aim point lets spikes spawned away
		// from the caster converge on the spot the caster looks at.
		this.launch(aimPoint.method_1020(this.method_73189()));
		// Pick the best-aimed target now and head straight at it.
		this.seekContinuous(level, caster, 0.0);
		if (this.target != null) {
			this.method_18799(this.target.method_5829().method_1005().method_1020(this.method_73189())
				.method_1029().method_1021(1.62));
			this.updateFacing();
		}
	}

	/**
	 * Lower scores rank first, and infinity excludes the entity. A ray hit at 48 blocks scores
	 * 48/96 = 0.5. A cone entity at 48 with alignment 0.99 scores 2 + 1 + 0.5 = 3.5. Ray hits stay
	 * at or below 1, so they always win; the cone is 15°, about 0.966 alignment.
	 */
	private double aimScore(class_1309 entity) {
		class_243 to = entity.method_5829().method_1005().method_1020(this.aimOrigin);
		double distance = to.method_1033(); double along = to.method_1026(this.aimDirection);
		if (distance < 1.0E-6 || distance > 96.0 || along <= 0.0) return Double.POSITIVE_INFINITY;
		// Entities the aim ray passes through rank ahead of anything merely inside the cone.
		if (entity.method_5829().method_1014(0.15).method_992(this.aimOrigin,
			this.aimOrigin.method_1019(this.aimDirection.method_1021(96.0))).isPresent()) {
			return distance / 96.0;
		}
		double alignment = along / distance;
		return alignment >= Math.cos(Math.toRadians(15.0))
			? 2.0 + (1.0 - alignment) * 100.0 + distance / 96.0 : Double.POSITIVE_INFINITY;
	}

	/** Steering for uncharged spikes: pick a target near the aim ray and turn toward it under
	 *  a turn-rate cap; with no target, keep the current velocity. */
	private void seekContinuous(class_3218 level, class_1309 caster, double deltaTicks) {
		// A near-zero aim direction means no aim ray was set.
		if (this.aimDirection.method_1027() < 0.5) return;
		// The target is dropped when it is invalid, hidden from the spike or beyond 96 blocks. A
		// failed scan waits four flight ticks before the next one. Candidates must be seen both by
		// the spike and by the caster.
		if (this.target == null || !this.valid(this.target, caster) || !this.visible(level, this.target) || this.method_5858(this.target) > 96.0 * 96.0) {
			this.target = null; if (this.flightTicks < this.nextSearch) return; this.nextSearch = this.flightTicks + 4;
			this.target = level.method_18467(class_1309.class, new class_238(this.aimOrigin, this.aimOrigin).method_1014(96.0)).stream()
				.filter(entity -> this.valid(entity, caster) && Double.isFinite(this.aimScore(entity)) && this.visible(level, entity) && caster.method_6057(entity))
				.min(Comparator.comparingDouble(this::aimScore)).orElse(null);
		}
		// The turn cap is 24° per tick times deltaTicks, so a 0.25 sub-step turns at most 6°. The
		// heading is scaled by 1.62 to give the new velocity.
		if (this.target != null && deltaTicks > 0.0) {
			class_243 toTarget = this.target.method_5829().method_1005().method_1020(this.method_73189());
			if (toTarget.method_1027() < 1.0E-8) return;
			class_243 velocity = this.method_18798();
			Vector3d heading = SeekingSpikeRules.steer(
				new Vector3d(velocity.field_1352, velocity.field_1351, velocity.field_1350),
				new Vector3d(toTarget.field_1352, toTarget.field_1351, toTarget.field_1350),
				Math.toRadians(24.0) * deltaTicks);
			this.method_18800(heading.x * 1.62,
				heading.y * 1.62, heading.z * 1.62);
		}
	}

	/**
	 * Example: velocity (0,0,1) gives yaw 0, and (1,0,0) gives yaw -90. Pitch is the negated
	 * elevation angle, so rising motion yields a negative pitch.
	 */
	private void updateFacing() { class_243 velocity = this.method_18798(); this.method_36456((float) Math.toDegrees(Math.atan2(-velocity.field_1352, velocity.field_1350))); this.method_36457((float) -Math.toDegrees(Math.atan2(velocity.field_1351, Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350)))); }
	/**
	 * The defaults are not held, no holder (-1) and a zero offset.
	 */
	@Override protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(HELD, false); builder.method_56912(HOLDER, -1); builder.method_56912(OFFSET, new Vector3f()); }
	/**
	 * A missing or malformed LastVictim makes UUID.fromString throw, which leaves the field null.
	 */
	@Override protected void method_5749(class_11368 input) { this.returnAfter = input.method_71424("ReturnAfter", 0); try { this.lastVictim = UUID.fromString(input.method_71428("LastVictim", "")); } catch (IllegalArgumentException ignored) { this.lastVictim = null; } this.malice = input.method_71424("Malice", 0);
		this.owner = class_10583.method_66262(input, "Owner"); this.charged = input.method_71433("Charged", false); this.field_6011.method_12778(HELD, input.method_71433("Held", false)); this.flightTicks = input.method_71424("FlightTicks", 0);
		this.aimOrigin = new class_243(input.method_71422("AimX", 0.0), input.method_71422("AimY", 0.0), input.method_71422("AimZ", 0.0));
		this.aimDirection = new class_243(input.method_71422("AimDX", 0.0), input.method_71422("AimDY", 0.0), input.method_71422("AimDZ", 0.0));
		// A spike loaded while held gets its flightTicks set to the lifetime, so the next server
		// tick discards it.
		this.hitTargets.load(input.method_71428("HitTargets", "")); if (this.held()) this.flightTicks = SeekingSpikeRules.lifetime(this.charged); }
	/**
	 * Only the fields below are written; target, homing state and nextSearch start fresh after a
	 * load.
	 */
	@Override protected void method_5652(class_11372 output) {
		output.method_71465("ReturnAfter", this.returnAfter);
		if (this.lastVictim != null) output.method_71469("LastVictim", this.lastVictim.toString());
		output.method_71465("Malice", this.malice);
		class_10583.method_71612(this.owner, output, "Owner"); output.method_71472("Charged", this.charged); output.method_71472("Held", this.held());
		output.method_71463("AimX", this.aimOrigin.field_1352); output.method_71463("AimY", this.aimOrigin.field_1351); output.method_71463("AimZ", this.aimOrigin.field_1350);
		output.method_71463("AimDX", this.aimDirection.field_1352); output.method_71463("AimDY", this.aimDirection.field_1351); output.method_71463("AimDZ", this.aimDirection.field_1350);
		output.method_71465("FlightTicks", this.flightTicks); output.method_71469("HitTargets", this.hitTargets.save()); }
	/**
	 * Always refuses damage.
	 */
	@Override public boolean method_64397(class_3218 level, class_1282 source, float amount) { return false; }

	/**
	 * Rejects dead entities, spectators, the caster and entities excluded by the caster's relation
	 * check. Uncharged spikes also skip UUIDs already hit. It rejects players flagged by
	 * method_68878, and players whom a player caster may not hurt.
	 */
	private boolean valid(class_1309 entity, class_1309 caster) { return entity.method_5805() && !entity.method_7325() && entity != caster && !caster.method_5722(entity) && (this.charged || !this.hitTargets.contains(entity.method_5667())) && !(entity instanceof class_1657 player && player.method_68878()) && !(entity instanceof class_1657 player && caster instanceof class_1657 source && !source.method_7256(player)); }
	/**
	 * Visible means a block raycast from the spike to the entity's box center hits nothing.
	 */
	private boolean visible(class_3218 level, class_1309 entity) { return level.method_17742(new class_3959(this.method_73189(), entity.method_5829().method_1005(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333; }

	/**
	 * During the post-hit pause, the spike only coasts.
	 */
	private void seek(class_3218 level, class_1309 caster, double deltaTicks) { if (this.flightTicks < this.returnAfter) { this.homing.coast(); return; }
		// A valid last victim is re-taken as the target; if it is invalid, the spike forgets it.
		if (this.lastVictim != null) { class_1297 previous = level.method_66347(this.lastVictim); if (previous instanceof class_1309 living && this.valid(living, caster)) this.target = living; else this.lastVictim = null; }
		// Range and sight limits apply only when no last victim is being chased.
		if (this.target == null || !this.valid(this.target, caster) || this.lastVictim == null && (this.method_5858(this.target) > 96.0 * 96.0 || !this.visible(level, this.target))) { this.target = null; if (this.flightTicks < this.nextSearch) return;
			// Counts, per target UUID, the charged flying spikes from the same caster already
			// aiming at it; targetScore weighs this count with the squared distance so spikes
			// spread out.
			this.nextSearch = this.flightTicks + 4; Map<UUID, Integer> intended = new HashMap<>();
			for (SeekingSpikeEntity other : level.method_8390(SeekingSpikeEntity.class, this.method_5829().method_1014(96.0 * 2.0), entity -> entity != this && !entity.method_31481() && !entity.held() && entity.charged && entity.getOwner() == caster)) if (other.target != null && other.target.method_5805()) intended.merge(other.target.method_5667(), 1, Integer::sum);
			// Candidates are sorted first and the visibility filter runs afterward, so raycasts
			// run only until the first visible one.
			this.target = level.method_18467(class_1309.class, this.method_5829().method_1014(96.0)).stream().filter(entity -> this.valid(entity, caster) && this.method_5858(entity) <= 96.0 * 96.0).sorted(Comparator.comparingDouble(entity -> SeekingSpikeRules.targetScore(intended.getOrDefault(entity.method_5667(), 0), this.method_5858(entity)))).filter(entity -> this.visible(level, entity)).findFirst().orElse(null); }
		// Lead time shrinks near the target. At 6 blocks, min(2, 12.1) × min(1, 2) × 0.4 = 0.8
		// ticks. At 1.5 blocks, it is 2 × 0.5 × 0.4 = 0.4 ticks.
		if (this.target != null) { class_243 toTarget = this.target.method_5829().method_1005().method_1020(this.method_73189()); double distance = toTarget.method_1033(); if (distance < 1.0E-6) return; double predictionTicks = Math.min(2.0, distance / 0.495) * Math.min(1.0, distance / 3.0) * 0.4;
			class_243 lead = toTarget.method_1019(this.target.method_18798().method_1021(predictionTicks));
			class_243 velocity = this.method_18798(); Vector3d updated = this.homing.advance(new Vector3d(velocity.field_1352, velocity.field_1351, velocity.field_1350), new Vector3d(lead.field_1352, lead.field_1351, lead.field_1350), deltaTicks); this.method_18800(updated.x, updated.y, updated.z); } }

	/**
	 * Maximum number of trail frames kept on the client.
	 */
	private static final int TRAIL_CAPACITY = 84;
	/**
	 * The server discards the spike once the caster is gone or dead, or once flightTicks reaches
	 * the lifetime for its mode.
	 */
	@Override public void method_5773() { super.method_5773(); if (this.method_73183() instanceof class_3218 level) { class_1309 caster = this.getOwner();
		if (caster == null || !caster.method_5805() || this.flightTicks >= SeekingSpikeRules.lifetime(this.charged)) { this.method_31472(); return; }
		// Held spikes neither age nor move on the server.
		if (this.held()) return; this.flightTicks++;
		// Four sub-steps per tick, each steering then moving.
		for (int i = 0; i < 4; i++) { if (this.charged) this.seek(level, caster, 0.25); else this.seekContinuous(level, caster, 0.25); if (!this.moveStep(level, caster, 0.25)) return; }
		// Particles appear on even flight ticks only.
		this.updateFacing(); if (this.flightTicks % 2 == 0) particles(level, this.method_73189(), 1); return; }
		// Client: follow the holder while held, otherwise interpolate and record the trail once per tick.
		if (this.held()) { this.interpolator.method_66272(); this.method_33574(this.hoverPosition(1.0F)); this.trail.clear(); }
		else this.interpolator.method_66271();
		// A frame is added only after the spike moves more than 0.01 blocks (squared 1e-4), so a
		// stalled spike does not fill the trail.
		if (this.held()) this.trail.clear();
		else if (this.trail.isEmpty() || this.trail.peekFirst().position().method_1025(this.method_73189()) > 1.0E-4)
			this.trail.addFirst(new TrailFrame(this.method_73189(), this.method_36454(), this.method_36455()));
		// The oldest frames sit at the tail, so trimming there keeps the newest 84.
		while (this.trail.size() > TRAIL_CAPACITY) this.trail.removeLast(); }
	/** One sub-step; returns false once the spike has been discarded. */
	private boolean moveStep(class_3218 level, class_1309 caster, double fraction) {
		// Each sub-step moves by velocity × fraction.
		class_243 begin = this.method_73189(), end = begin.method_1019(this.method_18798().method_1021(fraction));
		// The spike is discarded when the end point leaves loaded chunks or the world border.
		if (!level.method_22340(class_2338.method_49638(end)) || !level.method_8621().method_11952(class_2338.method_49638(end))) { this.method_31472(); return false; }
		class_3965 block = level.method_17742(new class_3959(begin, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
		// Movement is cut at a block hit, if there is one.
		class_243 stop = block.method_17783() == class_239.class_240.field_1332 ? block.method_17784() : end;
		// The search box covers the swept path, grown by 0.2.
		List<class_1309> candidates = level.method_18467(class_1309.class, this.method_5829().method_18804(stop.method_1020(begin)).method_1014(0.2));
		// Keeps only valid entities that contain the start point or lie across the segment in a
		// box grown by 0.12. A charged spike hits nothing while paused, and only its target while
		// chasing a live last victim.
		candidates.removeIf(entity -> !this.valid(entity, caster) || this.charged && (this.flightTicks < this.returnAfter || this.lastVictim != null && this.target != null && this.target.method_5805() && entity != this.target)
			|| !entity.method_5829().method_1014(0.12).method_1006(begin) && entity.method_5829().method_1014(0.12).method_992(begin, stop).isEmpty());
		// Orders candidates by where the path enters them; entities containing the start map to
		// the start at distance 0 and come first.
		candidates.sort(Comparator.comparingDouble(entity -> entity.method_5829().method_1014(0.12).method_992(begin, stop).orElse(begin).method_1025(begin)));
		// At most one entity is struck per sub-step. An uncharged spike skips any entity whose
		// UUID record reports as already hit.
		for (class_1309 entity : candidates) { if (!this.charged && !this.hitTargets.record(entity.method_5667())) continue; this.impactSound(level, entity.method_5829().method_1005());
			class_1282 source = new class_1282(level.method_30349().method_30530(class_7924.field_42534).method_46747(DAMAGE), this, caster);
			// The effect is applied only when the damage call reports success.
			if (entity.method_64397(level, source, GoheiEnchantments.spike(this.malice, entity.method_6063(), this.charged)))
				entity.method_37222(new class_1293(class_1294.field_5920, SeekingSpikeRules.witherTicks(this.charged), 1), caster);
			// A charged spike keeps a surviving victim as its target and pauses 12 ticks;
			// nextSearch 0 lets it rescan as soon as the pause ends.
			this.target = this.charged && entity.method_5805() ? entity : null; this.lastVictim = this.target == null ? null : this.target.method_5667(); this.returnAfter = this.flightTicks + 12; this.nextSearch = 0;
			// An uncharged spike stops at the segment end and is discarded after its one hit.
			if (!this.charged) { this.method_33574(stop); this.method_31472(); return false; } break; }
		// A block hit plays the impact sound and ends the flight.
		this.method_33574(stop); if (block.method_17783() == class_239.class_240.field_1332) { this.impactSound(level, stop); this.method_31472(); return false; } return true; }
	/**
	 * Spawns count particles in each of two dust colors, with a 0.12 spread.
	 */
	public static void particles(class_3218 level, class_243 position, int count) { level.method_65096(new class_2390(0xA63DFF, 0.65F), position.field_1352, position.field_1351, position.field_1350, count, 0.12, 0.12, 0.12, 0.01); level.method_65096(new class_2390(0x100B16, 0.6F), position.field_1352, position.field_1351, position.field_1350, count, 0.12, 0.12, 0.12, 0.01); }
	/**
	 * Reports the resolved caster as the owner, or null when it cannot be resolved.
	 */
	@Override public class_1297 method_24921() { return this.getOwner(); }
}
