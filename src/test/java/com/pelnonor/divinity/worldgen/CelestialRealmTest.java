/*
 * Covers travel through the sky altar portal into the CelestialRealm world and back out, each test
 * in a fresh TestGame. The static helpers, which the other test classes reuse, place a portal with
 * a facing and spawn zombies at exact spots. The tests follow an entity held waiting while its
 * temple is built and then set at the entrance, the message shown when the realm is not loaded,
 * and the drop from below the realm into the overworld sky. They also check which entities the
 * portal takes, which flags a released entity gets back, and how a temple saved at layout revision
 * 4 is rebuilt around player edits.
 */
package com.pelnonor.divinity.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.block.SkyAltarBlocks;
import com.pelnonor.divinity.network.CelestialTravelPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2561;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CelestialRealmTest {
    /**
     * Uses class_2350.field_11043 as the default facing.
     */
    static void portal(class_3218 world, class_2338 pos) {
        portal(world, pos, class_2350.field_11043);
    }

    static void portal(class_3218 world, class_2338 pos, class_2350 facing) {
        // The facing sets the orientation of the thin plane that takes entities, as the plane test
        // shows.
        world.method_8652(pos, SkyAltarBlocks.PORTAL.method_9564().method_11657(class_2741.field_12481, facing), 3);
    }

    /**
     * Spawns a zombie at exact coordinates, so tests can place it on the portal plane or beside
     * it.
     */
    static class_1642 zombie(class_3218 world, double x, double y, double z) {
        class_1642 zombie = new class_1642(class_1299.field_6051, world);
        zombie.method_5814(x, y, z);
        world.method_8649(zombie);
        return zombie;
    }

    @Test
    void anEntityInThePortalWaitsUntilTheTempleIsBuiltThenArrivesAtItsEntrance() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        class_2338 pos = new class_2338(40, 70, 40);
        portal(game.world, pos);
        class_3222 player = game.player(40.5, 70, 40.5);
        // One tick moves the player into the realm at once, waiting at y 190 with x 40.5 and z
        // -98.5, while the temple is not yet ready.
        game.tick(1);
        assertSame(realm, player.method_73183());
        assertEquals(new class_243(40.5, 190, -98.5), player.method_73189());
        // While waiting, the player carries the celestial_wait tag and three flags, all cleared
        // again on arrival.
        assertTrue(player.method_5752().contains("celestial_wait") && player.method_5740() && player.method_5655() && player.method_5767());
        // Temples are keyed by the altar's world and position, and the new entry starts not ready.
        String key = CelestialRealm.key(game.world, pos);
        CelestialTempleState state = CelestialTempleState.get(game.server);
        assertFalse(state.entries().get(key).ready());

        int ticks = 1;
        // Counts ticks until the temple is ready. The cap of 400 turns a stuck build into a failed
        // assertion instead of an endless loop.
        for (; !state.entries().get(key).ready() && ticks < 400; ticks++) game.tick(1);
        // The build takes more than 100 ticks, so it is spread over time.
        assertTrue(ticks > 100 && ticks < 400, "built over " + ticks + " ticks");
        assertSame(realm, player.method_73183());
        // Once the temple is ready the player is put 29 blocks lower, at the entrance on y 161,
        // with x and z unchanged.
        assertEquals(new class_243(40.5, 161, -98.5), player.method_73189());
        assertFalse(player.method_5752().contains("celestial_wait") || player.method_5740() || player.method_5655() || player.method_5767());
        // Exactly two travel payloads reach the client, in this order: true when the wait starts
        // and false when it ends.
        assertEquals(List.of(new CelestialTravelPayload(true), new CelestialTravelPayload(false)),
                player.field_13987.sent.stream().filter(p -> p instanceof CelestialTravelPayload).toList());
        // The bell stands at the altar's x and z on y 161, and the block under the entrance is
        // class_2246.field_27114.
        assertSame(SkyAltarBlocks.CELESTIAL_BELL, realm.method_8320(new class_2338(40, 161, 40)).method_26204());
        assertSame(class_2246.field_27114, realm.method_8320(new class_2338(40, 160, -99)).method_26204());

        // With the temple ready, an entity that enters is placed at the entrance on the next tick
        // without waiting.
        class_1642 zombie = zombie(game.world, 40.5, 70, 40.5);
        game.tick(1);
        assertSame(realm, zombie.method_73183());
        assertEquals(new class_243(40.5, 161, -98.5), zombie.method_73189());
        assertFalse(zombie.method_5752().contains("celestial_wait"));
    }

    @Test
    void withoutTheRealmThePortalTellsThePlayerAndFallingOutOfTheRealmDropsIntoTheOverworldSky() {
        TestGame game = TestGame.start();
        // Taking the realm out of the server's world map leaves it unloaded. The same instance is
        // put back afterwards.
        class_3218 realm = game.server.worlds.remove(CelestialRealm.WORLD);
        portal(game.world, new class_2338(0, 70, 0));
        class_3222 player = game.player(0.5, 70, 0.5);
        game.tick(1);
        assertSame(game.world, player.method_73183());
        // The player stays in the overworld and gets only the realm_unavailable overlay.
        assertEquals(List.of(new class_1657.Message(class_2561.method_43471("message.winois-divinity.realm_unavailable"), true)), player.messages);

        game.server.worlds.put(CelestialRealm.WORLD, realm);
        // falling starts at y -16.5 and is dropped, while edge at exactly y -16 stays, so the
        // cutoff lies between them.
        class_3222 falling = game.player(realm, 12.5, -16.5, 30.5), edge = game.player(realm, 0, -16, 0);
        // Gives falling an upward y speed of 0.5, to show what the drop does with it.
        falling.method_18800(0.2, 0.5, 0);
        game.tick(1);
        assertSame(game.world, falling.method_73183());
        // The drop keeps x and z and puts the entity at y 800 in the overworld. The x speed of 0.2
        // survives, while the y speed becomes -0.1, and method_30230 then reads true.
        assertEquals(new class_243(12.5, 800, 30.5), falling.method_73189());
        assertEquals(new class_243(0.2, -0.1, 0), falling.method_18798());
        assertTrue(falling.method_30230());
        assertSame(realm, edge.method_73183());
    }

    @Test
    void thePortalTakesOnlyLivingEntitiesInItsThinPlaneWhoAreNotSpectators() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        portal(game.world, new class_2338(0, 70, 0), class_2350.field_11039);
        // facing west, the plane runs north-south through the block's middle
        class_1642 alongThePlane = zombie(game.world, 0.5, 70, -0.5), inFront = zombie(game.world, 1.5, 70, 0.5);
        // The spectator is on the plane's line too, so only its game mode keeps it out.
        class_3222 spectator = game.player(0.5, 70, 1.5);
        spectator.method_7336(class_1934.field_9219);
        game.tick(1);
        assertSame(realm, alongThePlane.method_73183());
        assertSame(game.world, inFront.method_73183());
        assertSame(game.world, spectator.method_73183());
    }

    @Test
    void aReleasedEntityGetsBackOnlyTheFlagsItHad() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        portal(game.world, new class_2338(-300, 70, 0));
        class_1642 held = zombie(game.world, -299.5, 70, 0.5);
        // Two flags are set before the zombie enters, to check that they survive the wait.
        held.method_5875(true);
        held.method_5648(true);
        game.tick(1);
        assertSame(realm, held.method_73183());
        assertTrue(held.method_5655());
        // A vehicle in the realm, with method_5875 also set, so the held zombie is riding when it
        // is released.
        class_1642 vehicle = zombie(realm, -300, 200, -99);
        vehicle.method_5875(true);
        // Mounting during the wait shows that release keeps the rider mounted, as the last
        // assertion checks.
        held.method_5873(vehicle, true, false);
        // left behind by a restart: tagged in the realm, but no longer waiting
        class_1642 orphan = zombie(realm, 0, 100, 0);
        // The tag and flags are set directly on a zombie that never waited. Release must still
        // clear the tag and those flags.
        orphan.method_5780("celestial_wait");
        orphan.method_5875(true);
        orphan.method_5684(true);
        // held too, but taken out of the realm while waiting
        class_1642 away = zombie(game.world, -299.5, 70, 0.5);
        game.tick(1);
        // Moving it to the overworld mid-wait must still end the wait, clearing the tag and all
        // three flags.
        away.method_5731(new class_5454(game.world, new class_243(-310, 70, 0), class_243.field_1353, 0, 0, class_5454.field_52247));
        // One more tick lets the release pass run for all three zombies.
        game.tick(1);
        for (class_1297 entity : List.of(held, orphan, away)) assertFalse(entity.method_5752().contains("celestial_wait"));
        assertFalse(away.method_5740() || away.method_5655() || away.method_5767());
        // held keeps the two flags it came in with and loses only the third, which was set by
        // waiting.
        assertTrue(held.method_5740() && held.method_5767() && !held.method_5655());
        assertFalse(orphan.method_5740() || orphan.method_5655());
        assertTrue(held.method_5765() && held.method_73183() == realm);
    }

    @Test
    void rebuildingAnOlderLayoutKeepsWhatPlayersChangedAndClearsWhatTheNewLayoutDropped(@TempDir Path save) throws IOException {
        // A save of an older version holds a temple built to layout revision 4.
        String key = "minecraft:overworld/2000/70/0";
        Files.createDirectories(save.resolve("data"));
        // The save marks slot 0 as built at revision 4 with x 2000 and z 0. It is written with
        // single quotes, which the loader accepts.
        Files.writeString(save.resolve("data/winois_divinity_celestial_temples.json"), "{'" + key + "': {'slot': 0, 'built': true, 'revision': 4, 'x': 2000, 'z': 0}}");
        // Starting from this save loads that entry, so entering the portal rebuilds the temple
        // instead of building a new one.
        TestGame game = TestGame.start(save);
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        class_2338 altar = new class_2338(2000, 70, 0), center = new class_2338(2000, 160, 0);
        assertEquals(key, CelestialRealm.key(game.world, altar));
        Map<class_2338, class_2680> older = new LinkedHashMap<>(), newer = new LinkedHashMap<>();
        // The old and new plans for a centre at y 160 above the altar, keyed by position, so the
        // test can pick places where the two layouts differ.
        CelestialTempleV4Builder.plan(center, 0).forEach(p -> older.put(p.pos(), p.state()));
        CelestialTempleBuilder.plan(center, 0).forEach(p -> newer.put(p.pos(), p.state()));
        // Up to three positions that both layouts fill with different states. The three get calls
        // below need at least three of them.
        List<class_2338> replaced = older.keySet().stream().filter(p -> newer.containsKey(p) && !newer.get(p).equals(older.get(p))).limit(3).toList();
        // The first position only the old layout uses, and the first one only the new layout uses.
        class_2338 dropped = older.keySet().stream().filter(p -> !newer.containsKey(p)).findFirst().orElseThrow();
        class_2338 added = newer.keySet().stream().filter(p -> !older.containsKey(p)).findFirst().orElseThrow();
        // the older layout as built, at the places looked at
        for (class_2338 pos : List.of(replaced.get(0), replaced.get(1), replaced.get(2), dropped)) realm.method_8652(pos, older.get(pos), 18);
        class_2680 obsidian = class_2246.field_10540.method_9564();
        // Player edits: obsidian over one replaced spot, air over another, and obsidian over a
        // spot the new layout adds.
        realm.method_8652(replaced.get(1), obsidian, 18);
        realm.method_8652(replaced.get(2), class_2246.field_10124.method_9564(), 18);
        realm.method_8652(added, obsidian, 18);

        portal(game.world, altar);
        game.player(2000.5, 70, 0.5);
        // Waits at most 400 ticks for the rebuild.
        for (int i = 0; i < 400 && !CelestialTempleState.get(game.server).entries().get(key).ready(); i++) game.tick(1);
        assertTrue(CelestialTempleState.get(game.server).entries().get(key).ready());
        // The untouched old block takes its new state and the dropped spot is cleared, while each
        // of the three edits survives.
        assertEquals(newer.get(replaced.get(0)), realm.method_8320(replaced.get(0)));
        assertTrue(realm.method_8320(dropped).method_26215());
        assertEquals(obsidian, realm.method_8320(replaced.get(1)));
        assertTrue(realm.method_8320(replaced.get(2)).method_26215());
        assertEquals(obsidian, realm.method_8320(added));
    }
}
