// Stand-in for Minecraft's PlayerAbilities (class_1656): what a player's game mode allows, and its flight state.
package net.minecraft;

public class class_1656 {
    public boolean field_7480, field_7479, field_7478, field_7477;
    public boolean field_7476 = true;
    private float flySpeed = 0.05F, walkSpeed = 0.1F;

    public Packed method_71387() { return new Packed(field_7480, field_7479, field_7478, field_7477, field_7476, flySpeed, walkSpeed); }

    public void method_71386(Packed packed) {
        field_7480 = packed.invulnerable;
        field_7479 = packed.flying;
        field_7478 = packed.allowFlying;
        field_7477 = packed.creativeMode;
        field_7476 = packed.allowModifyWorld;
        flySpeed = packed.flySpeed;
        walkSpeed = packed.walkSpeed;
    }

    public record Packed(boolean invulnerable, boolean flying, boolean allowFlying, boolean creativeMode, boolean allowModifyWorld, float flySpeed, float walkSpeed) {
    }
}
