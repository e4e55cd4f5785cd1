// Stand-in for Minecraft's ServerWorld (class_3218): a world of a server that ticks its weather, time, scheduled ticks, entities and block entities.
package net.minecraft;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_3215 chunkManager;
    private final class_26 persistentStates;
    private final class_1928 gameRules = new class_1928();
    private final Map<class_1297, Set<class_3222>> watchers = new HashMap<>();

    // Registers itself with the server; its generator is flat at 64 in one plain biome until a test reshapes it.
    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false, server.method_30611());
        this.server = server;
        // The game's layout of a save: the overworld's data in <save>/data, another world's in <save>/dimensions/<ns>/<path>/data.
        this.persistentStates = new class_26(server.save == null ? null : key.equals(class_1937.field_25179) ? server.save.resolve("data")
                : server.save.resolve("dimensions").resolve(key.method_29177().method_12836()).resolve(key.method_29177().method_12832()).resolve("data"));
        class_6880<class_1959> biome = class_6880.method_40223(new class_1959());
        this.chunkManager = new class_3215(this, new class_2794(new class_1966(pos -> biome)));
        server.worlds.put(key, this);
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public long method_8412() {
        return server.seed;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_2791 method_22350(class_2338 pos) {
        return chunkManager.load(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    public class_1928 method_64395() {
        return gameRules;
    }

    @Override
    public List<class_3222> method_18456() {
        return select(class_3222.class, null, e -> true);
    }

    public Iterable<class_1297> method_27909() {
        return select(class_1297.class, null, e -> true);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (!super.method_8649(entity)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        for (class_3222 player : method_18456()) if (player != entity) watch(entity, player);
        if (entity instanceof class_3222 player) for (class_1297 other : method_27909()) if (other != player) watch(other, player);
        return true;
    }

    // Every player in the world tracks every other entity in it (the game limits this to the players in view).
    private void watch(class_1297 entity, class_3222 player) {
        if (watchers.computeIfAbsent(entity, key -> new LinkedHashSet<>()).add(player)) entity.method_5837(player);
    }

    // An entity removed or gone to another world is no longer tracked, and a player gone no longer tracks anything here.
    void untrack(class_1297 entity) {
        Set<class_3222> players = watchers.remove(entity);
        if (players != null) for (class_3222 player : players) entity.method_5742(player);
        if (entity instanceof class_3222 player)
            for (Map.Entry<class_1297, Set<class_3222>> watched : List.copyOf(watchers.entrySet()))
                if (watched.getValue().remove(player)) watched.getKey().method_5742(player);
    }

    // Returns how many players were near enough (32 blocks) to be sent the particles.
    public <T extends class_2394> int method_65096(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(effect, x, y, z, count, dx, dy, dz, speed));
        return (int) method_18456().stream().filter(p -> p.method_5707(new class_243(x, y, z)) < 32.0 * 32.0).count();
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        method_39501();
        time++;
        timeOfDay++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.time() <= time).sorted(Comparator.comparingLong(ScheduledTick::time)).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) tick.block().method_9588(state, this, tick.pos(), field_9229);
        }
        for (class_1297 entity : List.copyOf(entities)) if (holds(entity) && entity.method_5854() == null) tickEntity(entity);
        entities.removeIf(entity -> !holds(entity));
        for (class_2586 entity : List.copyOf(blockEntities.values())) if (blockEntities.get(entity.field_11867) == entity) tickBlockEntity(entity);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    // Passengers tick right after their vehicle.
    private void tickEntity(class_1297 entity) {
        entity.method_5773();
        for (class_1297 passenger : entity.method_5685()) if (holds(passenger)) tickEntity(passenger);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void tickBlockEntity(class_2586 entity) {
        class_2680 state = method_8320(entity.field_11867);
        if (!(state.method_26204() instanceof class_2343 provider)) return;
        class_5558 ticker = provider.method_31645(this, state, entity.method_11017());
        if (ticker != null) ticker.method_31663(this, entity.field_11867, state, entity);
    }

    // Rain and thunder move 0.01 a tick toward the weather flags; players are told when the rain level changes.
    public void method_39501() {
        thunderGradient = Math.clamp(thunderGradient + (thundering ? 0.01F : -0.01F), 0.0F, 1.0F);
        lastRainGradient = rainGradient;
        rainGradient = Math.clamp(rainGradient + (raining ? 0.01F : -0.01F), 0.0F, 1.0F);
        if (lastRainGradient != rainGradient) for (class_3222 player : method_18456()) player.field_13987.method_14364(new class_2668(class_2668.field_25652, rainGradient));
    }

    // The game freezes water and settles snow on the top of the given column while chunks tick; the stand-in world has
    // no water, ice, snow layers, biome temperatures or chunk ticks, so nothing changes here.
    public void method_52370(class_2338 pos) {
    }
}
