/*
 * Checks the camera shake from a dying celestial phantom. The game renderer's view matrix stays
 * identity until the boss's death burst, then shakes with a strength that ramps up, decays, and
 * fades with distance. When two bosses die at once, the stronger one alone sets the shake. Bosses
 * are killed on the server, and their state is copied into the client world with TestClient.copy
 * before each reading.
 */
package com.pelnonor.divinity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.ModEntities;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class CelestialDeathShakeTest {
    static CelestialPhantomEntity dyingBoss(TestGame game, class_3222 killer, double x) {
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, x, 100, 0);
        // With health at 1, the 5 damage from the killer's source kills the boss, which starts its
        // death count on this tick.
        boss.method_6033(1.0F);
        boss.method_64397(game.world, game.world.method_48963().method_48802(killer), 5.0F);
        return boss;
    }

    // The game renderer's view tilt, which the shake follows through its mixin, at a frame's partial tick.
    static Matrix4f shake() {
        class_4587 matrices = new class_4587();
        class_310.method_1551().field_1773.method_3198(matrices, 0.5F);
        // Returns the top pose's matrix. Identity means no shake was applied this frame.
        return matrices.method_23760().method_23761();
    }

    @Test
    void dyingBossNearTheCameraShakesIt() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 24);
        class_638 world = TestClient.world(game);
        TestClient.join(world, player);
        CelestialPhantomEntity boss = dyingBoss(game, player, 0);
        assertTrue(shake().equals(new Matrix4f(), 0.0F));
        // After 100 ticks the death count is still short of the burst, so the copy produces no
        // shake yet.
        game.tick(100);
        TestClient.copy(boss, world);
        // The shake starts with the burst at death tick 108.
        assertTrue(shake().equals(new Matrix4f(), 0.0F));
        // 17 more ticks reach tick 117, past the burst, and the matrix moves off identity.
        game.tick(17);
        TestClient.copy(boss, world);
        assertNotEquals(new Matrix4f(), shake());
    }

    @Test
    void shakeRampsUpDecaysAndFadesWithDistanceFollowingTheStrongestBoss() {
        // strength takes the death time and the distance. It is 0 up to and at tick 108, 17/36 at
        // tick 109, 16/18 at tick 110, and 0 again by tick 126. At tick 117 it is 0.25 at distance
        // 24 and 0 at distance 48.
        assertEquals(0.0F, CelestialDeathShake.strength(107.9F, 0.0));
        assertEquals(0.0F, CelestialDeathShake.strength(108.0F, 0.0));
        assertEquals(17.0F / 36.0F, CelestialDeathShake.strength(109.0F, 0.0), 1.0E-6F);
        assertEquals(16.0F / 18.0F, CelestialDeathShake.strength(110.0F, 0.0), 1.0E-6F);
        assertEquals(0.0F, CelestialDeathShake.strength(126.0F, 0.0));
        assertEquals(0.25F, CelestialDeathShake.strength(117.0F, 24.0), 1.0E-6F);
        assertEquals(0.0F, CelestialDeathShake.strength(117.0F, 48.0));

        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 24);
        class_638 world = TestClient.world(game);
        class_310 client = TestClient.join(world, player);
        CelestialPhantomEntity near = dyingBoss(game, player, 0);
        game.tick(6);
        // The far boss dies 6 ticks later at x 20, so after 111 more ticks the near boss is at
        // tick 117 and the far one at tick 111. From the player at (0, 100, 24), the far boss is
        // about 31 blocks away.
        CelestialPhantomEntity far = dyingBoss(game, player, 20);
        game.tick(111);
        // Just past its burst (tick 111, 31 blocks off), the far boss shakes harder than the near one (tick 117, 24 blocks off).
        CelestialPhantomEntity nearCopy = TestClient.copy(near, world);
        Matrix4f nearOnly = shake();
        TestClient.copy(far, world);
        Matrix4f both = shake();
        // Adding the far boss changes the matrix. Removing the near copy leaves it the same, so
        // only the strongest boss counts and strengths are not summed.
        assertNotEquals(nearOnly, both);
        nearCopy.method_31472();
        assertEquals(both, shake());
        // Setting the client option reached through method_48974 to 0.0 takes the shake away
        // entirely.
        client.field_1690.method_48974().method_41748(0.0);
        assertTrue(shake().equals(new Matrix4f(), 0.0F));
    }
}
