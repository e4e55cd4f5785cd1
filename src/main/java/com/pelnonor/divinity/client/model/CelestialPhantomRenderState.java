/*
 * Carries per-frame values for a phantom render: entrance and launch counters, twelve-slot
 * ribbonYaw and ribbonBend arrays, a three-slot tailTurn array, combat stage data and flight
 * values. formationOpacity derives an opacity from entranceTicks.
 */
package com.pelnonor.divinity.client.model;

import net.minecraft.class_10052;

public final class CelestialPhantomRenderState extends class_10052 {
    public float entranceTicks = 180.0F;
    public float launchTicks = 140.0F;
    public final float[] ribbonYaw = new float[12];
    public final float[] ribbonBend = new float[12];
    public final float[] tailTurn = new float[3];
    public int combatStage;
    public float combatTicks;
    public float flightPitch;
    public float flightBank;
    public float flightRoll = -1.0F;

    /** Smoothstep fade over the first 81 entrance ticks; fully opaque while field_53449 is positive. */
    public float formationOpacity() {
        if (field_53449 > 0.0F) {
            return 1.0F;
        }
        // The value is clamped to 0..1 before the curve is applied; entranceTicks 40.5 gives fade
        // 0.5 and opacity 0.5, and 81 or more gives 1.
        float fade = Math.clamp(entranceTicks / 81.0F, 0.0F, 1.0F);
        return fade * fade * (3.0F - 2.0F * fade);
    }
}
