// Stand-in for Minecraft 1.21.11's attack range component (class_12392): how far a held weapon reaches; a mob reaches only a fraction of it.
package net.minecraft;

public final class class_12392 {
    private final float maxReach;
    private final float mobFactor;

    public class_12392(float maxReach, float mobFactor) {
        this.maxReach = maxReach;
        this.mobFactor = mobFactor;
    }

    // The reach of the given holder: the full reach for a player, the mob factor of it for any other entity.
    public float method_76739(class_1297 entity) {
        return entity instanceof class_1657 ? maxReach : maxReach * mobFactor;
    }
}
