// Stand-in for Minecraft's DamageType (class_8110): message id, scaling (as its JSON name) and exhaustion.
package net.minecraft;

public record class_8110(String comp_1242, String comp_1243, float comp_1244) {
}
