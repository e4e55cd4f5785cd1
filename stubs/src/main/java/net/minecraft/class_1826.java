// Stand-in for Minecraft's SpawnEggItem (class_1826): used on a block, spawns the entity type named in its settings.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> entityType;

    public class_1826(class_1792.class_1793 settings) {
        super(settings);
        this.entityType = settings.entityType;
    }

    public class_1299<?> entityType() {
        return entityType;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 world)) return class_1269.field_5812;
        class_2338 pos = context.method_8037();
        // Spawners are not handled here; the game's egg used on a spawner sets the spawner's
        // entity instead of spawning one.
        class_2338 spawnPos = world.method_8320(pos).method_26220(world, pos).method_1110() ? pos : pos.method_10093(context.method_8038());
        class_1297 entity = entityType.method_5883(world, class_3730.field_16465);
        if (entity != null) {
            entity.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0.0F, 0.0F);
            if (world.method_8649(entity)) context.method_8041().method_57008(1, context.method_8036());
        }
        return class_1269.field_5812;
    }
}
