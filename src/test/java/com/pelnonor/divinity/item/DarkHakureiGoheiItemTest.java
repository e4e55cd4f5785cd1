/*
 * Exercises the dark Hakurei gohei's two uses on a test world. A sneaking use plants a line of
 * crying-obsidian spikes. A held use launches seeking spikes, and a SpikeModePayload sent to the
 * server switches it between continuous and charged modes. Each test builds casters through
 * caster, calls the item's use directly, advances the world with game.tick, and reads spawned
 * entities back through all. Spirit spent is read through GoheiSpirit.availableWholeExperience.
 */
package com.pelnonor.divinity.item;

import static com.pelnonor.divinity.item.GungnirItemTest.hold;
import static com.pelnonor.divinity.item.HakureiGoheiItemTest.overlay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.entity.CryingObsidianSpikeEntity;
import com.pelnonor.divinity.entity.SeekingSpikeEntity;
import com.pelnonor.divinity.network.SpikeModePayload;
import com.pelnonor.divinity.skill.GoheiSpirit;

import java.util.List;

import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class DarkHakureiGoheiItemTest {
    private final TestGame game = TestGame.start();

    /**
     * Builds a player at (x, 100, 0.5) with field_7520 set to level and the dark gohei in the
     * field_5808 hand. The 160 that later asserts read for a level-10 caster matches level² +
     * 6·level = 100 + 60.
     */
    private class_3222 caster(double x, int level) {
        class_3222 player = game.player(x, 100, 0.5);
        player.field_7520 = level;
        hold(player, class_1268.field_5808, ModItems.DARK_HAKUREI_GOHEI);
        return player;
    }

    /**
     * Calls the item's use directly so its returned result can be asserted, with no input handling
     * in between.
     */
    private class_1269 use(class_3222 player) {
        return ModItems.DARK_HAKUREI_GOHEI.method_7836(game.world, player, class_1268.field_5808);
    }

    /**
     * Queries every entity of the type with no box and an always-true filter; the tests that skip
     * or slice earlier entries rely on the results keeping spawn order.
     */
    private <T extends class_1297> List<T> all(Class<T> type) {
        return game.world.method_8390(type, null, e -> true);
    }

    /**
     * Ticks one at a time while method_6032 still equals method_6063, for at most limit ticks. A
     * target that already differs gets no ticks at all, and running out of ticks is not an error,
     * so the caller's following assert is what fails.
     */
    private void tickUntilHurt(class_1642 target, int limit) {
        for (int i = 0; i < limit && target.method_6032() == target.method_6063(); i++) game.tick(1);
    }

    @Test
    void sneakUseRaisesWeepingSpikesAlongTheLookThatSpareTheCaster() {
        game.ground(99, 12);
        class_3222 player = caster(0.5, 10);
        player.sneaking = true;
        // The zombie at z = 6.5 stands on the cell of the sixth spike, since the spikes run from z
        // = 1.5 to 10.5.
        class_1642 zombie = game.zombie(0.5, 100, 6.5, 100);
        assertSame(class_1269.field_5812, use(player));
        List<CryingObsidianSpikeEntity> spikes = all(CryingObsidianSpikeEntity.class);
        // Ten spikes one block apart at the caster's height y = 100, starting one block ahead of z
        // = 0.5, so spike i sits at z = i + 1.5.
        assertEquals(10, spikes.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(100.0, spikes.get(i).method_23318(), 1e-6);
            assertEquals(i + 1.5, spikes.get(i).method_23321(), 1e-6);
        }
        // The cast takes 10 of the 160 and puts the held stack on cooldown.
        assertEquals(160 - 10, GoheiSpirit.availableWholeExperience(player));
        assertTrue(player.method_7357().method_7904(player.method_6047()));

        // Moving the caster onto the third spike's cell at z = 3.5 checks, after 30 more ticks,
        // that the spikes leave its health at its maximum.
        player.method_5814(0.5, 100, 3.5);
        tickUntilHurt(zombie, 40);
        // The loop stops at the first change, so exactly one hit of 6 is expected here.
        assertEquals(100 - 6, zombie.method_6032(), 1e-4);
        assertTrue(zombie.method_6081().method_49708(CryingObsidianSpikeEntity.DAMAGE));
        assertEquals(1, zombie.method_6112(class_1294.field_5920).method_5578());
        assertEquals(3, zombie.method_6112(class_1294.field_5909).method_5578());
        game.tick(30);
        assertEquals(player.method_6063(), player.method_6032());
    }

    @Test
    void spikeCastsAreRefusedWithoutSpiritGroundOrCooldownAndMaliceTenCastsThreeLanes() {
        game.ground(99, 12);
        class_3222 poor = caster(0.5, 1);
        poor.sneaking = true;
        // A level-1 caster has 7 points, and the refusal comes with a single overlay message.
        assertSame(class_1269.field_5814, use(poor));
        assertEquals(List.of(overlay("dark_gohei.need_spike_experience")), poor.messages);

        // At x = 100.5 the cast is refused with no_ground, and the asserts after it show that this
        // refusal takes no spirit and sets no cooldown.
        class_3222 floating = caster(100.5, 10);
        floating.sneaking = true;
        assertSame(class_1269.field_5814, use(floating));
        assertEquals(List.of(overlay("dark_gohei.no_ground")), floating.messages);
        assertEquals(160, GoheiSpirit.availableWholeExperience(floating));
        assertFalse(floating.method_7357().method_7904(floating.method_6047()));

        class_3222 player = caster(-5.5, 10);
        player.sneaking = true;
        // The second use in a row meets the first one's cooldown. Unlike the other refusals it
        // sends no message and spawns nothing, so the count stays at 10.
        use(player);
        assertSame(class_1269.field_5814, use(player));
        assertEquals(10, all(CryingObsidianSpikeEntity.class).size());
        assertTrue(player.messages.isEmpty());

        class_3222 malicious = caster(0.5, 10);
        malicious.sneaking = true;
        // Malice at level 10 on the held stack.
        malicious.method_6047().method_7978(game.enchantment("malice"), 10);
        use(malicious);
        // The first 10 spikes belong to the caster at x = -5.5, so skipping them leaves only the
        // malicious cast. Its 30 spikes have yaws with just three distinct values, 0, -10 and 10,
        // first met in that order.
        List<Float> yaws = all(CryingObsidianSpikeEntity.class).stream().skip(10).map(CryingObsidianSpikeEntity::method_36454).toList();
        assertEquals(30, yaws.size());
        assertEquals(List.of(0F, -10F, 10F), yaws.stream().distinct().toList());
    }

    @Test
    void heldUseLaunchesSeekingSpikesAndTheModePayloadSwitchesToHoveringChargedSpikes() {
        game.ground(99, 20);
        class_3222 player = caster(0.5, 10);
        class_1642 zombie = game.zombie(0.5, 100, 12.5, 100);
        // Without sneaking, use returns field_21466 rather than field_5812 and announces the
        // continuous mode.
        assertSame(class_1269.field_21466, use(player));
        assertEquals(List.of(overlay("spike_mode.continuous")), player.messages);
        // The zombie 12 blocks ahead should lose 5 to a seeking spike within 30 ticks.
        tickUntilHurt(zombie, 30);
        assertEquals(100 - 5, zombie.method_6032(), 1e-4);
        assertTrue(zombie.method_6081().method_49708(SeekingSpikeEntity.DAMAGE));
        assertEquals(1, zombie.method_6112(class_1294.field_5920).method_5578());
        // Releases the use so the next cast starts from scratch.
        player.method_6075();

        // The payload is handled on the next tick, which switches this player to charged mode.
        StandInNetworking.toServer(player, new SpikeModePayload());
        game.tick(1);
        assertEquals(overlay("spike_mode.charged"), player.messages.getLast());
        // Discarding the continuous-mode spikes and ticking once leaves only the charged cast's
        // spikes for the next query.
        all(SeekingSpikeEntity.class).forEach(class_1297::method_31472);
        game.tick(1);
        use(player);
        // After 12 ticks of holding, exactly two spikes exist. Each is held within 2.81 of the
        // point 1.2 above the player's position.
        game.tick(12);
        List<SeekingSpikeEntity> held = all(SeekingSpikeEntity.class);
        assertEquals(2, held.size());
        for (SeekingSpikeEntity spike : held) {
            assertTrue(spike.held());
            double dx = spike.method_23317() - player.method_23317(), dz = spike.method_23321() - player.method_23321();
            assertTrue(Math.sqrt(dx * dx + dz * dz + Math.pow(spike.method_23318() - player.method_23318() - 1.2, 2)) <= 2.81);
        }
        // Releasing the use frees both spikes, each moving at a speed of 0.495.
        player.method_6075();
        for (SeekingSpikeEntity spike : held) {
            assertFalse(spike.held());
            assertEquals(0.495, spike.method_18798().method_1033(), 1e-6);
        }
    }

    @Test
    void channelNeedsSpiritAndModeSwitchesNeedTheItemAndFiveTicks() {
        class_3222 poor = caster(0.5, 0);
        // With no spirit the channel is refused and no use begins.
        assertSame(class_1269.field_5814, use(poor));
        assertFalse(poor.method_6115());

        class_3222 player = caster(10.5, 0);
        // method_7255(2) gives the level-0 player 2 points. The channel is still going after 12
        // ticks, stops on the 13th, and the spirit then reads 0.
        player.method_7255(2);
        use(player);
        game.tick(12);
        assertTrue(player.method_6115());
        game.tick(1);
        assertFalse(player.method_6115());
        assertEquals(0, GoheiSpirit.availableWholeExperience(player));

        // For the level-1 switcher, a second payload handled one tick after the first is ignored.
        // A third, sent once five ticks have passed since the first, switches back to continuous.
        class_3222 switcher = caster(20.5, 1);
        StandInNetworking.toServer(switcher, new SpikeModePayload());
        game.tick(1);
        StandInNetworking.toServer(switcher, new SpikeModePayload());
        game.tick(1);
        assertEquals(List.of(overlay("spike_mode.charged")), switcher.messages);
        game.tick(3);
        StandInNetworking.toServer(switcher, new SpikeModePayload());
        game.tick(1);
        assertEquals(overlay("spike_mode.continuous"), switcher.messages.getLast());
        // After the hand is emptied and five ticks pass, a payload sends no message, so the count
        // stays at two.
        switcher.method_6122(class_1268.field_5808, class_1799.field_8037);
        game.tick(5);
        StandInNetworking.toServer(switcher, new SpikeModePayload());
        game.tick(1);
        assertEquals(2, switcher.messages.size());
    }
}
