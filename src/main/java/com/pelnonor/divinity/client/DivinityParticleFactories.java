/*
 * Registers client particle factories for the nine particle types. Spark and cloud types build the
 * mod's own particles with a fixed color. Star types wrap the factory class_675.class_676 and then
 * recolor each particle it returns. Each color is captured as a 0xRRGGBB int when it is
 * registered.
 */
package com.pelnonor.divinity.client;

import com.pelnonor.divinity.particle.DivinityParticles;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2400;
import net.minecraft.class_675;
import net.minecraft.class_703;
import net.minecraft.class_708;

public final class DivinityParticleFactories {
    public static void initialize() {
        spark(DivinityParticles.RITUAL_SPARK_WHITE, 0xFFFFFF);
        spark(DivinityParticles.RITUAL_SPARK_BLUE, 0xD8F2FF);
        cloud(DivinityParticles.RITUAL_WHITE, 0xFFFFFF);
        cloud(DivinityParticles.RITUAL_BLUE, 0xB4E8FF);
        cloud(DivinityParticles.RITUAL_GOLD, 0xFFF0BA);
        register(DivinityParticles.YELLOW_STAR, 0xFFE34D);
        register(DivinityParticles.GREEN_STAR, 0x65FF87);
        register(DivinityParticles.SKY_STAR, 0x9BDFFF);
        register(DivinityParticles.WHITE_STAR, 0xFFFFFF);
    }

    private static void spark(class_2400 type, int color) {
        // Each spawn builds a new RitualSparkParticle from the shared sprites and this type's
        // fixed color; the effect and random arguments are not used.
        ParticleFactoryRegistry.getInstance().register(type, sprites ->
                (effect, world, x, y, z, vx, vy, vz, random) ->
                        new RitualSparkParticle(world, x, y, z, vx, vy, vz, sprites, color));
    }

    private static void cloud(class_2400 type, int color) {
        ParticleFactoryRegistry.getInstance().register(type, sprites ->
                (effect, world, x, y, z, vx, vy, vz, random) ->
                        new RitualCloudParticle(world, x, y, z, vx, vy, vz, sprites, color));
    }

    private static void register(class_2400 type, int color) {
        ParticleFactoryRegistry.getInstance().register(type, sprites -> {
            // One wrapped factory per type, built when the sprites are supplied and used for every
            // particle of that type.
            class_675.class_676 factory = new class_675.class_676(sprites);
            // The color is split into 0 to 1 floats for method_74305 (0xFFE34D becomes 1.0, 0.89,
            // 0.30), and the raw int is passed to method_3092.
            return (effect, world, x, y, z, vx, vy, vz, random) -> {
                // The cast throws ClassCastException if the particle is not a class_708.
                class_703 particle = factory.method_3024(effect, world, x, y, z, vx, vy, vz, random);
                ((class_708) particle).method_74305(
                        ((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F);
                ((class_708) particle).method_3092(color);
                return particle;
            };
        });
    }
}
