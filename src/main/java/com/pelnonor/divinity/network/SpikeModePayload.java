/*
 * An empty record payload whose only content is its spike_mode id; its codec is built from one
 * shared instance, and since the record has no components every instance is equal.
 */
package com.pelnonor.divinity.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SpikeModePayload() implements class_8710 {
    public static final class_8710.class_9154<SpikeModePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("winois-divinity", "spike_mode"));
    public static final class_9139<class_2540, SpikeModePayload> CODEC = class_9139.method_56431(new SpikeModePayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
