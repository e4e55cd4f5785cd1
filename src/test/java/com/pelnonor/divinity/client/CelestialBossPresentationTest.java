/*
 * Checks the client side of the celestial boss bar. A CelestialBossBarPayload from the server
 * marks a bar's uuid as themed, and the hud's boss bar overlay then draws that bar with the mod's
 * texture and no fills. The payload's golden flag, set once the boss falls below half health,
 * tints the bar gold and adds fills. CelestialBossPresentation applies payloads only when the
 * client ticks, so each payload is followed by client.tick() before any check. The second test
 * goes through the flag combinations, the layout in a narrow window, and the clearing of all state
 * once the client has no world.
 */
package com.pelnonor.divinity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.network.CelestialBossBarPayload;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_345;

import org.junit.jupiter.api.Test;

class CelestialBossPresentationTest {
    /**
     * Only the uuid decides whether a bar is themed, so this helper can build either a matching
     * bar or an unrelated one with the same name.
     */
    static class_345 bar(UUID uuid, class_2561 name, float percent) {
        return new class_345(uuid, name, percent, class_1259.class_1260.field_5780, class_1259.class_1261.field_5795);
    }

    static List<class_332.Texture> textures(class_332 context) {
        // Keeps the drawn textures in draw order, so getFirst() is the first texture drawn.
        return context.drawn.stream().filter(class_332.Texture.class::isInstance).map(class_332.Texture.class::cast).toList();
    }

    static long fills(class_332 context) {
        // Counts plain rectangle fills, which show whether the gold pass drew anything extra.
        return context.drawn.stream().filter(class_332.Fill.class::isInstance).count();
    }

    @Test
    void bossBarPayloadThemesTheBarAndGildsItInTheSecondPhase() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 20);
        class_310 client = TestClient.join(TestClient.world(game), player);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);

        // The player in its world tracks the boss, which tells the player's client of its bar.
        CelestialBossBarPayload payload = (CelestialBossBarPayload) player.field_13987.sent.getLast();
        class_345 bar = bar(payload.uuid(), boss.method_5476(), 0.5F);
        // Before the client ticks, the payload is only queued and the bar is not yet themed.
        assertFalse(CelestialBossPresentation.isThemed(bar));
        client.tick();
        assertTrue(CelestialBossPresentation.isThemed(bar));
        // A bar with the same name but a new uuid stays plain, so theming goes by uuid and not by
        // name.
        assertFalse(CelestialBossPresentation.isThemed(bar(UUID.randomUUID(), boss.method_5476(), 0.5F)));

        // The hud draws a themed bar through its mixin.
        client.field_1705.method_1740().bars().put(bar.method_5407(), bar);
        assertTrue(CelestialBossPresentation.hasVisibleBoss());
        class_332 context = new class_332(client.scaledWidth, client.scaledHeight);
        client.field_1705.method_1740().method_1796(context);
        List<class_332.Texture> drawn = textures(context);
        assertEquals("winois-divinity:textures/gui/celestial_boss_bar.png", drawn.getFirst().texture().toString());
        // At half health, four textures are drawn: the first untinted, the other three sharing one
        // tint.
        assertEquals(List.of(0xFFFFFFFF, 0xFF586579, 0xFF586579, 0xFF586579), drawn.stream().map(class_332.Texture::color).toList());
        assertEquals(0, fills(context));

        // Below half health the boss enters its second phase and its viewers' bars turn gold.
        boss.method_6033(boss.method_6063() * 0.4F);
        game.tick(1);
        assertTrue(((CelestialBossBarPayload) player.field_13987.sent.getLast()).golden());
        client.tick();
        context = new class_332(client.scaledWidth, client.scaledHeight);
        // Rendering directly skips the overlay and its map.
        CelestialBossPresentation.render(context, bar, 6);
        assertEquals(0xFFFFD34D, textures(context).getFirst().color());
        assertTrue(fills(context) > 0);

        // Its name is drawn in the celestial colours.
        class_2561 name = CelestialNameStyle.text(bar.method_5414());
        assertEquals(bar.method_5414().getString(), name.getString());
        name.method_30937().accept((index, style, codePoint) -> {
            assertFalse(style.equals(class_2583.field_24360));
            return true;
        });

        // Once the boss is gone, the player stops tracking it and its bar is no longer themed.
        boss.method_31472();
        client.tick();
        assertFalse(CelestialBossPresentation.isThemed(bar));
    }

    @Test
    void goldIsKeptOnlyForTrackedBarsAndEverythingClearsWithoutAWorld() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 20);
        class_310 client = TestClient.join(TestClient.world(game), player);
        UUID uuid = UUID.randomUUID();
        class_345 bar = bar(uuid, class_2561.method_43470("Boss"), 1.0F);
        // Each row holds the two payload flags, then whether the bar should be themed, then
        // whether it should be gold. The first flag decides theming, and the second gives gold
        // only while the first is set: {false, true} yields neither.
        for (boolean[] sent : new boolean[][] {{true, true, true, true}, {false, true, false, false}, {true, false, true, false}}) {
            ServerPlayNetworking.send(player, new CelestialBossBarPayload(uuid, sent[0], sent[1]));
            client.tick();
            assertEquals(sent[2], CelestialBossPresentation.isThemed(bar));
            class_332 context = new class_332(client.scaledWidth, client.scaledHeight);
            CelestialBossPresentation.render(context, bar, 6);
            assertEquals(sent[3] ? 0xFFFFD34D : 0xFFFFFFFF, textures(context).getFirst().color());
            // A full bar has no empty part to shade.
            assertEquals(1, textures(context).size());
        }
        // A narrow window keeps a 12-pixel margin each side, and the bar at least 16 high.
        class_332 narrow = new class_332(100, 60);
        // At percent 0.0 the bar still draws its first texture, at x 12 and width 76, which is 100
        // minus two margins of 12. render returns the bar's height, here the 16 minimum.
        assertEquals(16, CelestialBossPresentation.render(narrow, bar(uuid, bar.method_5414(), 0.0F), 6));
        class_332.Texture texture = textures(narrow).getFirst();
        assertEquals(List.of(12, 76, 16), List.of(texture.x(), texture.width(), texture.height()));

        // Once the client has no world, the next tick forgets every themed bar.
        client.field_1687 = null;
        client.tick();
        assertFalse(CelestialBossPresentation.isThemed(bar));
        assertFalse(CelestialBossPresentation.hasVisibleBoss());
        // Losing the world also drops the visible-boss flag and the request to suppress vanilla
        // music.
        assertFalse(CelestialBossPresentation.suppressVanillaMusic());
    }
}
