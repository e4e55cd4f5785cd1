// Stand-in for Minecraft's TeleportTarget (class_5454): where an entity is sent and what runs after it arrives.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823, float comp_2824, class_5454.class_9823 comp_2825) {
    // The game adds a portal ticket; here that loads the chunk the entity arrived in.
    public static final class_9823 field_52247 = entity -> {
        if (entity.method_73183() instanceof class_3218 world) world.method_22350(entity.method_24515());
    };

    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
