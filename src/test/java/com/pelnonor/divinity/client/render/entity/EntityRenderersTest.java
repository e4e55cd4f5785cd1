/*
 * Tests every entity renderer registered through EntityRendererRegistry by building it from its
 * factory and reading what it submits into a command queue: model commands, custom geometry and
 * labels. renderer builds a renderer. render fills a state from an entity at progress 0.5 and then
 * calls draw, which submits any given state. Because draw takes a state directly, tests can set
 * state fields by hand between draws. Each test starts a TestGame, joins a client player with
 * TestClient.join, and spawns entities on the server. Where a renderer relies on history recorded
 * on the client, such as trails, the test renders a copy made by TestClient.copy and ticks it on
 * its own.
 */
package com.pelnonor.divinity.client.render.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.client.TestClient;
import com.pelnonor.divinity.client.model.CelestialPhantomEntityModel;
import com.pelnonor.divinity.client.model.CelestialPhantomRenderState;
import com.pelnonor.divinity.client.model.CloudMeteorModel;
import com.pelnonor.divinity.client.model.CloudSpikeEntityModel;
import com.pelnonor.divinity.client.model.CloudSwordEntityModel;
import com.pelnonor.divinity.client.model.HailEntityModel;
import com.pelnonor.divinity.entity.CelestialBarrageEntity;
import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.CelestialStormOrbEntity;
import com.pelnonor.divinity.entity.CloudCrystalEntity;
import com.pelnonor.divinity.entity.CryingObsidianSpikeEntity;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.entity.SeekingSpikeEntity;

