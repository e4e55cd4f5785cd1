/*
 * Checks cloud crystals that back a celestial phantom boss. The crystal helper places a crystal,
 * ties it to the boss's uuid and its block position, and adds it to the world. While a crystal is
 * connected, the boss slowly heals and takes only part of each hit. A crystal that shatters beside
 * a boss about to fall brings the boss back and blasts players within 6 blocks. The tests also
 * cover the crystal's own damage caps, which crystal connects, a wind blast drawn near the target,
 * and the crystal a second-phase boss summons after 800 ticks.
 */
package com.pelnonor.divinity.entity;

import static com.pelnonor.divinity.entity.CelestialPhantomEntityTest.sturdy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CloudCrystalEntityTest {
    static CloudCrystalEntity crystal(class_3218 world, CelestialPhantomEntity boss, double x, double y, double z) {
        CloudCrystalEntity crystal = new CloudCrystalEntity(ModEntities.CLOUD_CRYSTAL, world);
        crystal.method_5814(x, y, z);
        // Both the position and the block position are set, so the crystal starts in a known place
        // and is tied to the boss before it joins the world.
        crystal.prepare(boss.method_5667(), class_2338.method_49637(x, y, z));
        world.method_8649(crystal);
        return crystal;
    }

    @Test
    void aConnectedCrystalHealsTheBossCutsItsDamageAndShattersToReviveIt() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        CloudCrystalEntity crystal = crystal(game.world, boss, 0, 90, 30);
        class_3222 near = sturdy(game.player(0, 90, 35), 100);
        class_3222 far = sturdy(game.player(0, 90, 37), 100);
        // 17 ticks are enough for the crystal to form and connect; it is still forming before
        // that.
        game.tick(17);
        assertTrue(crystal.active());
        boss.method_6033(700);
        // 700 becomes 701 after 20 ticks: the connected crystal heals one point every 20 ticks.
        game.tick(20);
        assertEquals(701, boss.method_6032());
        class_1282 hit = game.world.method_48963().method_48802(near);
        boss.method_64397(game.world, hit, 20);
        // A 20-point hit removes only 8 while a crystal is connected.
        assertEquals(701 - 8, boss.method_6032(), 1e-4, "a connected crystal lets 40% through");
        game.tick(25);
        class_243 under = boss.method_73189().method_1031(0, -4, 0);
        // The crystal now sits 4 blocks below the boss, with the near player 5 blocks from it and
        // the far player 7.
        crystal.method_33574(under);
        near.method_33574(under.method_1031(0, 0, 5));
        far.method_33574(under.method_1031(0, 0, 7));
        boss.method_6033(5);
        // At 5 this hit would finish the boss; the crystal shatters instead and the boss comes
        // back at 50.
        boss.method_64397(game.world, hit, 20);
        assertEquals(50, boss.method_6032(), "revived, and spared by the blast 4 blocks off");
        assertTrue(boss.method_5805());
        assertTrue(crystal.method_31481());
        // The near player at 5 blocks loses 40; the far one at 7 is out of range.
        assertEquals(100 - 40, near.method_6032(), "the normal-difficulty blast within 6 blocks");
        assertEquals(100, far.method_6032());
        assertTrue(near.messages.stream().anyMatch(m -> m.toString().contains("beyond_life_and_death")));
    }

    @Test
    void crystalDamageIsCappedPerHitAndPerTwentyTicksAndItsLastHitHealsTheBoss() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        CloudCrystalEntity crystal = crystal(game.world, boss, 0, 90, 30);
        class_3222 player = game.player(0, 90, 36.7);
        class_1282 hit = game.world.method_48963().method_48802(player);
        // A crystal that is still forming refuses damage.
        assertFalse(crystal.method_64397(game.world, hit, 10), "a forming crystal takes no damage");
        game.tick(16);
        // A NaN amount from a source no player made is refused.
        assertFalse(crystal.method_64397(game.world, game.world.method_48963().method_48830(), Float.NaN));
        // A 40-point hit is cut to 15 per hit: 48 becomes 33.
        assertTrue(crystal.method_64397(game.world, hit, 40));
        assertEquals(48 - 15, crystal.getHealth());
        // The second hit in the same window removes only 1 (33 to 32), so no more than 16 can be
        // taken per 20 ticks.
        assertTrue(crystal.method_64397(game.world, hit, 40));
        assertEquals(48 - 16, crystal.getHealth());
        // The window's 16 is used up, so a third hit is refused.
        assertFalse(crystal.method_64397(game.world, hit, 40));
        game.tick(19);
        assertFalse(crystal.method_64397(game.world, hit, 40), "still inside the 20-tick window");
        game.tick(1);
        // After 20 ticks a fresh window opens, and 32 less the 15 cap leaves 17.
        assertTrue(crystal.method_64397(game.world, hit, 40));
        assertEquals(32 - 15, crystal.getHealth());
        game.tick(20);
        assertTrue(crystal.method_64397(game.world, hit, 40));
        boss.method_6033(600);
        game.tick(20);
        float healed = boss.method_6032();
        // The hit that ends the crystal raises the boss by 16 over what it had just before.
        assertTrue(crystal.method_64397(game.world, hit, 40));
        assertTrue(crystal.method_31481());
        assertEquals(healed + 16, boss.method_6032());
        // The player stands 6.7 blocks from the crystal at z 30, just past the 6-block blast.
        assertEquals(20, player.method_6032(), "the blast spares a player 6.7 blocks off");
    }

    @Test
    void theBossConnectsOneFormedCrystalAtATimeNoneDuringItsEntranceAndNoHealWhileStunned() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        // Two crystals 30 blocks apart, both tied to the same boss.
        List<CloudCrystalEntity> crystals = List.of(crystal(game.world, boss, 0, 90, 30), crystal(game.world, boss, 30, 90, 0));
        game.tick(17);
        assertEquals(1, crystals.stream().filter(CloudCrystalEntity::active).count());
        CloudCrystalEntity connected = crystals.stream().filter(CloudCrystalEntity::active).findFirst().orElseThrow();
        // The connected crystal has the smallest uuid of the two.
        assertTrue(crystals.stream().allMatch(c -> c.method_5667().compareTo(connected.method_5667()) >= 0), "the smallest uuid wins");
        connected.method_31472();
        // One tick after the connected crystal is removed, the other one connects.
        game.tick(1);
        assertTrue(crystals.stream().anyMatch(c -> !c.method_31481() && c.active()), "the other crystal takes over");
        boss.stun(200);
        boss.method_6033(600);
        game.tick(40);
        // While stunned, the boss gains nothing in 40 ticks, even though a crystal is connected.
        assertEquals(600, boss.method_6032(), "no heal while stunned");
        boss.method_64397(game.world, game.world.method_48963().method_48830(), 10);
        // The stunned boss takes the full 10, with no crystal cut.
        assertEquals(590, boss.method_6032(), "a stunned boss takes the full hit");
        boss.startEntrance();
        // After the entrance starts, no remaining crystal stays connected.
        game.tick(1);
        assertTrue(crystals.stream().noneMatch(c -> !c.method_31481() && c.active()));
    }

    @Test
    void aFormedCrystalNearTheTargetDrawsAWindBlastOfEightGusts() {
        TestGame game = TestGame.start();
        class_3222 player = sturdy(game.player(0, 80, 0), 1000);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 10, 95, 0);
        // The crystal sits about 5 blocks from the player, which counts as near the target.
        crystal(game.world, boss, 0, 82, 5);
        game.tick(21);
        // A stage of 1 after 21 ticks shows the wind blast started long before the barrage
        // cooldown would end.
        assertEquals(1, boss.getCombatStage(), "a wind blast long before the barrage cooldown runs out");
        Set<Integer> gusts = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            game.tick(1);
            for (CelestialBarrageEntity bolt : CelestialPhantomEntityTest.bolts(game.world))
                if (bolt.kind() == CelestialBarrageEntity.WIND && bolt.getOwner() == boss) gusts.add(bolt.method_5628());
        }
        assertEquals(8, gusts.size());
        assertEquals(0, boss.getCombatStage());
        // By the end the gusts have pushed the player up by at least .85 per tick.
        assertTrue(player.method_18798().field_1351 >= .85, "the gusts threw the player up");
    }

    @Test
    void aSecondPhaseBossSummonsACrystalBesideItAfter800Ticks() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        // Setting the boss to 300 puts it in its second phase for this test.
        boss.method_6033(300);
        game.tick(799);
        // No crystal exists yet after 799 ticks.
        assertTrue(game.world.method_8390(CloudCrystalEntity.class, CelestialPhantomEntityTest.ALL, c -> true).isEmpty());
        class_243 before = boss.method_73189();
        game.tick(1);
        List<CloudCrystalEntity> crystals = game.world.method_8390(CloudCrystalEntity.class, CelestialPhantomEntityTest.ALL, c -> true);
        assertEquals(1, crystals.size());
        CloudCrystalEntity crystal = crystals.getFirst();
        assertTrue(crystal.belongsTo(boss) && !crystal.formed());
        // The new crystal is still forming and lies within 2 blocks of 5 east and 3 below where
        // the boss stood before that last tick.
        assertTrue(crystal.method_73189().method_1022(before.method_1031(5, -3, 0)) < 2, "beside the boss at " + crystal.method_73189());
    }
}
