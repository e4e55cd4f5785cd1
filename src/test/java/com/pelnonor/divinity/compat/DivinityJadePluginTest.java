/*
 * Checks that the Jade client plugin, found through the "jade" entrypoint, turns a look at one of
 * the celestial boss's hit parts into a look at the boss itself. The test starts the host, creates
 * a server world, lets each plugin register into a fresh client registration, then spawns the boss
 * and ticks the world once before taking its first hit part. The registration's rayTrace hook then
 * gets a part hit and returns an accessor that names the boss. A part with no owner, and the boss
 * itself, come back as the very accessor passed in.
 */
package com.pelnonor.divinity.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.CelestialPhantomPartEntity;
import com.pelnonor.divinity.entity.ModEntities;

import java.util.List;

import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import snownee.jade.api.EntityAccessor;
import snownee.jade.impl.WailaClientRegistration;

class DivinityJadePluginTest {
    @Test
    void looksAtABossPartShowTheBoss() {
        StandInHost.startMain();
        class_3218 world = new MinecraftServer().method_30002();
        WailaClientRegistration registration = new WailaClientRegistration();
        // registerClient runs on every plugin listed under the entrypoint, so rayTrace below goes
        // through whatever callbacks they added.
        StandInHost.entrypoints("jade", DivinityJadePlugin.class).forEach(plugin -> plugin.registerClient(registration));

        CelestialPhantomEntity boss = ModEntities.CELESTIAL_PHANTOM.method_5883(world, class_3730.field_16465);
        boss.method_5814(0, 100, 0);
        world.method_8649(boss);
        world.method_18765(() -> true);
        CelestialPhantomPartEntity part = boss.getHitParts().getFirst();
        class_243 point = new class_243(1, 101, 2);

        EntityAccessor redirected = (EntityAccessor) registration.rayTrace(new class_3966(part, point), accessor(part, point));
        assertSame(boss, redirected.getEntity());
        assertSame(boss, redirected.getHitResult().method_17782());
        // The hit point is kept: the look lands at (1, 101, 2) on the part, and the redirected hit
        // reports that same point, not the boss's position (0, 100, 0).
        assertEquals(point, redirected.getHitResult().method_17784());

        CelestialPhantomPartEntity ownerless = ModEntities.CELESTIAL_PHANTOM_PART.method_5883(world, class_3730.field_16465);
        // Identity is asserted, so when nothing needs redirecting the original accessor must come
        // back, not a rebuilt copy.
        for (class_1297 entity : List.of(ownerless, boss)) {
            EntityAccessor accessor = accessor(entity, point);
            assertSame(accessor, registration.rayTrace(new class_3966(entity, point), accessor));
        }
    }

    /**
     * Builds an accessor whose entity and hit result both refer to the given entity, as a plain
     * look at it would.
     */
    private static EntityAccessor accessor(class_1297 entity, class_243 point) {
        return new WailaClientRegistration.EntityAccessorBuilder().entity(entity).hit(new class_3966(entity, point)).build();
    }
}