import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToDoubleFunction;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_10017;
import net.minecraft.class_10073;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_613;
import net.minecraft.class_630;
import net.minecraft.class_897;
import net.minecraft.class_8974;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class EntityRenderersTest {
    @SuppressWarnings("unchecked")
    static <E extends class_1297> class_897<E, class_10017> renderer(class_1299<?> type) {
        // The cast assumes each registered renderer takes the class_10017 state type or a subclass
        // of it. A new factory context is made on each call, so every renderer is built
        // independently.
        return (class_897<E, class_10017>) ((class_5617<E>) EntityRendererRegistry.FACTORIES.get(type)).create(new class_5617.class_5618());
    }


    static <E extends class_1297> class_11659 render(E entity) {
        class_897<E, class_10017> renderer = renderer(entity.method_5864());
        return draw(renderer, renderer.getAndUpdateRenderState(entity, 0.5F));
    }

    static <E extends class_1297> class_11659 draw(class_897<E, class_10017> renderer, class_10017 state) {
        class_11659 queue = new class_11659();
        renderer.method_3936(state, new class_4587(), queue, new class_12075());
        return queue;
    }

    /**
     * Any command that is not a ModelCommand is cast to CustomCommand, so only model or custom
     * commands may be passed here. Label commands would throw ClassCastException.
     */
    static List<String> layers(List<? extends Record> commands) {
        return commands.stream().map(c -> c instanceof class_11659.ModelCommand m ? m.layer().name()
                : ((class_11659.CustomCommand) c).layer().name()).toList();
    }

    @Test
    void eachRendererSubmitsItsModelWithItsTexture() {
        TestGame game = TestGame.start();
        TestClient.join(null, game.player(0, 100, -40));
        // Map.of takes at most ten pairs, and exactly ten are given here. The copy into a HashMap
        // is what allows the eleventh entry to be added with put.
        Map<class_1299<?>, String> textures = new HashMap<>(Map.of(ModEntities.B2_PHANTOM, "creeper_phantom",
                ModEntities.STRAY_PHANTOM, "stray_phantom", ModEntities.CHARGING_PHANTOM, "crimson_phantom",
                ModEntities.CELESTIAL_PHANTOM, "celestial_phantom", ModEntities.CELESTIAL_STORM_ORB, "cloud_crystal",
                ModEntities.CLOUD_CRYSTAL, "cloud_crystal", ModEntities.GUNGNIR, "gungnir", ModEntities.GUNGNIR_SHADOW, "gungnir",
                ModEntities.CRYING_OBSIDIAN_SPIKE, "crying_obsidian_spike", ModEntities.SEEKING_SPIKE, "crying_obsidian_spike"));
        textures.put(ModEntities.CELESTIAL_BARRAGE, "hail");
        // A weeping spike shows once it has begun to rise.
        class_1297 spike = game.spawn(ModEntities.CRYING_OBSIDIAN_SPIKE, 0, 100, 0);
        game.tick(3);
        // Each spawned entity is placed 20 blocks further along x, starting at x = 20. The spike's
        // own type reuses the spike spawned three ticks earlier, because a fresh one would not
        // have begun to rise and would draw nothing.
        int x = 0;
        for (class_1299<?> type : EntityRendererRegistry.FACTORIES.keySet()) {
            class_11659 queue = render(type == spike.method_5864() ? spike : game.spawn(type, x += 20, 100, 0));
            String texture = textures.get(type);
            if (texture == null) {
                // The boss's hit parts and the crystal target draw nothing of their own.
                assertTrue(queue.models.isEmpty() && queue.customs.isEmpty(), type.toString());
                continue;
            }
            // Only the first model command's texture is compared with the expected name. getFirst
            // throws if a mapped type submits no model at all.
            class_11659.ModelCommand model = queue.models.getFirst();
            assertEquals(class_2960.method_60655("winois-divinity", "textures/entity/" + texture + ".png"), model.layer().texture(), type.toString());
            assertFalse(model.vertices().isEmpty(), type.toString());
            // Every texture in the mod's namespace, from any model command, must exist on the test
            // classpath under assets/winois-divinity. Textures in other namespaces are not
            // checked.
            for (class_11659.ModelCommand command : queue.models) {
                class_2960 id = command.layer().texture();
                if (id.method_12836().equals("winois-divinity"))
                    assertNotNull(getClass().getClassLoader().getResource("assets/winois-divinity/" + id.method_12832()), id.toString());
            }
        }
    }

    @Test
    void celestialPhantomDrawsItsCombatAscentAndDeathLayers() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 30);
        TestClient.join(null, player);
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        class_897<CelestialPhantomEntity, class_10017> renderer = renderer(ModEntities.CELESTIAL_PHANTOM);
        // The cast gives access to the boss's own state fields, so later draws set combatStage,
        // combatTicks and entranceTicks by hand without ticking the entity.
        CelestialPhantomRenderState state = (CelestialPhantomRenderState) renderer.getAndUpdateRenderState(boss, 0.0F);
        class_11659 queue = draw(renderer, state);
        assertEquals(List.of("entity_cutout_no_cull", "eyes"), layers(queue.models));
        assertEquals(List.of(), queue.customs);

        // In combat stages 2 and 3 two great sigils and a ring of eight stand behind it, each drawn solid and as a glow.
        state.combatStage = 2;
        state.combatTicks = 50.0F;
        queue = draw(renderer, state);
        // The count is two great sigils plus a ring of eight, each drawn twice, solid and glow: (2
        // + 8) × 2 = 20 custom commands.
        assertEquals(20, queue.customs.size());
        assertTrue(queue.customs.stream().allMatch(c -> c.layer().texture().equals(CelestialSigil.WHITE) && !c.vertices().isEmpty()));
        // Fully revealed from tick 100, the great sigil draws all its 472 strokes (8 vertices each), solid and glow.
        state.combatTicks = 100.0F;
        queue = draw(renderer, state);
        // The first two custom commands are the great sigil's solid and glow passes, each with 472
        // × 8 = 3776 vertices.
        assertEquals(472 * 8, queue.customs.get(0).vertices().size());
        assertEquals(472 * 8, queue.customs.get(1).vertices().size());

        // Ascending (stage 6), flames wrap the body and stars burst from its head.
        state.combatStage = 6;
        state.combatTicks = 78.0F;
        queue = draw(renderer, state);
        assertEquals(List.of("eyes", "item_entity_translucent_cull", "eyes"), layers(queue.customs));
        assertTrue(queue.customs.stream().allMatch(c -> !c.vertices().isEmpty()));
        // At tick 100 the glow's strength is 52 / 60: the wake's root vertex is its gold at that heat, no channel overflowing.
        state.combatTicks = 100.0F;
        List<class_11659.Vertex> glow = draw(renderer, state).customs.getFirst().vertices();
        // The vertex checked is 5 × 36 × 8 = 1440 from the end of the first custom command's
        // vertex list.
        assertEquals(0xFFDDC78B, glow.get(glow.size() - 5 * 36 * 8).color);

        // Tossing (stage 7), the body pitches through its flip, a quarter turn by tick 150.
        CelestialPhantomEntityModel model = new CelestialPhantomEntityModel();
        CelestialPhantomRenderState tossing = new CelestialPhantomRenderState();
        tossing.combatStage = 7;
        tossing.combatTicks = 150.0F;
        model.method_33686(tossing);
        class_630 body = model.method_63512().method_32086("body");
        // The quarter turn is measured against the body's method_41921 value: field_3654 must
        // equal its comp_3000 less π/2.
        assertEquals(body.method_41921().comp_3000() - Math.PI / 2, body.field_3654, 1.0E-5);

        // Dying, rays grow from the body; from death tick 108 the body dissolves and only the death glow draws it.
        boss.method_6033(1.0F);
        boss.method_64397(game.world, game.world.method_48963().method_48802(player), 5.0F);
        game.tick(40);
        queue = draw(renderer, renderer.getAndUpdateRenderState(boss, 0.0F));
        assertEquals(List.of("entity_cutout_no_cull", "eyes"), layers(queue.models));
        assertEquals(List.of("dragon_rays", "dragon_rays_depth"), layers(queue.customs));
        game.tick(80);
        // After 40 + 80 ticks the death animation reaches 120, past the 108-tick threshold. The
        // body layers are then replaced by the dissolve layers, while the same ray layers
        // continue.
        assertEquals(120, boss.getDeathAnimationTicks());
        queue = draw(renderer, renderer.getAndUpdateRenderState(boss, 0.0F));
        assertEquals(List.of("dragon_explosion_alpha", "entity_decal"), layers(queue.models));
        assertEquals(List.of("dragon_rays", "dragon_rays_depth"), layers(queue.customs));
    }

    /**
     * The extent is the maximum minus the minimum along one axis, taken over the first model
     * command's vertices only.
     */
    static double spread(class_11659 queue, ToDoubleFunction<class_11659.Vertex> axis) {
        DoubleSummaryStatistics values = queue.models.getFirst().vertices().stream().mapToDouble(axis).summaryStatistics();
        return values.getMax() - values.getMin();
    }

    @Test
    void theSpearIsDrawnAsLongFlyingAlongXAsAlongZ() {
        TestGame game = TestGame.start();
        TestClient.join(null, game.player(0, 100, 30));
        class_897<class_1297, class_10017> renderer = renderer(ModEntities.GUNGNIR);
        class_10073 state = (class_10073) renderer.getAndUpdateRenderState(game.spawn(ModEntities.GUNGNIR, 0, 100, 0), 0.0F);
        // Level, the 2.8-block shaft is stretched 1.7 times along its flight.
        state.field_53592 = 0.0F;
        state.field_53593 = 0.0F;
        // With both field_53592 and field_53593 at zero, the spear's length of 4.752 lies along z.
        // Setting field_53593 to 90 must carry that same length over to x.
        assertEquals(4.752, spread(draw(renderer, state), v -> v.z), 1.0E-3);
        state.field_53593 = 90.0F;
        assertEquals(4.752, spread(draw(renderer, state), v -> v.x), 1.0E-3);
    }

    @Test
    void barrageDrawsEachKindWithItsModel() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, -30);
        TestClient.join(null, player);
        // Both lists are indexed by kind, 0 to 5: the model class and the texture each kind of
        // barrage must draw with.
        List<Class<?>> models = List.of(HailEntityModel.class, CloudSwordEntityModel.class, class_8974.class, class_613.class,
                CloudSpikeEntityModel.class, CloudMeteorModel.class);
        List<String> textures = List.of("winois-divinity:textures/entity/hail.png", "winois-divinity:textures/entity/cloud_sword.png",
                "minecraft:textures/entity/projectiles/wind_charge.png", "winois-divinity:textures/entity/hail.png",
                "winois-divinity:textures/entity/hail.png", "winois-divinity:textures/entity/cloud_meteor.png");
        CelestialBarrageEntity meteor = null;
        for (int kind = 0; kind < 6; kind++) {
            // The spawn point does not matter, because configure then sets the start point at x =
            // kind × 10 and an aim one block further along +z.
            CelestialBarrageEntity barrage = game.spawn(ModEntities.CELESTIAL_BARRAGE, 0, 0, 0);
            // Flying toward +z, so it is neither turned nor tilted.
            class_243 at = new class_243(kind * 10, 110, 0);
            barrage.configure(player, kind, at, at.method_1031(0, 0, 1));
            List<class_11659.ModelCommand> drawn = render(barrage).models;
            assertEquals(1, drawn.size());
            assertInstanceOf(models.get(kind), drawn.getFirst().model());
            assertEquals(textures.get(kind), drawn.getFirst().layer().texture().toString());
            if (kind == CelestialBarrageEntity.HAIL) {
                // Each ice part is drawn at its own pivot and angles, as built.
                List<class_11659.Vertex> vertices = drawn.getFirst().vertices();
                // The expected pose applies the same two scalings the renderer is expected to
                // apply. The -0.432 on y flips that axis.
                class_4587 pose = new class_4587();
                // Growing in over its 20-tick wait: age 0.5 of 8.
                pose.method_22905(0.0625F, 0.0625F, 0.0625F);
                pose.method_22905(0.432F, -0.432F, 0.432F);
                HailEntityModel.createRoot().method_35745(pose, (entry, path, index, cube) -> {
                    // The first corner of each cube, converted from model units by dividing by 16
                    // and moved through the part's pose, must match some drawn vertex to within
                    // 1e-6.
                    Vector3f corner = entry.method_23761().transformPosition(cube.field_3645 / 16.0F, cube.field_3644 / 16.0F, cube.field_3643 / 16.0F, new Vector3f());
                    assertTrue(vertices.stream().anyMatch(v -> corner.distance(v.x, v.y, v.z) < 1.0E-6F), path);
                });
            }
            // The meteor kind is kept so its trail can be checked after launch.
            if (kind == CelestialBarrageEntity.METEOR) meteor = barrage;
        }
        // Once launched, a meteor trails a line from the points its client copy passed.
        game.tick(21);
        // The tick count of 21 is one past the 20-tick wait, so waiting() has reached 0 by now.
        assertEquals(0, meteor.waiting());
        CelestialBarrageEntity seen = TestClient.copy(meteor, TestClient.world(game));
        // The trail is recorded on the client copy as it ticks. After four ticks of the copy
        // alone, it holds two points.
        for (int i = 0; i < 4; i++) seen.method_5773();
        class_11659 queue = render(seen);
        assertEquals(2, seen.trail().size());
        assertEquals(List.of("eyes"), layers(queue.customs));
        // One segment per trail point, each a quad drawn from both sides.
        assertEquals(2 * 8, queue.customs.getFirst().vertices().size());
    }

    @Test
    void celestialPhantomFadesInThroughItsEntranceAndSpellsItsNameGlyphByGlyph() {
        TestGame game = TestGame.start();
        TestClient.join(null, game.player(0, 100, 30));
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 0, 100, 0);
        class_897<CelestialPhantomEntity, class_10017> renderer = renderer(ModEntities.CELESTIAL_PHANTOM);
        boss.method_5665(class_2561.method_43470("Bob"));
        // A plain name that does not contain the boss's own is drawn as a single label.
        assertEquals(List.of("Bob"), draw(renderer, renderer.getAndUpdateRenderState(boss, 0.0F)).labels.stream().map(l -> l.text().getString()).toList());

        // A name holding the boss's own is drawn a glyph at a time, centred, and only the boss's name bobs.
        boss.method_5665(class_2561.method_43470("Sky ").method_10852(class_2561.method_43471("entity.winois-divinity.celestial_phantom")));
        CelestialPhantomRenderState state = (CelestialPhantomRenderState) renderer.getAndUpdateRenderState(boss, 0.0F);
        List<class_11659.LabelCommand> labels = draw(renderer, state).labels;
        String name = boss.method_5476().getString();
        // The name is drawn one label per character, so the label count equals the resolved
        // string's length.
        assertEquals(name.length(), labels.size());
        assertEquals(name, String.join("", labels.stream().map(l -> l.text().getString()).toList()));
        // The first and last labels sit at mirrored x positions, so the row of glyphs is centred
        // on zero.
        assertEquals(-labels.getFirst().pos().field_1352, labels.getLast().pos().field_1352, 1.0E-6);
        // The first four labels are the glyphs of "Sky ". They stay at the state's base y
        // (field_53338.field_1351), showing that only the boss's own name bobs.
        for (int i = 0; i < 4; i++) assertEquals(state.field_53338.field_1351, labels.get(i).pos().field_1351);

        // Before its entrance it is hidden, label and all; during the first 81 entrance ticks it fades in.
        state.entranceTicks = -1.0F;
        class_11659 queue = draw(renderer, state);
        assertTrue(queue.models.isEmpty() && queue.customs.isEmpty() && queue.labels.isEmpty());
        // Here 40.5 is half of 81 ticks. The translucent body gets alpha 0x80, and the eyes layer
        // keeps full alpha with 0x80 in each colour channel.
        state.entranceTicks = 40.5F;
        queue = draw(renderer, state);
        assertEquals(List.of("item_entity_translucent_cull", "eyes"), layers(queue.models));
        assertEquals(List.of(0x80FFFFFF, 0xFF808080), queue.models.stream().map(class_11659.ModelCommand::color).toList());
        // At tick 0 only the body layer is submitted, with zero alpha, and the eyes layer is
        // dropped.
        state.entranceTicks = 0.0F;
        queue = draw(renderer, state);
        assertEquals(List.of(0x00FFFFFF), queue.models.stream().map(class_11659.ModelCommand::color).toList());
    }

    @Test
    void seekingSpikeTrailFadesOutAndStopsAfterTwentyBlocks() {
        TestGame game = TestGame.start();
        TestClient.join(null, game.player(0, 100, 30));
        SeekingSpikeEntity spike = game.spawn(ModEntities.SEEKING_SPIKE, 0, 100, 0);
        SeekingSpikeEntity seen = TestClient.copy(spike, TestClient.world(game));
        // The copy is moved 5 blocks along +z and then ticked, six times in all, ending at z = 30.
        // Each tick records a trail point 5 blocks apart.
        for (int i = 1; i <= 6; i++) {
            seen.method_5814(0, 100, 5 * i);
            seen.method_5773();
        }
        class_897<SeekingSpikeEntity, class_10017> renderer = renderer(ModEntities.SEEKING_SPIKE);
        class_11659 queue = draw(renderer, renderer.getAndUpdateRenderState(seen, 1.0F));
        assertEquals(List.of("entity_translucent"), layers(queue.customs));
        List<class_11659.Vertex> trail = queue.customs.getFirst().vertices();
        class_11659.Vertex tail = trail.stream().min((a, b) -> Float.compare(a.z, b.z)).orElseThrow();
        // Relative to the spike, the farthest trail vertex is at z = -20.28, even though the spike
        // has travelled 30 blocks, so the oldest points are dropped. At that tail the alpha (color
        // >>> 24) is 0, and elsewhere in the trail some vertex has alpha 110.
        assertEquals(-20.28F, tail.z, 1.0E-4F);
        assertEquals(0, tail.color >>> 24);
        assertTrue(trail.stream().anyMatch(v -> v.color >>> 24 == 110));
    }

    @Test
    void crystalsSpikesAndOrbsDrawWhatTheirStageShows() {
        TestGame game = TestGame.start();
        class_3222 player = game.player(0, 100, 30);
        TestClient.join(null, player);
        // A crystal still forming draws only its beam, which runs from the ritual block's centre back to it.
        CloudCrystalEntity crystal = game.spawn(ModEntities.CLOUD_CRYSTAL, 0, 100, 0);
        // The ritual block is set 10 blocks below the crystal, at y = 90, and the owner is a
        // random UUID.
        crystal.prepare(UUID.randomUUID(), new class_2338(0, 90, 0));
        class_897<CloudCrystalEntity, class_10017> renderer = renderer(ModEntities.CLOUD_CRYSTAL);
        class_11659 queue = draw(renderer, renderer.getAndUpdateRenderState(crystal, 1.0F));
        assertEquals(List.of(), queue.models);
        class_11659.CustomCommand beam = queue.customs.getFirst();
        assertEquals("minecraft:textures/entity/end_crystal/end_crystal_beam.png", beam.layer().texture().toString());
        // The dark end of the tube is at the ritual block, the bright end at the crystal.
        float[] dark = centre(beam.vertices().stream().filter(v -> v.color == 0xFF000000).toList());
        float[] bright = centre(beam.vertices().stream().filter(v -> v.color == 0xFFFFFFFF).toList());
        // The values are rounded to thousandths first. The dark end's x and z of 0.5 are the
        // ritual block's centre, measured from the crystal at the origin of the render, and the
        // bright end's 0 and 0 are the crystal itself.
        assertEquals(List.of(0.5F, 0.5F, 0.0F, 0.0F), List.of(round(dark[0]), round(dark[2]), round(bright[0]), round(bright[2])));
        // The crystal stands at y 100 and the ritual block's centre at y 90.5, a gap of 9.5. The
        // crystal's bob offset at progress 1.0 is added to that.
        assertEquals(9.5F + CloudCrystalRenderer.getYOffset(1.0F), bright[1] - dark[1], 1.0E-3F);

        // A weeping spike shows nothing until it starts to rise.
        CryingObsidianSpikeEntity spike = game.spawn(ModEntities.CRYING_OBSIDIAN_SPIKE, 10, 100, 0);
        // Once configured, the spike has still not started to rise, so it submits no model.
        spike.configure(player, 5);
        assertTrue(render(spike).models.isEmpty());

        // A storm orb's core glows amber while it carries thunder; its glass stays clear.
        CelestialPhantomEntity boss = game.spawn(ModEntities.CELESTIAL_PHANTOM, 20, 100, 0);
        for (boolean thunder : new boolean[] {false, true}) {
            CelestialStormOrbEntity orb = game.spawn(ModEntities.CELESTIAL_STORM_ORB, 0, 0, 0);
            orb.configure(boss, thunder, new class_243(30, 100, 0));
            // The orb submits two model commands. The first, the glass, is always white. The
            // second, the core, turns amber only when the orb is configured with thunder.
            assertEquals(List.of(0xFFFFFFFF, thunder ? 0xFFFFC040 : 0xFFFFFFFF), render(orb).models.stream().map(class_11659.ModelCommand::color).toList());
        }
    }

    /**
     * Each coordinate is divided before it is added, so the result is the mean. An empty list
     * returns all zeros.
     */
    static float[] centre(List<class_11659.Vertex> vertices) {
        float[] sum = new float[3];
        for (class_11659.Vertex v : vertices) {
            sum[0] += v.x / vertices.size();
            sum[1] += v.y / vertices.size();
            sum[2] += v.z / vertices.size();
        }
        return sum;
    }

    /**
     * This rounds to the nearest thousandth, for example 0.49996 to 0.5, so values that differ
     * only by float noise compare equal.
     */
    static float round(float value) {
        return Math.round(value * 1000.0F) / 1000.0F;
    }
}
