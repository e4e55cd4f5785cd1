// Stand-in for Jade's own side: collects the plugins' ray-trace callbacks, builds entity accessors and
// runs a look through the callbacks, as Jade does for each look.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3966;
import snownee.jade.api.Accessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.callback.JadeRayTraceCallback;

public final class WailaClientRegistration implements IWailaClientRegistration {
    public final List<JadeRayTraceCallback> rayTraceCallbacks = new ArrayList<>();

    @Override
    public void addRayTraceCallback(JadeRayTraceCallback callback) {
        rayTraceCallbacks.add(callback);
    }

    @Override
    public EntityAccessor.Builder entityAccessor() {
        // The builder this stub returns starts with no level or player; Jade's own registration
        // fills both from the client before handing the builder out, so here callers must set them
        // through level and player.
        return new EntityAccessorBuilder();
    }

    public Accessor<?> rayTrace(class_239 hitResult, Accessor<?> accessor) {
        Accessor<?> result = accessor;
        for (JadeRayTraceCallback callback : rayTraceCallbacks) result = callback.onRayTrace(hitResult, result, accessor);
        return result;
    }

    public record EntityAccessorImpl(class_1937 getLevel, class_1657 getPlayer, class_1297 getEntity, class_3966 getHitResult) implements EntityAccessor {
    }

    public static final class EntityAccessorBuilder implements EntityAccessor.Builder {
        private class_1937 level;
        private class_1657 player;
        private class_1297 entity;
        private class_3966 hit;

        public EntityAccessorBuilder level(class_1937 level) {
            this.level = level;
            return this;
        }

        public EntityAccessorBuilder player(class_1657 player) {
            this.player = player;
            return this;
        }

        @Override
        public EntityAccessor.Builder from(EntityAccessor accessor) {
            level = accessor.getLevel();
            player = accessor.getPlayer();
            entity = accessor.getEntity();
            hit = accessor.getHitResult();
            return this;
        }

        @Override
        public EntityAccessor.Builder entity(class_1297 entity) {
            this.entity = entity;
            return this;
        }

        @Override
        public EntityAccessor.Builder hit(class_3966 hit) {
            this.hit = hit;
            return this;
        }

        @Override
        public EntityAccessor build() {
            return new EntityAccessorImpl(level, player, entity, hit);
        }
    }
}
