// Stand-in for Fabric API's AttachmentType: the id and settings of data attached to a game object.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

public final class AttachmentType<A> {
    private final class_2960 identifier;
    Codec<A> persistenceCodec;
    boolean copyOnDeath;

    AttachmentType(class_2960 identifier) {
        this.identifier = identifier;
    }

    public class_2960 identifier() {
        return identifier;
    }

    public Codec<A> persistenceCodec() {
        return persistenceCodec;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }
}
