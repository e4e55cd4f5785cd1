/*
 * Runs the temple boss battle in the realm. It uses readyTemple and ring from the bell block tests
 * to get a built temple and start the ritual, then reads the battle record from
 * CelestialTempleState. The tests cover revives per participant and failure once every participant
 * is dead, and the approach bridge that dissolves during the ritual and returns with a portal home
 * after the boss is defeated and gone. They also cover a battle kept going by one living
 * participant, which is reset when someone enters after it failed.
 */
package com.pelnonor.divinity.worldgen;

import static com.pelnonor.divinity.block.CelestialBellBlockTest.readyTemple;
import static com.pelnonor.divinity.block.CelestialBellBlockTest.ring;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.entity.CloudCrystalEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_124;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CelestialTempleBattleTest {
    // the revive's resistance would take every blow, so it is cleared first, as milk does
    private static boolean kill(class_3222 player, float amount) {
        player.method_6012();
        return player.method_64397(player.method_51469(), player.method_51469().method_48963().method_48830(), amount);
    }

    @Test
    void aParticipantIsRevivedTwiceAndTheBattleFailsWhenAllAreDead() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        String key = readyTemple(game, new class_2338(800, 70, 0));
        class_3222 player = game.player(realm, 800.5, 161, -10);
        ring(realm, new class_2338(800, 161, 0), player, class_2350.field_11043);
        // 161 ticks let the ritual finish, so the boss is present.
        game.tick(161);
        class_1297 boss = realm.method_66347(CelestialBellRitual.bossId(key));
        assertNotNull(boss);
        // A box reaching 100 blocks around the bell, from y 100 to 200, in which eight cloud
        // crystals must exist once the boss is up.
        class_238 around = new class_238(700, 100, -100, 900, 200, 100);
        assertEquals(8, realm.method_8390(CloudCrystalEntity.class, around, e -> true).size());

        float amount = 1000;
        // Two revives: the overlay shows the hearts left, one full and one empty, then both empty.
        for (String hearts : new String[] {"❤♡", "♡♡"}) {
            // Moved 20 and 30 blocks away before each blow, so the revive visibly returns the
            // player to 800.5, 161, -59.5.
            player.method_5814(820, 161, 30);
            player.method_6033(5);
            // each blow outdoes the last, as the hurt time lets through only what exceeds it
            assertTrue(kill(player, amount += 1000));
            assertTrue(player.method_5805());
            // Revived at full health.
            assertEquals(player.method_6063(), player.method_6032());
            assertEquals(new class_243(800.5, 161, -59.5), player.method_73189());
            assertEquals(new class_1657.Message(class_2561.method_43470(hearts).method_27692(class_124.field_1061), true), player.messages.getLast());
        }
        // revives records two for this player.
        assertEquals(2, CelestialTempleState.get(game.server).entries().get(key).battle().revives().get(player.method_5845()));
        // The third blow kills outright: the battle fails, ritualTicks is -1, the boss is removed
        // and no crystals remain in the box.
        kill(player, amount + 1000);
        assertTrue(player.method_29504());
        CelestialTempleState.Binding binding = CelestialTempleState.get(game.server).entries().get(key);
        assertTrue(binding.battle().failed());
        assertEquals(-1, binding.ritualTicks());
        assertTrue(boss.method_31481());
        assertEquals(0, realm.method_8390(CloudCrystalEntity.class, around, e -> true).size());
    }

    @Test
    void theRitualDissolvesTheApproachAndTheBossDefeatedAndGoneBringsItBackWithAReturnPortal() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        class_2338 altar = new class_2338(-600, 70, 300);
        String key = CelestialRealm.key(game.world, altar);
        // prepare builds the temple without a portal trip, and the loop waits at most 400 ticks
        // for it.
        CelestialRealm.prepare(game.world, altar);
        for (int i = 0; i < 400 && !CelestialTempleState.get(game.server).entries().get(key).ready(); i++) game.tick(1);
        // Spots on the approach bridge, on the hall's edge and at the future return portal.
        class_2338 bridge = new class_2338(-603, 160, 200), hallEdge = new class_2338(-600, 160, 236), portal = new class_2338(-600, 161, 161);
        assertSame(class_2246.field_10346, realm.method_8320(bridge).method_26204());
        ring(realm, new class_2338(-600, 161, 300), game.player(realm, -600, 161, 290), class_2350.field_11043);
        game.tick(161);
        // After the ritual the bridge and the block under the portal spot are air, while the hall
        // edge stays.
        assertTrue(realm.method_8320(bridge).method_26215() && realm.method_8320(portal.method_10069(0, -1, 0)).method_26215());
        assertSame(class_2246.field_10225, realm.method_8320(hallEdge).method_26204());

        class_1297 boss = realm.method_66347(CelestialBellRitual.bossId(key));
        // what the boss's death records; its body stays through the death animation
        CelestialTempleState.get(game.server).bossDefeated(boss.method_5667());
        // Twenty-one ticks after the defeat the bridge is still gone, because the body has not
        // left yet.
        game.tick(21);
        assertTrue(realm.method_8320(bridge).method_26215());
        // Only after the boss is removed does the portal appear, within 40 ticks, with its base
        // and the bridge restored.
        boss.method_31472();
        for (int i = 0; i < 40 && !realm.method_8320(portal).method_27852(SkyAltarBlocks.PORTAL); i++) game.tick(1);
        assertSame(SkyAltarBlocks.PORTAL, realm.method_8320(portal).method_26204());
        assertSame(class_2246.field_27114, realm.method_8320(portal.method_10069(0, -1, 0)).method_26204());
        assertSame(class_2246.field_10346, realm.method_8320(bridge).method_26204());

        // Entering the return portal sends the player to the overworld at 2.5 blocks past the
        // altar in z, on its y of 70, with method_36454 reading 180.
        class_3222 player = game.player(realm, -599.5, 161, 161.5);
        game.tick(1);
        assertSame(game.world, player.method_73183());
        assertEquals(new class_243(-599.5, 70, 302.5), player.method_73189());
        assertEquals(180, player.method_36454());
    }

    @Test
    void oneLivingParticipantKeepsTheBattleGoingWhoseTempleIsResetWhenEnteredAfterItFailed() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        class_2338 altar = new class_2338(0, 70, -900);
        String key = readyTemple(game, altar);
        // a rings the bell. b stands 95 blocks out in x and the outsider 100, which decides who
        // counts as inside.
        class_3222 a = game.player(realm, 0.5, 161, -910), b = game.player(realm, 95, 161, -900), outsider = game.player(realm, 100, 161, -900);
        ring(realm, new class_2338(0, 161, -900), a, class_2350.field_11043);
        // One tick makes a a participant.
        game.tick(1);
        float amount = 1000;
        // the far end of the approach strip still counts as inside
        a.method_5814(16, 161, -1056);
        // Two blows use up both of a's revives.
        for (int i = 0; i < 2; i++) kill(a, amount += 1000);
        // b joins only now, which rewrites the battle without losing a's revives
        b.method_5814(10, 161, -880);
        game.tick(1);
        // The third blow kills a. The outsider dies too but never was a participant.
        kill(a, amount += 1000);
        kill(outsider, amount += 1000);
        assertTrue(a.method_29504() && outsider.method_29504());
        CelestialTempleState.Battle battle = CelestialTempleState.get(game.server).entries().get(key).battle();
        // players holds a and b, dead holds only a, and the battle goes on because b lives.
        assertEquals(Set.of(a.method_5845(), b.method_5845()), Set.copyOf(battle.players()));
        assertEquals(List.of(a.method_5845()), battle.dead());
        assertFalse(battle.failed());
        // while the battle runs, the portal leads to the temple itself
        CelestialRealmTest.portal(game.world, altar);
        class_1297 late = CelestialRealmTest.zombie(game.world, 0.5, 70, -899.5);
        game.tick(1);
        // An entity entering now is placed in the temple beside the bell, at y 161, rather than at
        // the entrance.
        assertEquals(new class_243(0.5, 161, -899.5), late.method_73189());
        late.method_31472();

        // b has its own two revives, so the third of these blows kills it and the battle fails.
        for (int i = 0; i < 3; i++) kill(b, amount += 1000);
        assertTrue(b.method_29504());
        assertTrue(CelestialTempleState.get(game.server).entries().get(key).battle().failed());

        class_3222 entrant = game.player(0.5, 70, -899.5);
        game.tick(1);
        // After the failure an entrant is held waiting, and the binding is reset: not ready, bell
        // unused, not failed, with no players.
        assertTrue(entrant.method_5752().contains("celestial_wait"));
        CelestialTempleState.Binding binding = CelestialTempleState.get(game.server).entries().get(key);
        assertFalse(binding.ready() || binding.bellUsed() || binding.battle().failed());
        assertEquals(List.of(), binding.battle().players());
    }
}
