/*
 * Drives the god punishment skill through its payload and server ticks. The first test checks the
 * opening tick, where the title is sent and pearls in range are removed, then the strike one tick
 * later. It then checks the cooldown by sending the payload again at chosen ticks. The second test
 * checks that mobs stay held for a hundred ticks and are released afterwards, except a mob that
 * was already without AI.
 */
package com.pelnonor.divinity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.network.GodPunishmentPayload;
import com.pelnonor.divinity.skill.GodPunishmentDamageSource;

import java.util.List;

import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;

class GodPunishmentTest {
    private static final class_1657.Message COOLDOWN = new class_1657.Message(class_2561.method_43470("\u00A77\u795E\u80FD\u51B7\u5374\u4E2D"), true);
    private static final class_1657.Message TITLE = new class_1657.Message(class_2561.method_43470("\u00A76\u00A7l\u795E\u7F5A\u00B7\u96F7\u9706"), true);
    private final TestGame game = TestGame.start();

    /**
     * Spawns a pearl at height 100 with method_5875 set, the same as the zombies.
     */
    private class_1684 pearl(double x) {
        class_1684 pearl = class_1299.field_6082.method_5883(game.world, class_3730.field_16465);
        pearl.method_5814(x, 100, 0.5);
        pearl.method_5875(true);
        game.world.method_8649(pearl);
        return pearl;
    }

    @Test
    void thePayloadClearsPearlsStrikesAndSlowsTheLivingAroundAndCoolsDownFor400Ticks() {
        class_3222 caster = game.player(0.5, 100, 0.5);
        class_1642 zombie = game.zombie(20.5, 100, 0.5, 1000);
        zombie.method_5875(true);
        // The caster stands at x 0.5, so the near pearl is 100 blocks away and the far one 140;
        // only the near one must be removed.
        class_1684 near = pearl(100.5), far = pearl(140.5);
        StandInNetworking.toServer(caster, new GodPunishmentPayload());
        game.tick(1);
        assertEquals(List.of(TITLE), caster.messages);
        assertTrue(near.method_31481());
        assertFalse(far.method_31481());
        game.tick(1);
        // The damage is 30 plus 85 percent of max health: 1000 - (30 + 850) leaves 120.
        assertEquals(1000 - (30 + 0.85F * 1000), zombie.method_6032(), 1e-3);
        assertTrue(zombie.method_6081() instanceof GodPunishmentDamageSource);
        assertEquals(9, zombie.method_6112(class_1294.field_5909).method_5578());
        assertEquals(9, zombie.method_6112(class_1294.field_5919).method_5578());
        assertEquals(caster.method_6063(), caster.method_6032());
        // The strike leaves exactly one class_1538 entity in the world.
        assertEquals(1, game.world.method_8390(class_1538.class, null, e -> true).size());

        StandInNetworking.toServer(caster, new GodPunishmentPayload());
        game.tick(1);
        assertEquals(COOLDOWN, caster.messages.getLast());
        // The cast was handled in tick 1 and the request in tick 3 was refused; after these 396
        // ticks, the request handled in tick 400 is still refused and the one in tick 401
        // succeeds, so the cooldown spans 400 ticks.
        game.tick(396);
        StandInNetworking.toServer(caster, new GodPunishmentPayload());
        game.tick(1);
        assertEquals(COOLDOWN, caster.messages.getLast());
        StandInNetworking.toServer(caster, new GodPunishmentPayload());
        game.tick(1);
        assertEquals(TITLE, caster.messages.getLast());
    }

    @Test
    void mobsStayFrozenForTheHundredStepsAndAreFreedAtTheEnd() {
        class_3222 caster = game.player(0.5, 100, 0.5);
        class_1642 zombie = game.zombie(5.5, 100, 0.5, 1000);
        zombie.method_5875(true);
        class_1642 still = game.zombie(10.5, 100, 0.5, 1000);
        still.method_5875(true);
        still.method_5977(true);
        StandInNetworking.toServer(caster, new GodPunishmentPayload());
        // The moving zombie stays held through the hundredth tick and is released on the 101st.
        game.tick(100);
        assertTrue(zombie.method_5987());
        game.tick(1);
        assertFalse(zombie.method_5987());
        // A mob that had no AI before keeps none.
        assertTrue(still.method_5987());
        // The last message is COOLDOWN even though no second payload was sent, so the skill sends
        // it when its steps end.
        assertEquals(COOLDOWN, caster.messages.getLast());
    }
}
