// Stand-in for Minecraft's ServerChunkManager (class_3215): a world's generator, noise, structure sets and loaded chunks; a chunk loads at once,
// with its structure starts, and places the pieces of the starts that reach into it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class class_3215 {
    private final class_3218 world;
    private final class_2794 generator;
    private final class_7138 noise = new class_7138();
    private final class_7869 placements = new class_7869();
    private final Map<class_1923, class_2818> chunks = new HashMap<>();
    private final Map<class_1923, Map<class_3195, class_3449>> starts = new HashMap<>();

    public class_3215(class_3218 world, class_2794 generator) {
        this.world = world;
        this.generator = generator;
    }

    public class_2794 method_12129() {
        return generator;
    }

    public class_7138 method_41248() {
        return noise;
    }

    public class_7869 method_46642() {
        return placements;
    }

    public class_2818 method_21730(int x, int z) {
        return chunks.get(new class_1923(x, z));
    }

    // Private, as in the game: the mod reaches it through its invoker mixin.
    private CompletableFuture<class_9259<class_2791>> method_14134(int x, int z, class_2806 status, boolean create) {
        return CompletableFuture.completedFuture(class_9259.of(create ? load(x, z) : method_21730(x, z)));
    }

    // A chunk's first generation keeps its structure starts and, as the game's features step does, places the part
    // inside it of each piece of the starts within 8 chunks (the game's structure reference range) that reach into it.
    class_2818 load(int x, int z) {
        class_1923 pos = new class_1923(x, z);
        class_2818 loaded = chunks.get(pos);
        if (loaded != null) return loaded;
        class_2818 chunk = new class_2818();
        chunks.put(pos, chunk);
        chunk.structureStarts.putAll(startsAt(pos));
        class_3341 box = new class_3341(x * 16, world.method_31607(), z * 16, x * 16 + 15, world.method_31600(), z * 16 + 15);
        for (int dx = -8; dx <= 8; dx++)
            for (int dz = -8; dz <= 8; dz++)
                for (class_3449 start : startsAt(new class_1923(x + dx, z + dz)).values()) start.place(world, generator, box, pos);
        return chunk;
    }

    // The structure starts of a chunk, made once whether or not it is loaded.
    private Map<class_3195, class_3449> startsAt(class_1923 pos) {
        Map<class_3195, class_3449> known = starts.get(pos);
        if (known != null) return known;
        Map<class_3195, class_3449> found = new HashMap<>();
        for (class_7869.StructureSet set : placements.sets) {
            if (!(set.placement() instanceof class_6872 spread) || !spread.method_40169(world.method_8412(), pos.field_9181, pos.field_9180).equals(pos)) continue;
            class_3195 structure = set.structure().comp_349();
            structure.method_38676(new class_3195.class_7149(generator, generator.method_12098(), noise, pos, world, structure.method_41607()::method_40241))
                    .ifPresent(position -> {
                        class_6130 collector = new class_6130();
                        position.comp_578().accept(collector);
                        found.put(structure, new class_3449(collector.pieces));
                    });
        }
        starts.put(pos, found);
        return found;
    }
}
