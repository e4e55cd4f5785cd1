/*
 * Network payload carrying a single int, identified by the celestial_sky id.
 */
package com.pelnonor.divinity.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Syncs the elapsed celestial sky time to the client. */
public record CelestialSkyPayload(int elapsed) implements class_8710 {
    public static final class_8710.class_9154<CelestialSkyPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("winois-divinity", "celestial_sky"));
    public static final class_9139<class_9129, CelestialSkyPayload> CODEC = new class_9139<>() {
        // method_10816 on decode must stay paired with method_10804 on encode, since both sides
        // handle the same bytes for elapsed.
        @Override public CelestialSkyPayload decode(class_9129 buf) { return new CelestialSkyPayload(buf.method_10816()); }
        @Override public void encode(class_9129 buf, CelestialSkyPayload payload) { buf.method_10804(payload.elapsed()); }
    };

    /**
     * Returns the shared static ID rather than building a new one on each call.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
