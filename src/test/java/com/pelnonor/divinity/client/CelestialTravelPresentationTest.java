/*
 * Checks the celestial travel screen. A CelestialTravelPayload with waiting set opens
 * CelestialWaitingScreen and sets CelestialTravelPresentation's active and preparing flags. One
 * without it closes the screen and clears both flags, and a disconnect clears them too. The screen
 * draws a centred title over a track with a sweeping segment. The second test covers closing on
 * the player's death, leaving unrelated screens open when travel ends, and the bar filled by a
 * measured transfer.
 */
package com.pelnonor.divinity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.network.CelestialTravelPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class CelestialTravelPresentationTest {
    static class_310 travelling(class_3222 player, class_310 client, boolean waiting) {
        // The payload takes effect only on the client tick that follows.
        ServerPlayNetworking.send(player, new CelestialTravelPayload(waiting));
        client.tick();
        return client;
    }

    static List<class_332.Fill> bar(class_332 context, int color) {
        // Tells the track and the segment apart by their top colour.
        return context.drawn.stream().filter(d -> d instanceof class_332.Fill f && f.topColor() == color).map(class_332.Fill.class::cast).toList();
    }

    @Test
    void travelPayloadOpensTheWaitingScreenUntilTheTravelEnds() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 0);
        class_310 client = TestClient.join(TestClient.world(game), player);
        travelling(player, client, true);
        CelestialWaitingScreen screen = assertInstanceOf(CelestialWaitingScreen.class, client.field_1755);
        assertTrue(CelestialTravelPresentation.active() && CelestialTravelPresentation.preparing());

        class_332 context = new class_332(client.scaledWidth, client.scaledHeight);
        screen.method_25394(context, 0, 0, 0.0F);
        class_332.Text title = context.drawn.stream().filter(class_332.Text.class::isInstance).map(class_332.Text.class::cast).findFirst().orElseThrow();
        assertEquals("screen.winois-divinity.celestial_travel", title.text());
        // Half the title's width is taken as three pixels a character, so its midpoint must lie
        // within 3 pixels of the screen's centre.
        assertEquals(client.scaledWidth / 2.0F, title.x() + title.text().length() * 3, 3.0F);
        // A 180-pixel track with a 24-pixel segment sweeping along it.
        class_332.Fill track = bar(context, 0xFFCCE5F3).getFirst();
        // The track is 180 wide, from x 123 to 303, and 3 high, from y 132 to 135.
        assertEquals(List.of(123, 132, 303, 135), List.of(track.x1(), track.y1(), track.x2(), track.y2()));
        class_332.Fill segment = bar(context, 0xFF69B5E3).getFirst();
        assertEquals(24, segment.x2() - segment.x1());
        assertTrue(segment.x1() >= track.x1() && segment.x2() <= track.x2());

        // A payload without waiting closes the waiting screen.
        travelling(player, client, false);
        assertNull(client.field_1755);
        assertFalse(CelestialTravelPresentation.active() || CelestialTravelPresentation.preparing());

        travelling(player, client, true);
        // Disconnecting clears the flags with no ending payload.
        client.disconnect();
        assertFalse(CelestialTravelPresentation.active() || CelestialTravelPresentation.preparing());
    }

    @Test
    void waitingScreenClosesWhenThePlayerDiesAndTheEndLeavesOtherScreensOpen() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 0);
        class_310 client = TestClient.join(TestClient.world(game), player);
        travelling(player, client, true);
        // A further tick with no payload leaves the screen open.
        client.tick();
        assertInstanceOf(CelestialWaitingScreen.class, client.field_1755);
        // The client player at 0 health makes the next tick close the screen and end the travel.
        client.field_1724.method_6033(0.0F);
        client.tick();
        assertNull(client.field_1755);
        assertFalse(CelestialTravelPresentation.active());

        class_437 other = new class_437(class_2561.method_43470("other")) {
        };
        // When travel ends, a screen the presentation did not open is left in place.
        client.method_1507(other);
        travelling(player, client, false);
        assertSame(other, client.field_1755);

        // A measured transfer fills the bar by its progress, no further than its end.
        class_332 context = new class_332(400, 200);
        // A progress of 1.5 is clamped to the whole track. On a 400-wide screen the 180-pixel fill
        // runs from (400 - 180) / 2 = 110 to 290.
        CelestialTravelPresentation.render(context, 400, 200, 1.5F, true);
        class_332.Fill fill = bar(context, 0xFF69B5E3).getFirst();
        assertEquals(List.of(110, 290), List.of(fill.x1(), fill.x2()));
    }
}
