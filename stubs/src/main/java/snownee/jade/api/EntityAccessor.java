// Stand-in for Jade's EntityAccessor: an accessor for a looked-at entity, made by its builder.
package snownee.jade.api;

import net.minecraft.class_1297;
import net.minecraft.class_3966;

public interface EntityAccessor extends Accessor<class_3966> {
    class_1297 getEntity();

    interface Builder {
        Builder from(EntityAccessor accessor);

        Builder entity(class_1297 entity);

        Builder hit(class_3966 hit);

        EntityAccessor build();
    }
}
