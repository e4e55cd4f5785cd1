/*
 * Persists one Binding per temple key as server saved data, encoded by CODEC as a string-keyed
 * map, and updates it as a temple gets a slot, is built, has its bell rung, its ritual ticked, its
 * battle recorded and its boss defeated. Bindings are immutable records, so each change puts a new
 * Binding and calls method_80. finish, ritualTick, battle and reset dereference bindings.get(key),
 * so the key must have been bound first.
 */
package com.pelnonor.divinity.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.server.MinecraftServer;

public final class CelestialTempleState extends class_18 {
    /**
     * Decoding copies into a mutable HashMap through the private constructor; encoding returns the
     * live bindings map.
     */
    public static final Codec<CelestialTempleState> CODEC = Codec.unboundedMap(Codec.STRING, Binding.CODEC).xmap(CelestialTempleState::new, s -> s.bindings);
    private static final class_10741<CelestialTempleState> TYPE = new class_10741<>("winois_divinity_celestial_temples", CelestialTempleState::new, CODEC, null);
    private final Map<String, Binding> bindings;

    public CelestialTempleState() { this(Map.of()); }
    private CelestialTempleState(Map<String, Binding> values) { bindings = new HashMap<>(values); }

    public static CelestialTempleState get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(TYPE);
    }

    public Binding bind(String key) {
        Binding result = bindings.computeIfAbsent(key, k -> {
            // A new slot is one above the highest existing slot, so the first binding gets 0.
            int slot = bindings.values().stream().mapToInt(Binding::slot).max().orElse(-1) + 1;
            method_80();
            return new Binding(slot, false, CelestialTempleBuilder.REVISION, false, false, -1, Optional.empty(), Optional.empty(), new Battle(List.of(), List.of(), false));
        });
        // Keys with at least four '/'-separated parts carry coordinates: "a/b/12/c/-40" gives x=12
        // from the third-from-last part and z=-40 from the last; a non-numeric part makes parseInt
        // throw.
        String[] parts = key.split("/");
        if (parts.length >= 4) {
            int x = Integer.parseInt(parts[parts.length - 3]);
            int z = Integer.parseInt(parts[parts.length - 1]);
            // Coordinates are filled in once; the binding keeps built and its revision only if its
            // current center() already had that x and z, otherwise it becomes unbuilt at the
            // current revision.
            if (result.x().isEmpty() || result.z().isEmpty()) {
                boolean same = result.center().method_10263() == x && result.center().method_10260() == z;
                result = new Binding(result.slot(), same && result.built(), same ? result.revision() : CelestialTempleBuilder.REVISION, result.bellUsed(), result.defeated(), result.ritualTicks(), Optional.of(x), Optional.of(z), result.battle());
                bindings.put(key, result);
                method_80();
            }
        }
        return result;
    }
    public void finish(String key) { var b = bindings.get(key); bindings.put(key, new Binding(b.slot(), true, CelestialTempleBuilder.REVISION, b.bellUsed(), b.defeated(), b.ritualTicks(), b.x(), b.z(), b.battle())); method_80(); }
    /**
     * Map.copyOf returns an unmodifiable snapshot unaffected by later changes.
     */
    public Map<String, Binding> entries() { return Map.copyOf(bindings); }
    /**
     * The first ready binding whose center's method_10084 position equals bell and whose bell is
     * unused gets bellUsed set, defeated cleared and ritualTicks 0.
     */
    public boolean ring(class_2338 bell) { for(var e:bindings.entrySet()){var b=e.getValue();if(b.ready()&&b.center().method_10084().equals(bell)&&!b.bellUsed()){e.setValue(new Binding(b.slot(),b.built(),b.revision(),true,false,0,b.x(),b.z(),b.battle()));method_80();return true;}}return false; }
    public boolean hasUnfinishedBattle(){return bindings.values().stream().anyMatch(b->b.bellUsed()&&!b.defeated()&&!b.battle().failed());}
    /**
     * Only the first key whose CelestialBellRitual.bossId matches is marked defeated; an unmatched
     * UUID changes nothing.
     */
    public void bossDefeated(UUID boss){for(var e:bindings.entrySet())if(CelestialBellRitual.bossId(e.getKey()).equals(boss)){var b=e.getValue();e.setValue(new Binding(b.slot(),b.built(),b.revision(),b.bellUsed(),true,b.ritualTicks(),b.x(),b.z(),b.battle()));method_80();return;}}
    public void ritualTick(String key,int tick){var b=bindings.get(key);bindings.put(key,new Binding(b.slot(),b.built(),b.revision(),true,b.defeated(),tick,b.x(),b.z(),b.battle()));method_80();}
    /**
     * An empty revives map keeps the stored revives, so this method cannot clear them; a failed
     * battle resets ritualTicks to -1.
     */
    public void battle(String key,Battle battle){var b=bindings.get(key);if(battle.revives().isEmpty())battle=new Battle(battle.players(),battle.dead(),battle.failed(),b.battle().revives());bindings.put(key,new Binding(b.slot(),b.built(),b.revision(),b.bellUsed(),b.defeated(),battle.failed()?-1:b.ritualTicks(),b.x(),b.z(),battle));method_80();}
    /**
     * Slot and coordinates are kept, so center() does not change.
     */
    public void reset(String key){var b=bindings.get(key);bindings.put(key,new Binding(b.slot(),false,CelestialTempleBuilder.REVISION,false,false,-1,b.x(),b.z(),new Battle(List.of(),List.of(),false)));method_80();}

    public record Battle(List<String> players, List<String> dead, boolean failed, java.util.Map<String,Integer> revives){
        public Battle(List<String> players,List<String> dead,boolean failed){this(players,dead,failed,java.util.Map.of());}
        public static final Codec<Battle> CODEC=RecordCodecBuilder.create(i->i.group(Codec.STRING.listOf().fieldOf("players").forGetter(Battle::players),Codec.STRING.listOf().fieldOf("dead").forGetter(Battle::dead),Codec.BOOL.fieldOf("failed").forGetter(Battle::failed),Codec.unboundedMap(Codec.STRING,Codec.INT).optionalFieldOf("revives",java.util.Map.of()).forGetter(Battle::revives)).apply(i,Battle::new));
    }

    /**
     * Without stored coordinates slot 1030 centers at x=(1030%1024)*256=1536,
     * z=(1030/1024)*256=256, y=160.
     */
    public record Binding(int slot, boolean built, int revision, boolean bellUsed, boolean defeated, int ritualTicks, Optional<Integer> x, Optional<Integer> z, Battle battle) {
        /**
         * Data saved without a revision decodes as 1, so ready() is false for it whenever
         * CelestialTempleBuilder.REVISION is not 1.
         */
        public static final Codec<Binding> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("slot").forGetter(Binding::slot), Codec.BOOL.fieldOf("built").forGetter(Binding::built),
                Codec.INT.optionalFieldOf("revision", 1).forGetter(Binding::revision), Codec.BOOL.optionalFieldOf("bell_used", false).forGetter(Binding::bellUsed),
                Codec.BOOL.optionalFieldOf("defeated", false).forGetter(Binding::defeated),
                Codec.INT.optionalFieldOf("ritual_ticks", -1).forGetter(Binding::ritualTicks),
                Codec.INT.optionalFieldOf("x").forGetter(Binding::x), Codec.INT.optionalFieldOf("z").forGetter(Binding::z),
                Battle.CODEC.optionalFieldOf("battle",new Battle(List.of(),List.of(),false)).forGetter(Binding::battle)).apply(i, Binding::new));

        public boolean ready() { return built && revision == CelestialTempleBuilder.REVISION; }
        // Without stored coordinates, temples are laid out on a grid by slot.
        public class_2338 center() { return new class_2338(x.orElse((slot % 1024) * 256), 160, z.orElse((slot / 1024) * 256)); }
    }
}
