/*
 * Checks how the mod's particles behave on the client. Each one spawns in its own colour, drifts
 * along x when launched with speed, and fades from a peak alpha above 200. White sparks fade in
 * over their first three ticks, and ritual gold clouds launched faster than 0.2 blocks a tick live
 * several times longer. Particles are spawned through the client world and followed tick by tick
 * until the client drops them.
 */
package com.pelnonor.divinity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.particle.DivinityParticles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_3940;
import net.minecraft.class_638;
import net.minecraft.class_703;

import org.junit.jupiter.api.Test;

class DivinityParticleFactoriesTest {
    static class_3940 spawn(class_310 client, class_638 world, class_2400 type, double speed) {
        world.method_8406(type, 0.0, 100.0, 0.0, speed, 0.0, 0.0);
        // The newest particle is the last in the client's list, and the cast gives access to its
        // colour.
        return (class_3940) client.particles.getLast();
    }

    // The alpha after each tick of the particle's life.
    static List<Integer> life(class_310 client, class_703 particle) {
        List<Integer> alphas = new ArrayList<>();
        // The loop runs until the client removes the particle. Alpha is recorded only while it is
        // alive, and >>> 24 keeps the top byte without sign extension.
        while (client.particles.contains(particle)) {
            client.tick();
            if (particle.isAlive()) alphas.add(((class_3940) particle).color() >>> 24);
        }
        return alphas;
    }

    @Test
    void eachParticleMovesAndFadesOverItsAge() {
        TestGame game = TestGame.start();
        class_310 client = TestClient.join(null, game.player(0, 100, 0));
        class_638 world = TestClient.world(game);
        Map<class_2400, Integer> colors = Map.of(DivinityParticles.RITUAL_SPARK_WHITE, 0xFFFFFF, DivinityParticles.RITUAL_SPARK_BLUE, 0xD8F2FF,
                DivinityParticles.RITUAL_WHITE, 0xFFFFFF, DivinityParticles.RITUAL_BLUE, 0xB4E8FF, DivinityParticles.RITUAL_GOLD, 0xFFF0BA,
                DivinityParticles.YELLOW_STAR, 0xFFE34D, DivinityParticles.GREEN_STAR, 0x65FF87, DivinityParticles.SKY_STAR, 0x9BDFFF,
                DivinityParticles.WHITE_STAR, 0xFFFFFF);
        colors.forEach((type, color) -> {
            class_3940 particle = spawn(client, world, type, 0.1);
            assertEquals(color, particle.color() & 0xFFFFFF, type.toString());
            double x = particle.position().field_1352;
            List<Integer> alphas = life(client, particle);
            // Launched at 0.1 a tick, it must have travelled more than half a block along x over
            // its life.
            assertTrue(particle.position().field_1352 > x + 0.5, type.toString());
            int peak = alphas.stream().max(Integer::compare).orElseThrow();
            // The peak must pass 200 and the last alpha must fall below 60% of it.
            assertTrue(peak > 200 && alphas.getLast() < peak * 0.6, type + " " + alphas);
        });
    }

    @Test
    void sparksFadeInAndRitualCloudsLaunchedFastLingerLonger() {
        TestGame game = TestGame.start();
        class_310 client = TestClient.join(null, game.player(0, 100, 0));
        class_638 world = TestClient.world(game);
        List<Integer> spark = life(client, spawn(client, world, DivinityParticles.RITUAL_SPARK_WHITE, 0.0));
        // The alpha climbs in thirds of 255 over the first three ticks.
        assertEquals(List.of(85, 170, 255), spark.subList(0, 3));
        // The lifetime is bounded to 32–44 ticks, not fixed.
        assertTrue(spark.size() >= 32 && spark.size() <= 44, spark.toString());
        // Launched at more than 0.2 blocks a tick, a cloud counts as a burst.
        int slow = life(client, spawn(client, world, DivinityParticles.RITUAL_GOLD, 0.19)).size();
        int burst = life(client, spawn(client, world, DivinityParticles.RITUAL_GOLD, 0.21)).size();
        // Slow clouds live 28–40 ticks and bursts 140–180.
        assertTrue(slow >= 28 && slow <= 40 && burst >= 140 && burst <= 180, slow + " " + burst);
    }
}
