/*
 * Server-driven orb hazard bound to a CelestialPhantomEntity by UUID: configure gives it a random
 * slow heading, then each server tick it wanders above the ground near the boss's target, bounces
 * off blocks, and explodes on the first valid living entity its step sweeps through. Hitting it
 * with a living attacker reflects it along that attacker's look direction and makes it home back
 * if aimed near the boss. A reflected orb that reaches the boss or one of its hit parts stuns the
 * boss for 160 ticks instead of exploding. The synced THUNDER flag changes its name, particles,
 * damage and blast size, and adds lightning.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.particle.DivinityParticles;

import java.util.UUID;

import net.minecraft.class_10584;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

public final class CelestialStormOrbEntity extends class_1297 {
	/**
	 * Synced to clients so the display name and particle choice match the server's variant; it is
	 * false until configure or a load sets it.
	 */
	private static final class_2940<Boolean> THUNDER = class_2945.method_12791(CelestialStormOrbEntity.class, class_2943.field_13323);
	/**
	 * bossId links the orb to its owner; deflector and hitGrace remember who reflected it and for
	 * how many more ticks that entity is skipped as a victim; life counts server ticks toward the
	 * 240-tick limit.
	 */
	private UUID bossId; private UUID deflector; private class_243 motion = class_243.field_1353; private boolean reflected; private boolean homing; private int life; private int hitGrace;
	private final class_10584 interpolation = new class_10584(this, 2);

	/**
	 * Gravity is turned off because all movement comes from the motion field applied in the server
	 * tick.
	 */
	public CelestialStormOrbEntity(class_1299<? extends CelestialStormOrbEntity> type, class_1937 world) { super(type, world); this.method_5875(true); }
	@Override public class_10584 method_66233() { return this.interpolation; }
	@Override protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(THUNDER, false); }
	public boolean thunder() { return this.field_6011.method_12789(THUNDER); }
	@Override public class_2561 method_5477() { return this.method_16914() ? this.method_5797() : class_2561.method_43471(this.thunder() ? "entity.winois-divinity.celestial_thunder_orb" : "entity.winois-divinity.celestial_storm_orb"); }
	public boolean homing() { return this.homing; }
	public boolean reflected() { return this.reflected; }
	public boolean belongsTo(CelestialPhantomEntity boss) { return boss.method_5667().equals(this.bossId); }

	/**
	 * Call before spawning: sets owner, variant and position, plus a horizontal heading of length
	 * 0.12 rotated by a random angle in [0, 2π).
	 */
	public void configure(CelestialPhantomEntity boss, boolean thunder, class_243 position) {
		this.bossId = boss.method_5667(); this.field_6011.method_12778(THUNDER, thunder); this.method_33574(position); this.motion = new class_243(0.12, 0, 0).method_1024(this.field_5974.method_43057() * 6.283F);
	}

	@Override public boolean method_5863() { return !this.method_31481(); }
	/**
	 * Only a positive amount from a living attacker counts; the orb loses no health, it is sent at
	 * speed 1.1 along the attacker's pitch and yaw, with a 5-tick grace in which that attacker
	 * can't be struck.
	 */
	@Override public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		if (this.method_31481() || amount <= 0 || !(source.method_5529() instanceof class_1309 hitter)) return false;
		this.reflected = true; this.deflector = hitter.method_5667(); this.hitGrace = 5;
		this.motion = class_243.method_1030(hitter.method_36455(), hitter.method_36454()).method_1029().method_1021(1.1);
		// With no stored boss id the lookup uses the orb's own UUID, which never resolves to a
		// CelestialPhantomEntity, so homing stays false.
		class_1297 owner = world.method_66347(this.bossId == null ? this.method_5667() : this.bossId);
		// Homes back only if the hit sends the orb within a 50 degree cone towards the boss
		this.homing = owner instanceof CelestialPhantomEntity boss && this.motion.method_1029().method_1026(boss.method_5829().method_1005().method_1020(hitter.method_33571()).method_1029()) >= Math.cos(Math.toRadians(50));
		this.method_18799(this.motion); this.field_64356 = true;
		world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_47725, class_3419.field_15251, 1, 1.2F);
		return true;
	}

	@Override public void method_5773() {
		super.method_5773();
		// Client copies only advance interpolation; movement, collisions and damage all run on the
		// server below.
		if (this.method_73183().method_8608()) { this.interpolation.method_66271(); return; }
		class_3218 world = (class_3218) this.method_73183();
		class_1297 owner = world.method_66347(this.bossId == null ? this.method_5667() : this.bossId);
		// A missing or dead owner, or reaching 240 ticks of life, discards the orb before it
		// moves.
		if (!(owner instanceof CelestialPhantomEntity boss) || !boss.method_5805() || ++this.life >= 240) { this.method_31472(); return; }
		if (this.hitGrace > 0) this.hitGrace--;
		if (!this.reflected) {
			// Each component is a slow sine or cosine of life offset by a multiple of the entity
			// id, so orbs spawned together weave on different paths; the vertical part is scaled
			// to a quarter.
			class_243 wander = new class_243(Math.sin((this.life + this.method_5628() * 13) * .035), Math.sin((this.life + this.method_5628()) * .021) * .25, Math.cos((this.life + this.method_5628() * 7) * .029));
			class_1309 target = boss.method_5968(); class_243 desired = wander.method_1021(.12);
			// The pull toward the target (0.16) outweighs the wander (0.12), so unreflected orbs
			// drift toward the target while still weaving.
			if (target != null && target.method_5805()) desired = desired.method_1019(target.method_5829().method_1005().method_1020(this.method_73189()).method_1029().method_1021(.16));
			// Looks five steps of the desired motion ahead and one block up, then the ray below
			// searches 16 blocks down for the ground the orb is heading over.
			class_243 probe = this.method_73189().method_1031(desired.field_1352 * 5, 1, desired.field_1350 * 5);
			class_3965 floor = world.method_17742(new class_3959(probe, probe.method_1031(0, -16, 0), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
			// Hover above the ground ahead; with no ground below, turn back
			if (floor.method_17783() != class_239.class_240.field_1333) {
				// Target height is 2.5 blocks above that ground with a ±0.35 bob; vertical speed
				// is 0.16 of the gap clamped to ±0.25, so a 3-block gap gives 0.48, cut to 0.25.
				double desiredY = floor.method_17784().field_1351 + 2.5 + .35 * Math.sin((this.life + this.method_5628() * 11) * .025);
				desired = new class_243(desired.field_1352, Math.clamp((desiredY - this.method_23318()) * .16, -.25, .25), desired.field_1350);
			} else desired = new class_243(-this.motion.field_1352, 0, -this.motion.field_1350);
			// Blending only 12% toward the desired motion each tick gives the orb inertia, so
			// turns and the reversal at a ledge take several ticks.
			this.motion = this.motion.method_35590(desired, .12);
		} else if (this.homing) this.motion = this.motion.method_35590(boss.method_5829().method_1005().method_1020(this.method_73189()).method_1029().method_1021(1.1), .18).method_1029().method_1021(1.1);
		// The whole tick's step is swept as one ray so fast orbs can't skip through blocks or
		// entities between ticks; after a bounce the end point is pushed 0.15 off the face so the
		// next ray doesn't start inside it.
		class_243 from = this.method_73189(), to = from.method_1019(this.motion);
		class_3965 hit = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
		// Bounce off blocks by mirroring the motion about the hit face's normal
		if (hit.method_17783() != class_239.class_240.field_1333) { to = hit.method_17784(); class_243 normal = class_243.method_24954(hit.method_17780().method_62675()); this.motion = this.motion.method_1020(normal.method_1021(2 * this.motion.method_1026(normal))); to = to.method_1019(normal.method_1021(.15)); }
		// Checked before victims, so a reflected orb reaching the boss stuns it rather than
		// exploding; the boss box grown 0.5 and each hit part box grown 0.45 count if they contain
		// the start or are crossed by the step.
		if (this.reflected) {
			boolean touches = boss.method_5829().method_1014(.5).method_1006(from) || boss.method_5829().method_1014(.5).method_992(from, to).isPresent();
			for (CelestialPhantomPartEntity part : boss.getHitParts()) touches |= part.method_5829().method_1014(.45).method_1006(from) || part.method_5829().method_1014(.45).method_992(from, to).isPresent();
			if (touches) { boss.stun(160); this.burstParticles(world); this.method_31472(); return; }
		}
		// During the grace ticks the deflector is filtered out so the orb can't burst on the
		// entity that just hit it; the 0.7 growth only gathers candidates, the 0.45 test below
		// decides the hit.
		for (class_1309 victim : world.method_8390(class_1309.class, new class_238(from, to).method_1014(.7), e -> valid(e, boss) && (this.hitGrace <= 0 || !e.method_5667().equals(this.deflector)))) {
			// The orb is moved to where the step enters the victim's box grown 0.1, or stays at
			// the start if already inside, and explodes there.
			if (victim.method_5829().method_1014(.45).method_1006(from) || victim.method_5829().method_1014(.45).method_992(from, to).isPresent()) { this.method_33574(victim.method_5829().method_1014(.1).method_992(from, to).orElse(from)); this.explode(world, boss); return; }
		}
		this.method_33574(to); this.method_18799(this.motion);
		// Trail particles appear every fifth tick of life.
		if (this.life % 5 == 0) world.method_65096(this.thunder() ? DivinityParticles.YELLOW_STAR : DivinityParticles.SKY_STAR, this.method_23317(), this.method_23318() + .5, this.method_23321(), 2, .35, .35, .35, .01);
	}

	/**
	 * Excludes the boss, dead entities, spectators, any phantom, cloud crystal targets, players
	 * for which method_68878 holds, and the boss's teammates; both the victim search and the blast
	 * use this filter.
	 */
	private boolean valid(class_1309 e, CelestialPhantomEntity boss) { return e != boss && e.method_5805() && !e.method_7325() && !(e instanceof CelestialPhantomEntity) && !(e instanceof CloudCrystalTargetEntity) && (!(e instanceof class_1657 player) || !player.method_68878()) && !boss.method_5722(e); }
	private void explode(class_3218 world, CelestialPhantomEntity boss) {
		// half is the half-width of the cubic blast box: thunder orbs hit a 2.5-block cube, storm
		// orbs a 2-block cube.
		double half = this.thunder() ? 1.25 : 1; class_243 center = this.method_73189();
		class_6880.class_6883<class_8110> type = world.method_30349().method_30530(class_7924.field_42534).method_46747(class_5321.method_29179(class_7924.field_42534, PelnonorSDivinity.id("celestial_storm_orb")));
		// Credits the deflector if one is recorded and still loaded, otherwise the boss.
		class_1297 attacker = this.deflector == null ? boss : world.method_66347(this.deflector); if (attacker == null) attacker = boss;
		for (class_1309 target : world.method_8390(class_1309.class, new class_238(center.method_1031(-half, -half, -half), center.method_1031(half, half, half)), e -> valid(e, boss))) {
			// Damage is a flat part plus a share of max health: thunder 30 + 15%, storm 20 + 10%,
			// so a 20-health target takes 33 or 22.
			target.method_64397(world, new class_1282(type, this, attacker), (this.thunder() ? 30 : 20) + target.method_6063() * (this.thunder() ? .15F : .1F));
			// Both variants apply a 100-tick effect at amplifier 1; only storm orbs add a second,
			// 300-tick effect.
			target.method_37222(new class_1293(class_1294.field_5909, 100, 1), boss);
			if (!this.thunder()) target.method_37222(new class_1293(class_1294.field_5902, 300, 0), boss);
		}
		if (this.thunder()) {
			// Lightning creation can return null, in which case no bolt is added.
			class_1538 lightning = class_1299.field_6112.method_5883(world, class_3730.field_16461);
			if (lightning != null) { lightning.method_33574(center); lightning.method_29498(true); world.method_8649(lightning); }
		}
		this.burstParticles(world);
		this.method_31472();
	}

	/**
	 * Shared by the blast and the boss stun: one burst particle plus a sound pitched 0.8 for
	 * thunder and 1.4 for storm.
	 */
	private void burstParticles(class_3218 world) { world.method_65096(this.thunder() ? class_2398.field_11221 : class_2398.field_49139, this.method_23317(), this.method_23318(), this.method_23321(), 1, 0, 0, 0, 0); world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 1.2F, this.thunder() ? .8F : 1.4F); }
	/**
	 * Owner and deflector are written only when set, alongside variant, reflection state, age and
	 * motion.
	 */
	@Override protected void method_5652(class_11372 view) { if (this.bossId != null) view.method_71469("boss", this.bossId.toString()); if (this.deflector != null) view.method_71469("deflector", this.deflector.toString()); view.method_71472("thunder", this.thunder()); view.method_71472("reflected", this.reflected); view.method_71472("homing", this.homing); view.method_71465("life", this.life); view.method_71468("motion", class_243.field_38277, this.motion); }
	/**
	 * A missing or malformed UUID entry throws IllegalArgumentException, which is swallowed so the
	 * field keeps its prior value; absent motion falls back to zero.
	 */
	@Override protected void method_5749(class_11368 view) { try { this.bossId = UUID.fromString(view.method_71428("boss", "")); } catch (IllegalArgumentException ignored) { } try { this.deflector = UUID.fromString(view.method_71428("deflector", "")); } catch (IllegalArgumentException ignored) { } this.field_6011.method_12778(THUNDER, view.method_71433("thunder", false)); this.reflected = view.method_71433("reflected", false); this.homing = view.method_71433("homing", false); this.life = view.method_71424("life", 0); this.motion = view.method_71426("motion", class_243.field_38277).orElse(class_243.field_1353); }
}
