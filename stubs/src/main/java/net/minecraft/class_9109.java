// Stand-in for Minecraft's ProjectileDeflection (class_9109): how a projectile turns away from what deflected it.
package net.minecraft;

@FunctionalInterface
public interface class_9109 {
    // SIMPLE: bounce back at half speed and turn round by 170 to 190 degrees.
    class_9109 field_48348 = (projectile, hitEntity, random) -> {
        float turn = 170.0F + random.method_43057() * 20.0F;
        projectile.method_18799(projectile.method_18798().method_1021(-0.5));
        projectile.method_36456(projectile.method_36454() + turn);
    };

    void deflect(class_1676 projectile, class_1297 hitEntity, class_5819 random);
}
