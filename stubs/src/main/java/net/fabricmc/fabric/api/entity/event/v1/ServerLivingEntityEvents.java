// Stand-in for Fabric API's ServerLivingEntityEvents, fired by the stand-in living entity's death.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

/**
 * Only the two death events are here; Fabric's class also has damage events.
 */
public final class ServerLivingEntityEvents {
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (entity, source, amount) -> {
        for (AllowDeath listener : List.copyOf(listeners)) {
            if (!listener.allowDeath(entity, source, amount)) return false;
        }
        return true;
    });
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners -> (entity, source) -> {
        for (AfterDeath listener : List.copyOf(listeners)) listener.afterDeath(entity, source);
    });

    private ServerLivingEntityEvents() {}

    @FunctionalInterface
    public interface AllowDeath {
        boolean allowDeath(class_1309 entity, class_1282 damageSource, float damageAmount);
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 damageSource);
    }
}
