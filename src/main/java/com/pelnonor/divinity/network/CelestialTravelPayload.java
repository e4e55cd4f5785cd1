/*
 * Network payload carrying one boolean, written and read as a single value under the
 * celestial_travel id.
 */
package com.pelnonor.divinity.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Carries whether the celestial travel is waiting. */
public record CelestialTravelPayload(boolean waiting) implements class_8710 {
    /**
     * The no-argument form sends waiting as true.
     */
    public CelestialTravelPayload() { this(true); }

    public static final class_8710.class_9154<CelestialTravelPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("winois-divinity", "celestial_travel"));
    public static final class_9139<class_9129, CelestialTravelPayload> CODEC = new class_9139<>() {
        // Decode reads back the one boolean encode writes, so both sides must change together if a
        // field is added.
        @Override public CelestialTravelPayload decode(class_9129 buf) {
            return new CelestialTravelPayload(buf.readBoolean());
        }
        @Override public void encode(class_9129 buf, CelestialTravelPayload payload) {
            buf.method_52964(payload.waiting());
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
