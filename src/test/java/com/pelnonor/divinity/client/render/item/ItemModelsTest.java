/*
 * Loads item models from the mod's resources the way the client does and checks what they render.
 * bake finds items/<path>.json for the item's registry id, chooses the codec named by the model's
 * "type" and bakes the decoded model. render registers that one baked model in a fresh models
 * holder, updates an item render state from a stack and an optional world, and submits it into a
 * queue. The gohei test compares two renders ten world ticks apart. The last test drives
 * GoheiAnimationClock, GoheiSpring and GoheiPaperPhysics directly.
 */
package com.pelnonor.divinity.client.render.item;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import com.pelnonor.divinity.TestGame;
import com.pelnonor.divinity.client.TestClient;
import com.pelnonor.divinity.item.ModItems;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

import net.minecraft.class_10439;
import net.minecraft.class_10442;
import net.minecraft.class_10443;
import net.minecraft.class_10444;
import net.minecraft.class_1088;
import net.minecraft.class_11659;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_9946;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class ItemModelsTest {
    // The item's model as the game loads it: the type its items/ file names, decoded and baked against the model files.
    static class_10439 bake(class_310 client, class_1792 item) throws IOException {
        class_2960 id = class_7923.field_41178.method_10221(item);
        JsonObject model;
        // getResourceOrThrow throws if the items file is missing. The try-with-resources closes
        // the reader once the "model" object has been read.
        try (Reader reader = client.method_1478().getResourceOrThrow(class_2960.method_60655(id.method_12836(), "items/" + id.method_12832() + ".json")).method_43039()) {
            model = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("model");
        }
        // The codec is looked up by the model's "type" id. A type with no registered codec gives
        // null here, and the decode then fails.
        MapCodec<? extends class_10439.class_10441> codec = class_10443.field_55336.values.get(class_2960.method_60654(model.get("type").getAsString()));
        return new class_1088(client.method_1478()).bake(codec.decode(model));
    }

    static class_11659 render(class_10439 model, class_1799 stack, class_638 world) {
        class_10442 models = new class_10442();
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        // Only this model is registered, under the stack's own item id, so the update below
        // resolves to it.
        models.models.put(id, model);
        class_10444 state = new class_10444();
        models.update(state, stack, id, class_811.field_4317, world, null, 7);
        class_11659 queue = new class_11659();
        // Each render gets a new state and a new queue, so two renders can be compared command by
        // command.
        state.render(new class_4587(), queue, 0xF000F0, 0, 0);
        return queue;
    }

    static List<String> textures(class_11659 queue) {
        // Each texture path is reduced to its file name by removing the folders and the .png
        // ending.
        return queue.customs.stream().map(c -> c.layer().texture().method_12832().replaceAll(".*/|\\.png", "")).toList();
    }

    @Test
    void goheiAndReleaseModelsRenderTheItemFromTheirModelFiles() throws IOException {
        TestGame game = TestGame.start();
        class_310 client = TestClient.join(null, game.player(0, 100, 0));
        class_638 world = TestClient.world(game);
        String paper = "hakurei_gohei";
        for (class_1792 item : List.of(ModItems.HAKUREI_GOHEI, ModItems.DARK_HAKUREI_GOHEI)) {
            class_1799 stack = new class_1799(item);
            class_10439 model = bake(client, item);
            // The time is reset to 100 before each item's first render, so the two goheis start
            // from the same moment.
            world.time = 100;
            class_11659 first = render(model, stack, world);
            // The handle, tip, binding band and knot, then the eight paper strips on each side, named in the model file.
            String handle = item == ModItems.HAKUREI_GOHEI ? paper : "dark_gohei_handle";
            String strips = item == ModItems.HAKUREI_GOHEI ? paper : "dark_hakurei_gohei";
            assertEquals(List.of(handle, handle, strips, strips), textures(first).subList(0, 4));
            // The count is the four fixed parts plus eight strips on each of two sides, 4 + 16 =
            // 20 custom commands.
            assertEquals(4 + 16, first.customs.size());
            // Each texture ships with the mod.
            for (class_11659.CustomCommand command : first.customs) client.method_1478().getResourceOrThrow(command.layer().texture());
            // 16 curved quads on each of a strip's two faces.
            assertEquals(2 * 16 * 4, first.customs.get(4).vertices().size());
            // As time passes the paper strips sway; the rest stays put.
            world.time = 110;
            class_11659 later = render(model, stack, world);
            for (int i = 0; i < first.customs.size(); i++) {
                float[] a = xyz(first.customs.get(i)), b = xyz(later.customs.get(i));
                // The fixed parts must give identical coordinate sums after ten ticks, while each
                // strip's sum must change.
                if (i < 4) assertArrayEquals(a, b);
                else assertNotEquals(a[0] + a[1] + a[2], b[0] + b[1] + b[2]);
            }
        }
        // The spawn egg is rendered with no world.
        class_11659 release = render(bake(client, ModItems.CELESTIAL_PHANTOM_SPAWN_EGG), new class_1799(ModItems.CELESTIAL_PHANTOM_SPAWN_EGG), null);
        assertInstanceOf(class_9946.class, release.models.getFirst().model());
        assertEquals("winois-divinity:textures/entity/cloud_crystal.png", release.models.getFirst().layer().texture().toString());
    }

    /**
     * Unlike centre, this returns plain sums with no division, which is enough to tell whether any
     * vertex has moved.
     */
    static float[] xyz(class_11659.CustomCommand command) {
        float[] sum = new float[3];
        for (class_11659.Vertex v : command.vertices()) {
            sum[0] += v.x;
            sum[1] += v.y;
            sum[2] += v.z;
        }
        return sum;
    }

    @Test
    void paperSwayAdvancesByTickTimeAndStaysWithinItsLimits() {
        GoheiAnimationClock clock = new GoheiAnimationClock();
        // Read as ticks at 20 per second, 11 after 10 is 0.05 s. This shows the backward step to 9
        // returned 0 without becoming the new reference.
        assertEquals(0.0, clock.advance(5.0, true));
        assertEquals(1.0 / 60.0, clock.advance(10.0, false));
        assertEquals(0.0, clock.advance(10.0, false));
        assertEquals(0.0, clock.advance(9.0, false));
        assertEquals(0.05, clock.advance(11.0, false), 1.0E-12);
        // From 11 to 31 is 20 ticks, one second, but only 0.1 is returned, which is the cap on a
        // single frame. A NaN time gives 0.
        assertEquals(0.1, clock.advance(31.0, false));
        assertEquals(0.0, clock.advance(Double.NaN, false));

        // A strip swings no further than 45 degrees, however hard it is pushed, and a long frame counts as 0.1 s.
        GoheiSpring pushed = new GoheiSpring();
        // A strip pushed hard for 50 steps never passes LIMIT, and it settles at LIMIT to within
        // 1e-3.
        for (int i = 0; i < 50; i++) assertTrue(pushed.advance(10.0F, 0.1) <= GoheiSpring.LIMIT);
        assertEquals(GoheiSpring.LIMIT, pushed.advance(10.0F, 0.1), 1.0E-3F);
        // A step of 2.0 s behaves exactly like one of 0.1 s, since longer frames are capped.
        assertEquals(new GoheiSpring().advance(0.5F, 0.1), new GoheiSpring().advance(0.5F, 2.0));
        Quaternionf limited = GoheiPaperPhysics.limitPose(new Quaternionf().rotationX((float) Math.PI / 2.0F));
        // A 90-degree turn about x is cut to 45 degrees, which is 2·acos(w) = π/4. Its x component
        // stays at sin(π/8), so the axis is kept.
        assertEquals(Math.PI / 4.0, 2.0 * Math.acos(limited.w), 1.0E-5);
        assertEquals(1.0F, limited.x / (float) Math.sin(Math.PI / 8.0), 1.0E-5F);
        Quaternionf small = new Quaternionf().rotationZ(0.3F);
        // A 0.3-radian turn, about 17 degrees, is already within the limit and comes back equal to
        // its input.
        assertEquals(small, GoheiPaperPhysics.limitPose(small));
    }
}
