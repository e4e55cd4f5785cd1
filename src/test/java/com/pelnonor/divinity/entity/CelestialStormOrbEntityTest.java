/*
 * Checks the storm orbs a celestial phantom boss uses. The orb helper binds each orb to a boss,
 * picks its kind with the thunder flag and places it before adding it to the world. The face
 * helper aims a player at a point, so a hit can send an orb back toward the boss. The tests cover
 * what orbs do to players they touch, how they are reflected and stun the boss, what they refuse,
 * how long they last, and how a spawner places them in a capped ring around the boss's target.
 */
package com.pelnonor.divinity.entity;

import static com.pelnonor.divinity.entity.CelestialPhantomEntityTest.ALL;
import static com.pelnonor.divinity.entity.CelestialPhantomEntityTest.sturdy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1294;
import net.minecraft.class_1538;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CelestialStormOrbEntityTest {
    /**
     * Returns the orb so tests can hit it or check its state; the thunder flag picks the kind, and
     * the two kinds strike differently below.
     */
    static CelestialStormOrbEntity orb(class_3218 world, CelestialPhantomEntity boss, boolean thunder, class_243 at) {
        CelestialStormOrbEntity orb = new CelestialStormOrbEntity(ModEntities.CELESTIAL_STORM_ORB, world);
        orb.configure(boss, thunder, at);
        world.method_8649(orb);
        return orb;
    }

    static void face(class_3222 player, class_243 point) {
        // The offset runs from the player to the point, and both angles come from it in degrees.
        class_243 d = point.method_1020(player.method_33571());
        // atan2(-x, z) gives 0 for a point straight along +z and 90 for a point along -x; the next
        // test relies on 0 pointing along +z.
        player.method_36456((float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350)));
        // The vertical part is negated, so a point above the player gives a negative angle.
        player.method_36457((float) -Math.toDegrees(Math.atan2(d.field_1351, d.method_37267())));
    }

    @Test
    void orbsTouchingAPlayerStrikeByKindAndAReflectedOrbStunsTheBoss() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 110, 0);
        class_3222 thunderStruck = sturdy(game.player(-20, 100, 20), 100);
        class_3222 stormStruck = sturdy(game.player(20, 100, 20), 100);
        // One block up from each player, so each orb overlaps its player on the very first tick.
        orb(game.world, boss, true, thunderStruck.method_73189().method_1031(0, 1, 0));
        orb(game.world, boss, false, stormStruck.method_73189().method_1031(0, 1, 0));
        game.tick(1);
        // 55 is 100 less two separate deductions, 30 and 15, all within the single tick; the 1e-4
        // tolerance absorbs float rounding.
        assertEquals(100 - 30 - 15, thunderStruck.method_6032(), 1e-4);
        assertEquals(1, thunderStruck.method_6112(class_1294.field_5909).method_5578());
        // The thunder kind does not apply the effect the storm kind applies, which is checked
        // further down.
        assertFalse(thunderStruck.method_6059(class_1294.field_5902));
        // Exactly one entity of this type exists in the whole box, and only the thunder orb was
        // set to produce one.
        assertEquals(1, game.world.method_8390(class_1538.class, ALL, bolt -> true).size());
        // The storm kind deducts 20 and 10, leaving 70 of 100.
        assertEquals(100 - 20 - 10, stormStruck.method_6032(), 1e-4);
        assertEquals(300, stormStruck.method_6112(class_1294.field_5902).method_5584());
        // Both orbs are gone after that one tick, so touching a player uses an orb up.
        assertTrue(game.world.method_8390(CelestialStormOrbEntity.class, ALL, orb -> true).isEmpty());

        // The hitter stands at z 12, behind the orb at z 10, with the boss at the origin, so
        // facing the boss sends the orb back past its start.
        class_3222 hitter = game.player(0, 104, 12);
        CelestialStormOrbEntity orb = orb(game.world, boss, false, new class_243(0, 105, 10));
        face(hitter, boss.method_73189());
        // True means the hit was accepted; the orb is marked both reflected and homing because it
        // was aimed at its own boss.
        assertTrue(orb.method_64397(game.world, game.world.method_48963().method_48802(hitter), 1));
        assertTrue(orb.reflected() && orb.homing());
        // Up to 20 ticks, stopping as soon as the stun lands, so a slow flight still passes.
        for (int i = 0; i < 20 && !boss.isStunned(); i++) game.tick(1);
        assertTrue(boss.isStunned());
        // The orb is used up when it reaches the boss.
        assertTrue(orb.method_31481());
        // The hitter keeps the 20 that fresh players show in these tests, so the orb did not
        // strike the player who sent it.
        assertEquals(20, hitter.method_6032());
    }

    @Test
    void orbsIgnoreNonLivingHitsCreativePlayersAndOutliveNeitherTheirTimeNorTheirBoss() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 110, 0);
        class_3222 creative = game.player(0, 100, 30);
        creative.method_7336(class_1934.field_9220);
        CelestialStormOrbEntity lingering = orb(game.world, boss, true, creative.method_73189().method_1031(0, 1, 0));
        // A hit that no player makes is refused with false and does not reflect the orb, even
        // though it sits on a creative player.
        assertFalse(lingering.method_64397(game.world, game.world.method_48963().method_48830(), 5));
        assertFalse(lingering.reflected());
        class_3222 hitter = game.player(0, 100, 40);
        hitter.method_7336(class_1934.field_9220);
        // Angle 0 points along +z, away from the boss at the origin, since the orb at z 42 lies
        // beyond the hitter at z 40.
        hitter.method_36456(0);
        CelestialStormOrbEntity away = orb(game.world, boss, false, new class_243(0, 101, 42));
        assertTrue(away.method_64397(game.world, game.world.method_48963().method_48802(hitter), 1));
        assertTrue(away.reflected());
        // Reflection happens whatever the aim; homing needs the orb to be sent toward the boss.
        assertFalse(away.homing(), "sent away from the boss, it does not home");
        game.tick(1);
        // A creative player overlapped by a thunder orb is left at 20.
        assertEquals(20, creative.method_6032());
        // The orb has now lived 1 + 238 = 239 ticks and must still be there.
        game.tick(238);
        assertFalse(lingering.method_31481());
        // The 240th tick ends it.
        game.tick(1);
        assertTrue(lingering.method_31481(), "an orb ends at 240 ticks");
        // Far from every player, so only the boss's removal can end this orb.
        CelestialStormOrbEntity orphan = orb(game.world, boss, false, new class_243(50, 101, 50));
        boss.method_31472();
        game.tick(1);
        assertTrue(orphan.method_31481());
        // Losing its boss ends the orb without counting as a stun.
        assertFalse(boss.isStunned());
    }

    @Test
    void theSpawnerRingsTheTargetWithOrbsOverGroundOnlyAndStopsAtTwelve() {
        TestGame game = TestGame.start();
        // The expected orb heights of 67 to 68 and radii of 7 to 30 are tied to this ground setup
        // and to the target standing at the origin.
        game.ground(64, 30);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        class_3222 player = game.player(0, 65, 0);
        boss.method_5980(player);
        // The spawner is driven by hand with the boss and world, not through game ticks.
        CelestialStormSpawner spawner = new CelestialStormSpawner();
        Supplier<List<CelestialStormOrbEntity>> orbs =
                () -> game.world.method_8390(CelestialStormOrbEntity.class, ALL, orb -> orb.belongsTo(boss));
        // 799 calls make no orb, so the first orb can only come after that.
        for (int i = 0; i < 799; i++) spawner.tick(boss, game.world);
        assertTrue(orbs.get().isEmpty());
        // Keeps calling until at least one orb appears; 20,000 calls bound the loop.
        for (int i = 0; i < 20_000 && orbs.get().isEmpty(); i++) spawner.tick(boss, game.world);
        for (CelestialStormOrbEntity orb : orbs.get()) {
            // Horizontal distance from the origin, where the target stands, so the ring is
            // measured around the target.
            double r = Math.hypot(orb.method_23317(), orb.method_23321());
            assertTrue(r >= 7 && r <= 30 && orb.method_23318() >= 67 && orb.method_23318() <= 68, "at " + orb.method_73189());
        }
        while (orbs.get().size() < 12) orb(game.world, boss, false, new class_243(0, 80, 0));
        // 1400 more calls add nothing once twelve of this boss's orbs exist.
        for (int i = 0; i < 1400; i++) spawner.tick(boss, game.world);
        assertEquals(12, orbs.get().size());

        class_3222 overVoid = game.player(500, 65, 0);
        boss.method_5980(overVoid);
        // Clears the count so the cap cannot be what holds new orbs back.
        for (CelestialStormOrbEntity orb : orbs.get()) orb.method_31472();
        // With the target at x 500 and no ground there, 10,000 calls must still place no orb.
        for (int i = 0; i < 10_000; i++) spawner.tick(boss, game.world);
        assertTrue(orbs.get().isEmpty(), "no orb where there is no ground");
    }
}
