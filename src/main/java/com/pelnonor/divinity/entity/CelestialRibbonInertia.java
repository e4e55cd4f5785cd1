/*
 * Simulates two chains of 12 segments that lag behind their holder's turning. Each tick, clamped
 * yaw changes push axis 0 and roll and pitch changes push axis 1, and each segment springs toward
 * its parent's previous angle. sample blends previous and current angles by a delta.
 */
package com.pelnonor.divinity.entity;

import net.minecraft.class_3532;

public final class CelestialRibbonInertia {
public static final int SEGMENTS = 12;
private final float[][] angle = new float[2][SEGMENTS], previous = new float[2][SEGMENTS], speed = new float[2][SEGMENTS];
private float lastYaw, lastRoll, lastPitch;
private boolean initialized;

public void tick(float yaw, float roll, float pitch, boolean enabled) {
if (!initialized) {
lastYaw = yaw;
lastRoll = roll;
lastPitch = pitch;
initialized = true;
}
float dy = class_3532.method_15393(yaw - lastYaw), dr = class_3532.method_15393(roll - lastRoll), dp = class_3532.method_15393(pitch - lastPitch);
lastYaw = yaw;
lastRoll = roll;
lastPitch = pitch;
dy = Math.clamp(dy, -8, 8);
dr = Math.clamp(dr, -24, 24);
dp = Math.clamp(dp, -8, 8);
for (int axis = 0; axis < 2; axis++) System.arraycopy(angle[axis], 0, previous[axis], 0, SEGMENTS);
for (int axis = 0; axis < 2; axis++) for (int i = 0; i < SEGMENTS; i++) {
// Impulses grow from 35% at the root to full at the tip while stiffness falls from 0.16 to 0.105,
// so the tip swings widest.
float u = i / (float) (SEGMENTS - 1), parent = i == 0 ? 0 : previous[axis][i - 1], impulse = enabled ? axis == 0 ? dy * .022F : dr * .012F + dp * .015F : 0;
float stiffness = .16F - .055F * u;
speed[axis][i] = (speed[axis][i] + (parent - angle[axis][i]) * stiffness + impulse * (.35F + .65F * u)) * .78F;
float limit = axis == 0 ? 1.5F : 1.15F;
angle[axis][i] = Math.clamp(angle[axis][i] + speed[axis][i], -limit, limit);
if (Math.abs(angle[axis][i]) >= limit) speed[axis][i] *= .5F;
}
}

public float sample(int axis, int segment, float delta) {
return class_3532.method_16439(delta, previous[axis][segment], angle[axis][segment]);
}

}
