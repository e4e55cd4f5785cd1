/*
 * Network payload carrying a UUID and two flags, identified by the celestial_boss_bar id and
 * serialized by a hand-written codec.
 */
package com.pelnonor.divinity.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Syncs the celestial boss bar state for a boss UUID to the client. */
public record CelestialBossBarPayload(UUID uuid, boolean tracked, boolean golden) implements class_8710 {
    /**
     * Two-argument form for callers that don't set golden; it is sent as false.
     */
    public CelestialBossBarPayload(UUID uuid, boolean tracked) { this(uuid, tracked, false); }

    public static final class_8710.class_9154<CelestialBossBarPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("winois-divinity", "celestial_boss_bar"));
    public static final class_9139<class_9129, CelestialBossBarPayload> CODEC = new class_9139<>() {
        @Override public CelestialBossBarPayload decode(class_9129 buf) {
            // Reads in the exact order encode writes: UUID, tracked, then golden; changing one
            // side without the other would swap the flags.
            return new CelestialBossBarPayload(buf.method_10790(), buf.readBoolean(), buf.readBoolean());
        }
        @Override public void encode(class_9129 buf, CelestialBossBarPayload value) {
            buf.method_10797(value.uuid());
            buf.method_52964(value.tracked());
            buf.method_52964(value.golden());
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
