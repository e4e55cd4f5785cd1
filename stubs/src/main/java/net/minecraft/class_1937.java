// Stand-in for Minecraft's World (class_1937): blocks, block entities, entities, time, weather, difficulty, random, and lists of what it played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

// Every stand-in world has the overworld's height range (-64 to 319) unless its server sets another, and keeps all of
// its chunks loaded.
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    private static final float[] MOON_SIZES = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
    public final class_5819 field_9229 = class_5819.method_43047();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<WorldEvent> worldEvents = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();
    public long time, timeOfDay;
    public int bottomY = -64, height = 384;
    public class_1267 difficulty = class_1267.field_5802;
    public boolean raining, thundering;
    float rainGradient, lastRainGradient, thunderGradient;
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final class_5321<class_1937> key;
    private final boolean client;
    private final class_5455 registries;
    private final class_2784 border = new class_2784();
    private class_8109 damageSources;

    public record Sound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {}

    // As in the game's particle packet, count 0 means one particle whose velocity is the delta times the speed.
    public record Particle(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public record WorldEvent(int id, class_2338 pos, int data) {}

    public record GameEvent(class_6880<class_5712> event, class_243 pos, class_5712.class_7397 emitter) {}

    record ScheduledTick(long time, class_2338 pos, class_2248 block) {}

    protected class_1937(class_5321<class_1937> key, boolean client, class_5455 registries) {
        this.key = key;
        this.client = client;
        this.registries = registries;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public boolean method_8608() {
        return client;
    }

    public class_5455 method_30349() {
        return registries;
    }

    // Only a server world has a server.
    public net.minecraft.server.MinecraftServer method_8503() {
        return null;
    }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109(registries);
        return damageSources;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public class_1267 method_8407() {
        return difficulty;
    }

    public class_1266 method_8404(class_2338 pos) {
        // The position is ignored and the inhabited time is always 0, whereas the game takes that
        // time from the position's chunk.
        return new class_1266(difficulty, method_8532(), 0L, MOON_SIZES[(int) Math.floorMod(method_8532() / 24000L, 8L)]);
    }

    public long method_75260() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public boolean method_8419() {
        return method_8430(1.0F) > 0.2F;
    }

    public boolean method_8546() {
        return thunderGradient * method_8430(1.0F) > 0.9F;
    }

    public float method_8430(float delta) {
        return lastRainGradient + delta * (rainGradient - lastRainGradient);
    }

    public void method_8519(float gradient) {
        rainGradient = lastRainGradient = Math.clamp(gradient, 0.0F, 1.0F);
    }

    public void method_8496(float gradient) {
        thunderGradient = Math.clamp(gradient, 0.0F, 1.0F);
    }

    public class_2784 method_8621() {
        return border;
    }

    @Override
    public int method_31605() {
        return height;
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        // Always true here, so every chunk counts as loaded; the game asks its chunk manager.
        return true;
    }

    public boolean method_22340(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        // Outside the height range this gives plain air, where the game gives void air.
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    // A block entity is made by the new block when it provides one, and dropped when a different block replaces its block.
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < method_31607() || pos.method_10264() > method_31600()) return false;
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        class_2248 block = state.method_26204();
        if (!old.method_27852(block)) blockEntities.remove(pos);
        if (block instanceof class_2343 provider) {
            class_2586 entity = blockEntities.get(pos);
            if (entity != null) {
                entity.method_31664(state);
            } else if ((entity = provider.method_10123(pos, state)) != null) {
                entity.field_11863 = this;
                blockEntities.put(pos, entity);
            }
        }
        // Only flag 2 is acted on here. The game also runs neighbour updates for flag 1 and calls
        // the blocks' placement and removal callbacks, which this stub never does.
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        return true;
    }

    // Sends the block entity's update packet to the players in this world, as the game's chunk update does.
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 entity = method_8321(pos);
        class_2596 packet = entity == null ? null : entity.method_38235();
        if (packet != null) for (class_1657 player : method_18456()) if (player instanceof class_3222 p) p.field_13987.method_14364(packet);
    }

    public void method_64310(class_2338 pos, class_2248 block, int delay) {
        if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(pos) && t.block() == block)) scheduledTicks.add(new ScheduledTick(time + delay, pos, block));
    }

    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // The heightmap type is ignored, so any non-air block counts as the top. The game reads
        // the named heightmap, and some heightmaps skip certain blocks.
        for (int y = method_31600(); y >= method_31607(); y--) if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        return method_31607();
    }

    public boolean method_8311(class_2338 pos) {
        // Compared against the top-block scan; the game instead checks the sky light level at the
        // position.
        return pos.method_10264() >= method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260());
    }

    // The collision shapes of the blocks whose cube meets the box; each non-empty shape counts as its full cube.
    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.field_1323); x < box.field_1320; x++)
            for (int y = (int) Math.floor(box.field_1322); y < box.field_1325; y++)
                for (int z = (int) Math.floor(box.field_1321); z < box.field_1324; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) continue;
                    class_265 shape = state.method_26220(this, pos);
                    if (!shape.method_1110()) shapes.add(shape);
                }
        return shapes;
    }

    public boolean method_52569(class_1297 entity, class_238 box) {
        return !method_20812(entity, box).iterator().hasNext();
    }

    public boolean method_8587(class_1297 entity, class_238 box) {
        // Entity collision shapes are not checked here, unlike the game, which also reports space
        // with a collidable entity in it as not empty.
        return method_52569(entity, box) && (entity == null || method_76793(entity, box));
    }

    // The box stays inside the world border.
    public boolean method_76793(class_1297 entity, class_238 box) {
        return border.contains(box);
    }

    // Adds the entity unless it was removed or an entity with its UUID is already here.
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || method_66347(entity.method_5667()) != null) return false;
        entities.add(entity);
        return true;
    }

    // An entity belongs to this world while it is not removed and names this world as its own (a teleported one moves on).
    boolean holds(class_1297 entity) {
        return !entity.method_31481() && entity.method_73183() == this;
    }

    <T> List<T> select(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            if (!type.isInstance(entity) || !holds(entity)) continue;
            class_238 b = entity.method_5829();
            if (box != null && !(b.field_1323 < box.field_1320 && b.field_1320 > box.field_1323 && b.field_1322 < box.field_1325
                    && b.field_1325 > box.field_1322 && b.field_1321 < box.field_1324 && b.field_1324 > box.field_1321)) continue;
            if (predicate.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public class_1297 method_66347(UUID uuid) {
        return select(class_1297.class, null, e -> e.method_5667().equals(uuid)).stream().findFirst().orElse(null);
    }

    public class_1297 method_8469(int id) {
        return select(class_1297.class, null, e -> e.method_5628() == id).stream().findFirst().orElse(null);
    }

    public List<? extends class_1657> method_18456() {
        return select(class_1657.class, null, e -> true);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return select(type, box, predicate);
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return select(type, box, e -> !e.method_7325());
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return select(class_1297.class, box, e -> e != except && predicate.test(e));
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8333(except, box, e -> !e.method_7325());
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, category, volume, pitch));
    }

    public void method_43129(class_1657 except, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, entity.method_23317(), entity.method_23318(), entity.method_23321(), sound, category, volume, pitch);
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        // Recorded on every world, client or server. In the game, only a client world shows a
        // particle added this way.
        particles.add(new Particle(effect, x, y, z, 0, vx, vy, vz, 1.0));
    }

    public void method_20290(int id, class_2338 pos, int data) {
        worldEvents.add(new WorldEvent(id, pos, data));
    }

    public void method_32888(class_6880<class_5712> event, class_243 pos, class_5712.class_7397 emitter) {
        gameEvents.add(new GameEvent(event, pos, emitter));
    }
}
