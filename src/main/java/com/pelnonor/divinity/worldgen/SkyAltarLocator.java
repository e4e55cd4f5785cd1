package com.pelnonor.divinity.worldgen;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.mixin.SkyAltarChunkFutureAccessor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_6872;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7924;
import net.minecraft.class_9259;

/**
 * Locates Sky Altars a few steps per server tick. Each candidate chunk is checked
 * against the structure's biomes before its chunk is requested. Results are cached
 * per chunk.
 */
public final class SkyAltarLocator {
    /** Radius (blocks) searched for a Sky Altar. */
    public static final int RANGE = 8192;

    /**
     * Per-world search queue and result cache. Cache keys are the long keys of candidate chunks,
     * and an empty Optional records that no altar was found in that chunk.
     */
    private static final class State {
        final Deque<Search> searches = new ArrayDeque<>();
        /**
         * Access order means eviction drops the least recently read or written chunk once more
         * than 8192 entries are held.
         */
        final Map<Long, Optional<class_2338>> cache = new LinkedHashMap<Long, Optional<class_2338>>(256, 0.75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Optional<class_2338>> eldest) {
                /* bounded: correctness never depends on keeping entries */
                return size() > 8192;
            }
        };
    }

    /**
     * One queued search. future and current are set together when a chunk is requested, and future
     * is cleared once that chunk's result is cached.
     */
    private static final class Search {
        final Iterator<class_1923> candidates;
        final Consumer<class_2338> done;
        final BooleanSupplier valid;
        final class_6880.class_6883<class_3195> structure;
        final long deadline;
        CompletableFuture<class_9259<class_2791>> future;
        class_1923 current;

        Search(List<class_1923> candidates, Consumer<class_2338> done,
                BooleanSupplier valid,
                class_6880.class_6883<class_3195> structure,
                long deadline) {
            this.candidates = candidates.iterator();
            this.done = done;
            this.valid = valid;
            this.structure = structure;
            this.deadline = deadline;
        }
    }

    /**
     * Weak keys let a world's State go once the world is unreachable. SERVER_STOPPED also removes
     * them.
     */
    private static final Map<class_3218, State> STATES = new WeakHashMap<>();

    private SkyAltarLocator() {}

    /**
     * Queue a search for the nearest Sky Altar within {@link #RANGE}; {@code done} receives
     * its block position or null. The search is abandoned when {@code valid} turns false
     * or after 1200 ticks. Returns false if the world already has eight queued searches.
     */
    public static boolean request(class_3218 world, class_2338 origin,
                                  BooleanSupplier valid,
                                  Consumer<class_2338> done) {
        State state = STATES.computeIfAbsent(world, w -> new State());
        // The limit counts every queued search in this world, including those waiting on a chunk.
        if (state.searches.size() >= 8) {
            return false; /* too many searches queued */
        }
        class_6880.class_6883<class_3195> entry = world.method_30349()
                .method_30530(class_7924.field_41246)
                .method_46747(class_5321.method_29179(class_7924.field_41246, PelnonorSDivinity.id("sky_altar")));
        /* gather the structure placements' chunk cells near the origin */
        Set<class_1923> candidates = new HashSet<>();
        for (class_6874 placement : world.method_14178()
                .method_46642().method_46708(entry)) {
            if (placement instanceof class_6872 spread) {
                // Cells to step each way so the grid covers RANGE. 8192 blocks is 512 chunks, so a
                // step of 32 gives r = 17, a 35 x 35 grid. The +1 covers the partial cell at the
                // edge.
                int r = 512 / spread.method_41632() + 1;
                int ox = origin.method_10263() >> 4;
                int oz = origin.method_10260() >> 4;
                for (int cx = -r; cx <= r; cx++) {
                    for (int cz = -r; cz <= r; cz++) {
                        class_1923 pos = spread.method_40169(world.method_8412(),
                                ox + cx * spread.method_41632(), oz + cz * spread.method_41632());
                        // Differences are taken in long so the squares below cannot overflow int
                        // for far-off coordinates.
                        long dx = (long) pos.method_33940() - origin.method_10263();
                        long dz = (long) pos.method_33942() - origin.method_10260();
                        if (dx * dx + dz * dz <= (long) RANGE * RANGE
                                && world.method_8621().method_35317(pos.method_33940(), pos.method_33942())) {
                            candidates.add(pos);
                        }
                    }
                }
            }
        }
        /* nearest-first, so the first hit is the closest altar */
        List<class_1923> sorted = new ArrayList<>(candidates);
        // The set has already merged cells that give the same position, so each chunk is visited
        // at most once per search.
        sorted.sort(Comparator.comparingDouble(
                c -> class_3532.method_33723((double) c.method_33940() - origin.method_10263())
                        + class_3532.method_33723((double) c.method_33942() - origin.method_10260())));
        /* a queue drained a few steps per tick */
        state.searches.add(new Search(sorted, done, valid, entry, world.method_75260() + 1200L));
        return true;
    }

    public static void initialize() {
        /* drop the state of worlds belonging to the stopped server */
        ServerLifecycleEvents.SERVER_STOPPED
                .register(server -> STATES.keySet().removeIf(w -> w.method_8503() == server));
        // Each world's queue only advances at the end of that world's tick.
        ServerTickEvents.END_WORLD_TICK
                .register(SkyAltarLocator::tick);
    }

    /**
     * Drain the queue with a small per-tick budget. A requested chunk is polled on later
     * ticks until its future completes.
     */
    private static void tick(class_3218 world) {
        State state = STATES.get(world);
        if (state == null || state.searches.isEmpty()) {
            return;
        }
        // The 3 ms clock and the 8-step budget both bound the loop. Whichever runs out first ends
        // it, and the remaining searches continue next tick.
        long stop = System.nanoTime() + 3_000_000L; /* ~3ms per tick */
        int budget = 8; /* max search steps per tick */
        while (budget-- > 0 && !state.searches.isEmpty() && System.nanoTime() < stop) {
            // Taking from the front and re-adding at the back rotates the searches, so each queued
            // search gets a step in turn.
            Search search = state.searches.removeFirst();
            // This is checked first, so a cancelled or expired search stops even while its chunk
            // is pending. done is then called with null.
            if (!search.valid.getAsBoolean() || world.method_75260() > search.deadline) {
                search.done.accept(null); /* cancelled or timed out */
                continue;
            }
            if (search.future != null) {
                if (!search.future.isDone()) {
                    // Polling a pending future still uses one unit of budget.
                    state.searches.addLast(search);
                    continue;
                }
                class_2338 found = null;
                // A failed or null chunk result counts as no altar here.
                if (!search.future.isCompletedExceptionally()) {
                    class_2791 chunk = search.future.getNow(null).method_57130(null);
                    class_3449 start = chunk == null ? null
                            : chunk.method_12181(search.structure.comp_349());
                    if (start != null && start.method_16657()) {
                        // The structure adds a single piece, so the first piece's box is the
                        // altar's. The piece box ends at centerY + 9, so subtracting 8 gives
                        // centerY + 1, the altar's layer. For example, a center at y 64 gives 73 -
                        // 8 = 65.
                        class_3341 box = start.method_14963().getFirst().method_14935();
                        found = new class_2338(box.method_22874().method_10263(), box.method_35419() - 8,
                                box.method_22874().method_10260());
                    }
                }
                // Misses are cached as well, so later searches skip this chunk while the entry
                // remains.
                state.cache.put(search.current.method_8324(), Optional.ofNullable(found));
                search.future = null;
                if (found != null) {
                    search.done.accept(found);
                    continue;
                }
            }
            if (!search.candidates.hasNext()) {
                search.done.accept(null); /* no candidates left — nothing nearby */
                continue;
            }
            class_1923 pos = search.candidates.next();
            Optional<class_2338> cached = state.cache.get(pos.method_8324());
            // A cached miss falls through to the re-queue, and the next candidate is tried on a
            // later step.
            if (cached != null) {
                if (cached.isPresent()) {
                    search.done.accept(cached.get());
                    continue;
                }
            } else {
                /* an already loaded chunk may hold the altar's structure start */
                class_2818 atPos = world.method_14178().method_21730(pos.field_9181, pos.field_9180);
                class_3449 existing = atPos == null ? null
                        : atPos.method_12181(search.structure.comp_349());
                if (existing != null && existing.method_16657()) {
                    class_3341 box = existing.method_14963().getFirst().method_14935();
                    class_2338 found = new class_2338(box.method_22874().method_10263(),
                            box.method_35419() - 8, box.method_22874().method_10260());
                    state.cache.put(pos.method_8324(), Optional.of(found));
                    search.done.accept(found);
                    continue;
                }
                /* biome at the chunk's surface: if the structure can't spawn there,
                   skip the chunk request */
                class_2794 generator = world.method_14178().method_12129();
                class_7138 noise = world.method_14178().method_41248();
                int top = generator.method_20402(pos.method_33940(), pos.method_33942(),
                        class_2902.class_2903.field_13194, world, noise);
                // Coordinates are shifted right by 2 (divided by 4) at the surface height, the
                // same sampling as the biome test in SkyAltarStructure.
                class_6880<class_1959> biome = generator.method_12098().method_38109(
                        pos.method_33940() >> 2, top >> 2, pos.method_33942() >> 2,
                        noise.method_42371());
                if (!search.structure.comp_349().method_41607().method_40241(biome)) {
                    /* no structure can live in this chunk */
                    state.cache.put(pos.method_8324(), Optional.empty());
                } else {
                    // current is kept so the result can be cached under this chunk when the future
                    // completes.
                    search.current = pos;
                    search.future = ((SkyAltarChunkFutureAccessor) world.method_14178())
                            .divinity$requestChunk(pos.field_9181, pos.field_9180,
                                    class_2806.field_16423, true);
                }
            }
            // Reached after a biome skip, a cached miss or a new request.
            state.searches.addLast(search); /* re-queue; a pending future is polled later */
        }
    }

}
