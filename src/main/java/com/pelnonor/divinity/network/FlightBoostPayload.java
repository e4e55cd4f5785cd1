/*
 * An empty network payload: only its flight_boost id matters, since the codec writes and reads no
 * bytes.
 */
package com.pelnonor.divinity.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * A plain class, not a record, so two decoded instances stay distinct and compare unequal under
 * equals.
 */
public class FlightBoostPayload implements class_8710 {
    public static final class_8710.class_9154<FlightBoostPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("winois-divinity", "flight_boost"));
    // No data is written; every decode yields a fresh instance.
    public static final class_9139<class_2540, FlightBoostPayload> CODEC = class_9139.method_56438((payload, buf) -> {}, buf -> new FlightBoostPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
