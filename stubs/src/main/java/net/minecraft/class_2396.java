// Stand-in for Minecraft's ParticleType (class_2396): the kind of a particle effect; registered in the particle type registry.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    protected class_2396(boolean alwaysShow) {
    }
}
