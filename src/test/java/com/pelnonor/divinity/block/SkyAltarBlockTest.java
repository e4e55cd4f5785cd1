/*
 * Checks the sky altar from right click to portal. A sky eye used on the altar's top lights it,
 * takes one eye, and sets its class_2741.field_12481 from the user; sixty ticks later the block
 * becomes the portal with that same value, and a binding for it is stored in CelestialTempleState.
 * Players who may not build leave both the altar and the eye as they were, while a creative player
 * lights the altar and keeps the eye. Each test starts a fresh TestGame, places the altar with
 * flag 3, and drives every use through the use helper.
 */
package com.pelnonor.divinity.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.item.ModItems;
import com.pelnonor.divinity.worldgen.CelestialRealm;
import com.pelnonor.divinity.worldgen.CelestialTempleState;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SkyAltarBlockTest {
    /**
     * The cast relies on SkyAltarBlocks.ALTAR being a SkyAltarBlock. Its default state is what a
     * freshly placed altar holds, and the tests compare it by identity to prove that a refused use
     * changed nothing.
     */
    private static final SkyAltarBlock ALTAR = (SkyAltarBlock) SkyAltarBlocks.ALTAR;

    // A right click on the altar's top.
    private static class_1269 use(TestGame game, class_2338 pos, class_3222 player, class_1799 stack) {
        // The stack goes into the class_1268.field_5808 hand before the use, so the held item and
        // the stack given to useOn are one object. That is why the tests can read the eye count
        // back from their own stack.
        player.method_6122(class_1268.field_5808, stack);
        return TestGame.useOn(game.world, player, stack, pos, class_2350.field_11036);
    }

    @Test
    void aSkyEyeLightsTheAltarWhichBecomesAPortalSixtyTicksLater() {
        TestGame game = TestGame.start();
        class_2338 pos = new class_2338(100, 65, 200);
        game.world.method_8652(pos, ALTAR.method_9564(), 3);
        // The player stands three blocks off along x and is turned by method_36456(90). The lit
        // altar is then expected to hold class_2350.field_11039 in class_2741.field_12481, so its
        // facing comes from this player.
        class_3222 player = game.player(103, 65, 200.5);
        player.method_36456(90);
        class_1799 eyes = new class_1799(ModItems.SKY_EYE, 2);

        // Another item passes the altar by, and does nothing on it of its own.
        assertEquals(class_1269.field_5811, use(game, pos, player, new class_1799(class_1802.field_8449)));
        assertSame(ALTAR.method_9564(), game.world.method_8320(pos));
        // The first eye succeeds with field_5812, sets class_2741.field_12488 to true, and the
        // stack drops from 2 to 1.
        assertEquals(class_1269.field_5812, use(game, pos, player, eyes));
        class_2680 lit = game.world.method_8320(pos);
        assertEquals(true, lit.method_11654(class_2741.field_12488));
        assertEquals(class_2350.field_11039, lit.method_11654(class_2741.field_12481));
        assertEquals(1, eyes.method_7947());
        // A lit altar refuses the eye, which then does nothing on it of its own.
        assertEquals(class_1269.field_5811, use(game, pos, player, eyes));
        assertEquals(1, eyes.method_7947());

        // At 59 ticks the lit state is still the same object. The 60th tick swaps in the portal,
        // with the facing carried over.
        game.tick(59);
        assertSame(lit, game.world.method_8320(pos));
        game.tick(1);
        assertSame(SkyAltarBlocks.PORTAL.method_9564().method_11657(class_2741.field_12481, class_2350.field_11039), game.world.method_8320(pos));
        // The binding is keyed by CelestialRealm.key of the world and the altar position. Its
        // center keeps the altar's x and z and sits at y 160, here (100, 160, 200), and it is not
        // yet ready.
        var binding = CelestialTempleState.get(game.server).entries().get(CelestialRealm.key(game.world, pos));
        assertEquals(new class_2338(100, 160, 200), binding.center());
        assertFalse(binding.ready());
    }

    @Test
    void playersWhoMayNotBuildAreRefusedAndCreativePlayersKeepTheirEye() {
        TestGame game = TestGame.start();
        class_2338 pos = new class_2338(-50, 65, 20);
        game.world.method_8652(pos, ALTAR.method_9564(), 3);
        class_3222 player = game.player(-50, 65, 17);
        // Pass 0 takes away the build ability and pass 1 switches to spectator mode, and each pass
        // repeats the same three checks.
        for (int i = 0; i < 2; i++) {
            // an adventure player's abilities forbid building; a spectator's use never reaches the block
            if (i == 0) player.method_31549().field_7476 = false;
            else player.method_7336(class_1934.field_9219);
            class_1799 eye = new class_1799(ModItems.SKY_EYE);
            // Any result that is not a class_1269.class_9860 counts as a refusal, so the two cases
            // may fail with different results.
            assertFalse(use(game, pos, player, eye) instanceof class_1269.class_9860);
            assertEquals(1, eye.method_7947());
            assertSame(ALTAR.method_9564(), game.world.method_8320(pos));
        }
        // After the spectator pass the player switches to creative, with a new single eye.
        player.method_7336(class_1934.field_9220);
        class_1799 eye = new class_1799(ModItems.SKY_EYE);
        assertEquals(class_1269.field_5812, use(game, pos, player, eye));
        // In creative the eye is not used up, yet the altar is still lit.
        assertEquals(1, eye.method_7947());
        assertEquals(true, game.world.method_8320(pos).method_11654(class_2741.field_12488));
    }
}
