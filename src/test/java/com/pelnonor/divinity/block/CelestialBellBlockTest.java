/*
 * Tests the celestial bell through empty-handed right clicks. At a built temple the bell starts a
 * ritual that spawns cloud crystals and then the boss; anywhere else it only echoes. Rings less
 * than five ticks after the last accepted ring are ignored. The static helpers let other tests
 * prepare a temple and ring its bell.
 */
package com.pelnonor.divinity.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.CloudCrystalEntity;
import com.pelnonor.divinity.worldgen.CelestialBellRitual;
import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

public class CelestialBellBlockTest {
    /** A temple marked built as the build job leaves it, with its bell in the realm; returns its key. */
    public static String readyTemple(TestGame game, class_2338 altar) {
        // The temple key comes from the overworld altar's position, while the bell goes in the
        // realm at the same x and z.
        String key = CelestialRealm.key(game.world, altar);
        CelestialTempleState.get(game.server).bind(key);
        CelestialTempleState.get(game.server).finish(key);
        bell(game.server.method_3847(CelestialRealm.WORLD), new class_2338(altar.method_10263(), 161, altar.method_10260()));
        return key;
    }

    static void bell(class_3218 world, class_2338 pos) {
        // Flag 3 updates neighbours and sends the change to clients.
        world.method_8652(pos, SkyAltarBlocks.CELESTIAL_BELL.method_9564(), 3);
    }

    // An empty-handed right click on the bell.
    public static class_1269 ring(class_3218 world, class_2338 bell, class_3222 player, class_2350 side) {
        // Uses whatever the main hand holds, which is empty for a freshly made player.
        return TestGame.useOn(world, player, player.method_6047(), bell, side);
    }

    private static final class_1657.Message ECHO = new class_1657.Message(class_2561.method_43471("message.winois-divinity.celestial_bell_echo"), true);

    @Test
    void ringingTheBellAtAReadyTempleStartsTheRitual() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        String key = readyTemple(game, new class_2338(500, 70, 500));
        class_3222 player = game.player(realm, 500.5, 161, 497);
        // The player stands three blocks from the bell; a successful start sends no message and
        // sets ritualTicks to 0.
        assertEquals(class_1269.field_5812, ring(realm, new class_2338(500, 161, 500), player, class_2350.field_11043));
        assertEquals(List.of(), player.messages);
        assertEquals(0, CelestialTempleState.get(game.server).entries().get(key).ritualTicks());

        class_238 around = new class_238(400, 100, 400, 600, 200, 600);
        for (int tick = 1; tick <= 161; tick++) {
            game.tick(1);
            int crystals = realm.method_8390(CloudCrystalEntity.class, around, e -> true).size();
            // One crystal appears every 16 ticks, up to eight: tick 1 gives 1, tick 17 gives 2,
            // and tick 113 onward gives 8; the boss appears only on tick 161.
            assertEquals(Math.min(8, (tick - 1) / 16 + 1), crystals, "tick " + tick);
            if (tick < 161) assertNull(realm.method_66347(CelestialBellRitual.bossId(key)));
        }
        assertTrue(realm.method_66347(CelestialBellRitual.bossId(key)) instanceof CelestialPhantomEntity);
    }

    @Test
    void aBellAwayFromAReadyTempleEchoesAndRingsLessThanFiveTicksApartAreIgnored() {
        TestGame game = TestGame.start();
        class_3218 realm = game.server.method_3847(CelestialRealm.WORLD);
        readyTemple(game, new class_2338(0, 70, 0));
        String unbuilt = CelestialRealm.key(game.world, new class_2338(300, 70, 0));
        CelestialTempleState.get(game.server).bind(unbuilt);
        class_3222 player = game.player(realm, 0, 161, -30);
        player.method_36456(180);
        // away is 20 blocks from the temple's bell at 0,161,0, atUnbuilt sits over a temple that
        // was bound but never finished, and the overworld bell is outside the realm.
        class_2338 away = new class_2338(0, 161, -20), atUnbuilt = new class_2338(300, 161, 0), overworld = new class_2338(0, 161, 0);
        bell(realm, away);
        bell(realm, atUnbuilt);
        bell(game.world, overworld);
        ring(realm, away, player, class_2350.field_11036);
        ring(realm, atUnbuilt, player, class_2350.field_11034);
        class_3222 outside = game.player(0, 161, -3);
        ring(game.world, overworld, outside, class_2350.field_11043);
        // Each ring away from a ready temple sends one ECHO to the player who rang it, and no
        // binding is marked bellUsed.
        assertEquals(List.of(ECHO, ECHO), player.messages);
        assertEquals(List.of(ECHO), outside.messages);
        // The away bell records field_11043 even though it was clicked on field_11036, while the
        // other bell records the face that was clicked.
        assertEquals(class_2350.field_11043, ((CelestialBellBlockEntity) realm.method_8321(away)).direction);
        assertEquals(class_2350.field_11034, ((CelestialBellBlockEntity) realm.method_8321(atUnbuilt)).direction);
        assertTrue(CelestialTempleState.get(game.server).entries().values().stream().noneMatch(CelestialTempleState.Binding::bellUsed));

        CelestialBellBlockEntity bell = (CelestialBellBlockEntity) realm.method_8321(away);
        // These clicks come 0, 4 and 5 ticks after the first ring. The gap counts from the last
        // accepted ring, so only the third click is accepted: direction becomes field_11039, and
        // the realm holds three bell sounds, one per accepted ring. Every click still adds an
        // echo, which brings the player to five messages.
        for (int wait : new int[] {0, 4, 1}) {
            game.tick(wait);
            ring(realm, away, player, class_2350.field_11039);
        }
        assertEquals(5, bell.ringTime);
        assertEquals(class_2350.field_11039, bell.direction);
        assertEquals(3, realm.sounds.stream().filter(s -> s.sound() == class_3417.field_17265).count());
        assertEquals(5, player.messages.size());

        // In game mode field_9219 the click returns field_5811 and changes nothing, so ringTime
        // stays 5.
        player.method_7336(class_1934.field_9219);
        game.tick(10);
        assertEquals(class_1269.field_5811, ring(realm, away, player, class_2350.field_11039));
        assertEquals(5, bell.ringTime);
    }
}
