// Stand-in for Fabric API's AttachmentRegistry: creates attachment types from a builder.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.class_2960;

public final class AttachmentRegistry {
    private static final Map<class_2960, AttachmentType<?>> TYPES = new HashMap<>();

    private AttachmentRegistry() {}

    public static <A> AttachmentType<A> create(class_2960 id, Consumer<Builder<A>> initializer) {
        AttachmentType<A> type = new AttachmentType<>(id);
        initializer.accept(new Builder<>(type));
        if (TYPES.putIfAbsent(id, type) != null) throw new IllegalArgumentException("Attachment " + id + " is already registered");
        return type;
    }

    /**
     * This builder offers only persistent and copyOnDeath, unlike Fabric API's, which also has
     * initializer among others.
     */
    public static final class Builder<A> {
        private final AttachmentType<A> type;

        Builder(AttachmentType<A> type) {
            this.type = type;
        }

        public Builder<A> persistent(Codec<A> codec) {
            type.persistenceCodec = codec;
            return this;
        }

        public Builder<A> copyOnDeath() {
            type.copyOnDeath = true;
            return this;
        }
    }
}
