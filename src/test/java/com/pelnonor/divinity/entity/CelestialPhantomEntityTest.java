/*
 * Tests the celestial boss fight in a test game, plus the barrage pattern builder and the damage
 * budget on their own. Shared helpers give a player more maximum health, list barrage bolts inside
 * a wide box, and count bolts whose entity ids have not been seen yet, which lets a test measure
 * how many fire on each tick. The entity tests follow the boss through its entrance and attack
 * stages, barrage timing, damage by bolt kind, the hit cap and budget with the golden bar, stuns,
 * the death sequence with its reward and temple record, and the damage it ignores.
 */
package com.pelnonor.divinity.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.network.CelestialBossBarPayload;
import com.pelnonor.divinity.worldgen.CelestialBellRitual;
import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1303;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8779;

import org.junit.jupiter.api.Test;

class CelestialPhantomEntityTest {
    /**
     * A box 6000 wide and 640 tall around the origin, so entity queries with it find everything
     * these tests spawn.
     */
    static final class_238 ALL = new class_238(-3000, -128, -3000, 3000, 512, 3000);

    static class_3222 sturdy(class_3222 player, float health) {
        // The maximum is raised before health is set, since health is held to the current maximum.
        player.method_5996(class_5134.field_23716).method_6192(health);
        player.method_6033(health);
        return player;
    }

    static List<CelestialBarrageEntity> bolts(class_3218 world) {
        return world.method_8390(CelestialBarrageEntity.class, ALL, bolt -> true);
    }

    /**
     * Adds each bolt's id to seen and counts only the ids that were new, so one call per tick
     * yields that tick's new bolts.
     */
    static int fresh(class_3218 world, Set<Integer> seen) {
        int fresh = 0;
        for (CelestialBarrageEntity bolt : bolts(world)) if (seen.add(bolt.method_5628())) fresh++;
        return fresh;
    }

