/*
 * Sets the mod up once at start: it registers network payload codecs, runs each feature's
 * initializer, and wires the god punishment skill to its client request and to the end of each
 * server tick. It also holds the mod's id helper, readable aliases for game status effects, and
 * two damage-type keys with factory methods that turn a key into a damage source bound to a given
 * world's registries.
 */
package com.pelnonor.divinity;

import com.pelnonor.divinity.block.ModBlocks;
import com.pelnonor.divinity.enchantment.DivineDeathProtection;
import com.pelnonor.divinity.entity.CelestialGroundRipple;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.item.ModItems;
import com.pelnonor.divinity.network.CelestialBossBarPayload;
import com.pelnonor.divinity.network.CelestialSkyPayload;
import com.pelnonor.divinity.network.CelestialTravelPayload;
import com.pelnonor.divinity.network.FlightBoostPayload;
import com.pelnonor.divinity.network.GodPunishmentPayload;
import com.pelnonor.divinity.particle.DivinityParticles;
import com.pelnonor.divinity.skill.DarkGoheiSpirit;
import com.pelnonor.divinity.skill.GodPunishmentSkill;
import com.pelnonor.divinity.skill.GoheiSpirit;
import com.pelnonor.divinity.skill.PhantomEyeEvent;
import com.pelnonor.divinity.skill.SeekingSpikeCharge;
import com.pelnonor.divinity.sound.DivinitySounds;
import com.pelnonor.divinity.worldgen.CelestialSkyCycle;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/**
 * Main entrypoint: registers the payload types nothing else registers, runs the initializers in
 * dependency order and joins the god punishment skill to its payload and the server tick.
 */
public class PelnonorSDivinity implements ModInitializer {
    /**
     * Aliases that give entries of class_1294 the readable names the rest of the mod uses.
     */
    public static final class_6880<class_1291> FIRE_RESISTANCE_EFFECT = class_1294.field_5918;
    public static final class_6880<class_1291> NIGHT_VISION_EFFECT = class_1294.field_5925;
    public static final class_6880<class_1291> SATURATION_EFFECT = class_1294.field_5922;
    public static final class_6880<class_1291> ABSORPTION_EFFECT = class_1294.field_5898;
    public static final class_6880<class_1291> REGENERATION_EFFECT = class_1294.field_5924;
    public static final class_6880<class_1291> RESISTANCE_EFFECT = class_1294.field_5907;
    public static final class_6880<class_1291> INSTANT_HEALTH_EFFECT = class_1294.field_5915;
    public static final class_6880<class_1291> HEALTH_BOOST_EFFECT = class_1294.field_5914;
    public static final class_6880<class_1291> LUCK_EFFECT = class_1294.field_5926;
    public static final class_6880<class_1291> SPEED_EFFECT = class_1294.field_5904;
    public static final class_6880<class_1291> HASTE_EFFECT = class_1294.field_5917;

    /**
     * Keys into the damage-type registry; ORIGIN_THUNDER is public, while HELLFIRE can only be
     * reached through hellfire().
     */
    public static final class_5321<class_8110> ORIGIN_THUNDER = class_5321.method_29179(class_7924.field_42534, id("origin_thunder"));
    private static final class_5321<class_8110> HELLFIRE = class_5321.method_29179(class_7924.field_42534, id("hellfire"));

    /**
     * Every id of the mod lives in the winois-divinity namespace, so id("hellfire") gives
     * winois-divinity:hellfire.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655("winois-divinity", path);
    }

    public static class_1282 originThunder(class_3218 world, class_1297 source, class_1297 attacker) {
        return damage(world, ORIGIN_THUNDER, source, attacker);
    }

    public static class_1282 hellfire(class_3218 world, class_1297 source, class_1297 attacker) {
        return damage(world, HELLFIRE, source, attacker);
    }

    /**
     * The key is resolved against the passed world's own registries on every call rather than
     * being cached, so the source matches whatever registries that world loaded; source and
     * attacker are passed on as given.
     */
    private static class_1282 damage(class_3218 world, class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        return new class_1282(world.method_30349().method_30530(class_7924.field_42534).method_46747(type), source, attacker);
    }

    @Override
    public void onInitialize() {
        // Payload types are registered before the receiver below names GodPunishmentPayload.ID;
        // three go from server to client and two from client to server.
        PayloadTypeRegistry.playS2C().register(CelestialBossBarPayload.ID, CelestialBossBarPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CelestialSkyPayload.ID, CelestialSkyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CelestialTravelPayload.ID, CelestialTravelPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FlightBoostPayload.ID, FlightBoostPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GodPunishmentPayload.ID, GodPunishmentPayload.CODEC);

        DivinitySounds.initialize();
        DivinityParticles.initialize();
        ModEntities.initialize();
        ModBlocks.initialize();
        ModItems.initialize();
        DivineDeathProtection.initialize();
        CelestialSkyCycle.initialize();
        CelestialGroundRipple.initialize();
        GoheiSpirit.initialize();
        DarkGoheiSpirit.initialize();
        PhantomEyeEvent.initialize();
        SeekingSpikeCharge.initialize();

        // The receiver is not called on the server thread, so execute hands start to the server
        // thread, where it can touch the world between ticks.
        ServerPlayNetworking.registerGlobalReceiver(GodPunishmentPayload.ID, (payload, context) ->
                context.server().execute(() -> GodPunishmentSkill.start(context.player())));
        // Both listeners fire at the end of every server tick in the order registered, so
        // cooldowns count down before the skill's pending steps advance.
        ServerTickEvents.END_SERVER_TICK.register(server -> GodPunishmentSkill.tickCooldowns());
        ServerTickEvents.END_SERVER_TICK.register(GodPunishmentSkill::tickSteps);
    }
}
