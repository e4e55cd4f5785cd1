package com.pelnonor.divinity.skill;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * God's punishment skill: cooldowns and the tick-by-tick strike sequence.
 */
public class GodPunishmentSkill {
    private static final Logger LOGGER = LoggerFactory.getLogger("GodPunishment");
    /**
     * Values count calls to tickCooldowns. start sets 400.
     */
    private static final Map<UUID, Integer> COOLDOWN = new HashMap<>();
    /**
     * Step counter per caster. Presence means a sequence is running.
     */
    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();
    /**
     * Mobs whose AI was disabled, to be re-enabled in finish. The set is shared by all casters.
     */
    private static final Set<UUID> FROZEN = new HashSet<>();

    public static boolean canUse(class_3222 player) {
        return COOLDOWN.getOrDefault(player.method_5667(), 0) <= 0;
    }

    public static void start(class_3222 player) {
        if (!canUse(player)) {
            player.method_7353(class_2561.method_43470("\u00A77\u795E\u80FD\u51B7\u5374\u4E2D"), true);
            return;
        }
        // The cooldown starts when the sequence starts, not when it ends.
        COOLDOWN.put(player.method_5667(), 400);
        // The first step follows at the end of this tick, from tickSteps.
        ACTIVE.put(player.method_5667(), 0);
        player.method_7353(class_2561.method_43470("\u00A76\u00A7l\u795E\u7F5A\u00B7\u96F7\u9706"), true);
        LOGGER.info("\u795E\u7F5A\u5F00\u59CB: {}", player.method_5477().getString());
        // Removes every ender pearl in range, not only the caster's.
        clearPearls(player);
    }

    private static void tick(class_3222 player) {
        // Does nothing once finish has removed the entry.
        if (!ACTIVE.containsKey(player.method_5667())) return;
        int t = ACTIVE.get(player.method_5667());
        // Steps t = 0 to 99 run, then finish on the next call.
        if (t >= 100) { finish(player); return; }
        class_3218 world = player.method_51469();
        // The one-block box grows by 128 on each side, giving a 257-block cube.
        class_238 area = new class_238(player.method_24515()).method_1014(128.0);
        List<class_1309> targets = world.method_8390(class_1309.class, area,
            e -> e != player && e.method_5805());
        for (class_1309 tar : targets) {
            boolean isPlayerTar = tar instanceof class_1657;
            // Velocity is zeroed on every step to keep targets in place.
            tar.method_18800(0, 0, 0);
            // A mob that had no AI before is not recorded, so finish leaves it without.
            if (tar instanceof class_1308 mob && !mob.method_5987()) { mob.method_5977(true); FROZEN.add(tar.method_5667()); }
            // Effects and damage apply only on the first step. Example: 20 max health takes 30 +
            // 17 = 47.
            if (t == 0) {
                tar.method_6092(new class_1293(class_1294.field_5909, 600, 9));
                tar.method_6092(new class_1293(class_1294.field_5919, 600, 9));
                class_1282 ds = new GodPunishmentDamageSource(world, player);
                tar.method_64397(world, ds, 30.0f + tar.method_6063() * 0.85f);
            }
            // Players are struck on every second step, other entities on every sixth.
            if (isPlayerTar) {
                if (t % 2 == 0) {
                    spawnLightning(world, tar);
                }
            } else {
                if (t % 6 == 0) spawnLightning(world, tar);
            }
        }
        if (t % 2 == 0) spawnParticles(world, player);
        // The counter advances here, so the next tick's step sees t + 1.
        ACTIVE.put(player.method_5667(), t + 1);
    }

    /**
     * Takes one step of each running sequence whose caster is on this server, once per tick; tick
     * itself skips players with no sequence.
     */
    public static void tickSteps(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) tick(player);
    }

    private static void spawnLightning(class_3218 world, class_1309 tar) {
        class_1538 ln = new class_1538(class_1299.field_6112, world);
        ln.method_24203(tar.method_23317(), tar.method_23318(), tar.method_23321());
        world.method_8649(ln);
    }

    private static void spawnParticles(class_3218 world, class_3222 p) {
        double x = p.method_23317(), y = p.method_23318() + 1.0, z = p.method_23321();
        world.method_65096(class_2398.field_29644, x, y, z, 8, 1.8, 0.5, 1.8, 0.05);
        world.method_65096(class_2398.field_11240, x, y, z, 4, 1.2, 0.3, 1.2, 0.02);
    }

    private static void clearPearls(class_3222 p) {
        class_238 area = new class_238(p.method_24515()).method_1014(128.0);
        for (class_1684 pearl : p.method_51469().method_8390(
                class_1684.class, area, e -> true)) {
            pearl.method_31472();
        }
    }

    private static void finish(class_3222 player) {
        ACTIVE.remove(player.method_5667());
        // Iterates a copy of the set and looks in every world, so no mob leaves it still frozen.
        // Entities that can no longer be found are skipped.
        for (UUID uid : new HashSet<>(FROZEN)) {
            for (class_3218 world : player.method_51469().method_8503().method_3738()) {
                class_1297 ent = world.method_66347(uid);
                if (ent instanceof class_1308 mob) mob.method_5977(false);
            }
        }
        // Clearing the shared set also drops mobs added by any other running sequence.
        FROZEN.clear();
        player.method_7353(class_2561.method_43470("\u00A77\u795E\u80FD\u51B7\u5374\u4E2D"), true);
        LOGGER.info("\u795E\u7F5A\u7ED3\u675F: {}", player.method_5477().getString());
    }

    public static void tickCooldowns() {
        // Clamps at zero, then drops finished entries so the map only holds live cooldowns.
        COOLDOWN.replaceAll((k, v) -> Math.max(0, v - 1));
        COOLDOWN.entrySet().removeIf(e -> e.getValue() <= 0);
    }
}