    @Test
    void aBossPastItsEntranceOpensABarrageRoundOnASurvivalPlayer() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 80, 0);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 10, 95, 0);
        // After 90 ticks the boss targets the player but is still in stage 0; the loop then waits
        // up to 20 ticks for stage 2 or 3.
        game.tick(90);
        assertSame(player, boss.method_5968());
        assertEquals(0, boss.getCombatStage());
        for (int i = 0; i < 20 && boss.getCombatStage() == 0; i++) game.tick(1);
        assertTrue(boss.getCombatStage() == 2 || boss.getCombatStage() == 3, "stage " + boss.getCombatStage());
        // 59 ticks stay inside the 60-tick wind-up with no bolts; 40 more pass it, and then every
        // bolt must belong to the boss.
        game.tick(59);
        assertTrue(bolts(game.world).isEmpty(), "bolts during the 60-tick wind-up");
        game.tick(40);
        List<CelestialBarrageEntity> bolts = bolts(game.world);
        assertFalse(bolts.isEmpty());
        assertTrue(bolts.stream().allMatch(bolt -> bolt.getOwner() == boss));
    }

    @Test
    void aFirstPhaseBarrageFiresEachWaveOfItsPatternLessTheDroppedSlots() {
        TestGame game = TestGame.start();
        sturdy(game.player(0, 80, 0), 10_000);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 10, 95, 0);
        game.tick(20);
        boss.startBarrage(true);
        List<CelestialBarragePattern.Shot> shots = CelestialBarragePattern.ensemble(0, new class_243(0, 100, 0), new class_243(0, 80, 10));
        Map<Integer, Integer> expected = new HashMap<>();
        // Slot s fires only when s × 37 mod 100 is below 64: slots 0 (0), 1 (37) and 3 (11) fire,
        // while slot 2 (74) is dropped. Fired shots are counted by their tick.
        for (int slot = 0; slot < shots.size(); slot++) if (slot * 37 % 100 < 64) expected.merge(shots.get(slot).tick(), 1, Integer::sum);
        Set<Integer> seen = new HashSet<>();
        // Local tick -59 is the first tick after the start, so local 0 is the 60th. Every tick
        // from then to 180 must add exactly the expected number of bolts, zero included.
        for (int local = -59; local <= 180; local++) {
            game.tick(1);
            assertEquals(expected.getOrDefault(local, 0), fresh(game.world, seen), "local tick " + local);
        }
    }

    @Test
    void theEnsembleDropsRingShotsAndAddsFieldModesOnlyForTheirPatterns() {
        class_243 origin = new class_243(0, 100, 0), target = new class_243(3, 80, 12);
        for (int pattern = 0; pattern < 12; pattern++) {
            boolean rings = CelestialBarragePattern.ensemble(pattern, origin, target).stream().anyMatch(shot -> shot.ringOpen() != null);
            // Ring shots are missing for pattern 0 and for patterns 2, 6 and 10 (pattern % 4 ==
            // 2), and present in the other patterns up to 11.
            assertEquals(!(pattern % 4 == 2 || pattern == 0), rings, "pattern " + pattern);
        }
        // The totals are 678 shots for pattern 0, 834 for pattern 1 and 890 for pattern 5.
        assertEquals(78 + 392 + 48 + 160, CelestialBarragePattern.ensemble(0, origin, target).size());
        assertEquals(90 + 392 + 48 + 48 + 160 + 72 + 24, CelestialBarragePattern.ensemble(1, origin, target).size());
        assertEquals(90 + 392 + 48 + 32 + 144 + 160 + 24, CelestialBarragePattern.ensemble(5, origin, target).size());
    }

    @Test
    void eachBoltKindHurtsThePlayerItReachesByItsOwnRule() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 120, 0);
        int[] kinds = {CelestialBarrageEntity.HAIL, CelestialBarrageEntity.SWORD, CelestialBarrageEntity.TRIDENT,
                CelestialBarrageEntity.SPIKE, CelestialBarrageEntity.METEOR, CelestialBarrageEntity.WIND};
        // Expected damage per kind, in the kinds' order: hail 5, sword 3, trident 25, spike 9,
        // meteor 14, wind 0.
        float[] damage = {4 + 1, 2 + 1, 20 + 5, 7 + 2, 12 + 2, 0};
        class_3222[] players = new class_3222[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            // Players stand 12 apart along x, from -30 to 30, so each bolt reaches only its own
            // player.
            players[i] = sturdy(game.player(i * 12 - 30, 100, 10), 100);
            CelestialBarrageEntity bolt = new CelestialBarrageEntity(ModEntities.CELESTIAL_BARRAGE, game.world);
            // Each bolt starts from its player's position moved by (0, 1, -6) and aims at the
            // centre of the player's box.
            bolt.configure(boss, kinds[i], players[i].method_73189().method_1031(0, 1, -6), players[i].method_5829().method_1005());
            game.world.method_8649(bolt);
        }
        game.tick(40);
        for (int i = 0; i < kinds.length; i++) assertEquals(100 - damage[i], players[i].method_6032(), 1e-4, "kind " + kinds[i]);
        // Hail also leaves two effects, at amplifiers 3 and 2; the sword leaves neither of them.
        assertEquals(3, players[0].method_6112(class_1294.field_5909).method_5578());
        assertEquals(2, players[0].method_6112(class_1294.field_5901).method_5578());
        assertFalse(players[1].method_6059(class_1294.field_5909));
        // The wind bolt's upward throw of at least .85 must show both on the server and in a
        // velocity packet sent to the player.
        assertTrue(players[5].method_18798().field_1351 >= .85, "the wind burst throws the player up");
        assertTrue(players[5].field_13987.sent.stream().anyMatch(p -> p instanceof class_2743 v && v.velocity().field_1351 >= .85));
    }

    @Test
    void boltsSpareCreativePlayersAndVanishWithTheirBoss() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 120, 0);
        class_3222 creative = game.player(0, 100, 10);
        creative.method_7336(class_1934.field_9220);
        CelestialBarrageEntity bolt = new CelestialBarrageEntity(ModEntities.CELESTIAL_BARRAGE, game.world);
        bolt.configure(boss, CelestialBarrageEntity.HAIL, new class_243(0, 101, 4), creative.method_5829().method_1005());
        game.world.method_8649(bolt);
        game.tick(25);
        // The creative player keeps its 20 health and the hail carries on; once the boss is
        // discarded, the bolt is gone after one tick.
        assertEquals(20, creative.method_6032());
        assertFalse(bolt.method_31481(), "the hail flies on through a creative player");
        boss.method_31472();
        game.tick(1);
        assertTrue(bolt.method_31481());
    }

    @Test
    void hitsAreCappedCountedOncePerSourceAndTickBudgetedAndHalfHealthTurnsTheBarGolden() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 80, 0);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 10, 95, 0);
        game.tick(1);
        class_1282 sword = game.world.method_48963().method_48802(player);
        // A 50-point hit is capped at 20, so 800 becomes 780; the same source hitting again right
        // away is refused and changes nothing.
        assertTrue(boss.method_64397(game.world, sword, 50));
        assertEquals(780, boss.method_6032());
        assertFalse(boss.method_64397(game.world, sword, 50));
        assertEquals(780, boss.method_6032());
        game.tick(11);
        // 405 is just over half of 800. After 11 ticks the budget has refilled by 11 × .8 = 8.8,
        // so the 20-point hit takes off 8.8 and leaves 396.2, under half.
        boss.method_6033(405);
        assertTrue(boss.method_64397(game.world, sword, 20));
        assertEquals(405 - 11 * .8F, boss.method_6032(), 1e-3, "the spent budget refills by .8 a tick");
        game.tick(1);
        List<CelestialBossBarPayload> bar = player.field_13987.sent.stream()
                .filter(CelestialBossBarPayload.class::isInstance).map(CelestialBossBarPayload.class::cast).toList();
        // Two bar updates are sent: the first with the last flag false, then one with it true once
        // health falls below half.
        assertEquals(2, bar.size());
        assertEquals(new CelestialBossBarPayload(bar.get(0).uuid(), true, false), bar.get(0));
        assertEquals(new CelestialBossBarPayload(bar.get(0).uuid(), true, true), bar.get(1));
    }

    @Test
    void aStunGroundsTheBossAndPausesItsAttacksUntilItRecovers() {
        TestGame game = TestGame.start();
        game.ground(64, 64);
        sturdy(game.player(0, 65, 0), 1000);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 10, 90, 0);
        for (int i = 0; i < 200 && boss.getCombatStage() == 0; i++) game.tick(1);
        game.tick(75);
        // A stun during an attack puts the boss in stage 8; priming seen first means any bolt
        // counted afterwards was fired during the stun.
        boss.stun(60);
        assertEquals(8, boss.getCombatStage());
        Set<Integer> seen = new HashSet<>();
        fresh(game.world, seen);
        double lowest = boss.method_23318();
        int stunned = 0;
        while (boss.isStunned() && stunned++ < 400) {
            game.tick(1);
            lowest = Math.min(lowest, boss.method_23318());
            assertEquals(0, fresh(game.world, seen), "no bolt while stunned");
        }
        // The boss sinks to the ground and rests at y 65.02, not below.
        assertEquals(65.02, lowest, 1e-6);
        // The stun lasts at least 60 + 60 + 50 = 170 ticks, well past the 60 given to stun, before
        // the boss returns to stage 0 and attacks again.
        assertTrue(stunned >= 60 + 60 + 50 && stunned < 400, "stunned for " + stunned);
        assertEquals(0, boss.getCombatStage());
        for (int i = 0; i < 120 && boss.getCombatStage() == 0; i++) game.tick(1);
        assertTrue(boss.getCombatStage() == 2 || boss.getCombatStage() == 3, "attacks again after recovering");
    }

    @Test
    void theDeathAnimationRunsThenDropsTheRewardAndTheRealmTempleRecordsTheDefeat() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        CelestialTempleState temples = CelestialTempleState.get(game.server);
        CelestialTempleState.Binding binding = temples.bind("t9/death");
        class_243 home = CelestialBellRitual.center(binding.center());
        class_3222 killer = game.player(realm, home.field_1352 + 5, home.field_1351, home.field_1350);
        CelestialPhantomEntity boss = ModEntities.CELESTIAL_PHANTOM.method_5883(realm, class_3730.field_16465);
        // Ties the boss to the t9/death temple through the id the ritual gives it, placed at the
        // temple's centre.
        boss.method_5826(CelestialBellRitual.bossId("t9/death"));
        boss.method_5814(home.field_1352, home.field_1351, home.field_1350);
        realm.method_8649(boss);
        game.tick(1);
        // At 5 health a 20-point player hit kills the boss; the temple entry and the killer's
        // defeat criterion are recorded on the same tick.
        boss.method_6033(5);
        boss.method_64397(realm, realm.method_48963().method_48802(killer), 20);
        assertTrue(temples.entries().get("t9/death").defeated());
        assertTrue(killer.method_14236().granted.get(new class_8779(class_2960.method_60655("winois-divinity", "against_the_sky"))).contains("defeat"));
        // The boss is still present with no orbs one tick before DEATH_DURATION runs out. On that
        // last tick it is removed and orbs worth 200000 experience in total appear.
        game.tick(CelestialPhantomEntity.DEATH_DURATION - 1);
        assertFalse(boss.method_31481());
        assertTrue(realm.method_8390(class_1303.class, ALL, orb -> true).isEmpty());
        game.tick(1);
        assertTrue(boss.method_31481());
        assertEquals(200_000, realm.method_8390(class_1303.class, ALL, orb -> true).stream().mapToInt(class_1303::method_5919).sum());
    }

    @Test
    void theBossShrugsOffWallAndFireDamageAndIsUntouchableWhileReleased() {
        TestGame game = TestGame.start();
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        game.tick(1);
        // Wall, fire and lava damage are refused; being set on fire for 10 leaves the boss not
        // burning.
        for (String type : new String[] {"in_wall", "in_fire", "lava"})
            assertFalse(boss.method_64397(game.world, game.world.method_48963().create(
                    class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(type)), null, null), 10), type);
        boss.method_5639(10);
        assertFalse(boss.method_5809());
        // One tick into the release, a generic hit is refused and health stays at the full 800;
        // after 160 more ticks the same hit lands.
        boss.startRelease();
        game.tick(1);
        assertFalse(boss.method_64397(game.world, game.world.method_48963().method_48830(), 10));
        assertEquals(800, boss.method_6032());
        game.tick(160);
        assertTrue(boss.method_64397(game.world, game.world.method_48963().method_48830(), 10), "the entrance follows the release");
    }

    @Test
    void theDamageBudgetPassesATrickleWhenSpentAndRestoresOnlySaneValues() {
        CelestialDamageBudget budget = new CelestialDamageBudget();
        // NaN passes nothing; ignoring the budget still caps a 50-point hit at 20 and spends
        // nothing, so the next hit gets its full 12.
        assertEquals(0, budget.limit(Float.NaN, false));
        assertEquals(20, budget.limit(50, true), "ignoring the budget still caps the hit");
        assertEquals(12, budget.limit(12, false));
        // Of the 20 budget, 12 is spent, so the next hit gets the remaining 8; once the budget is
        // empty a hit still passes .1.
        assertEquals(8, budget.limit(12, false));
        assertEquals(.1F, budget.limit(12, false));
        // One tick refills .8.
        budget.tick();
        assertEquals(.8F, budget.limit(12, false));
        // restore clamps its value: infinity becomes the 20 maximum and -4 becomes 0.
        budget.restore(Float.POSITIVE_INFINITY);
        assertEquals(20, budget.available());
        budget.restore(-4);
        assertEquals(0, budget.available());
    }
}
