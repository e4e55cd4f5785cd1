// Stand-in for Minecraft's SoundEvent (class_3414): a sound id and an optional fixed hearing range.
package net.minecraft;

import java.util.Optional;

public record class_3414(class_2960 comp_3319, Optional<Float> comp_3320) {
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id, Optional.empty());
    }

    public static class_3414 method_47909(class_2960 id, float distanceToTravel) {
        return new class_3414(id, Optional.of(distanceToTravel));
    }
}
