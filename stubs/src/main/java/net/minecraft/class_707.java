// Stand-in for Minecraft's ParticleFactory (class_707): makes a particle for an effect at a position.
package net.minecraft;

@FunctionalInterface
public interface class_707<T extends class_2394> {
    class_703 method_3024(T effect, class_638 world, double x, double y, double z, double velocityX, double velocityY,
                          double velocityZ, class_5819 random);
}
