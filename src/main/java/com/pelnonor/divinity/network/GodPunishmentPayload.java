/*
 * An empty record payload, identified only by its god_punishment id.
 */
package com.pelnonor.divinity.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record GodPunishmentPayload() implements class_8710 {
    public static final class_8710.class_9154<GodPunishmentPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("winois-divinity", "god_punishment"));
    /**
     * Built from one shared instance; every instance of a componentless record is equal, so this
     * loses nothing.
     */
    public static final class_9139<class_2540, GodPunishmentPayload> CODEC = class_9139.method_56431(new GodPunishmentPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
