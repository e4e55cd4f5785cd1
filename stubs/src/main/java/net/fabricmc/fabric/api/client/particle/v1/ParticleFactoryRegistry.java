// Stand-in for Fabric API's ParticleFactoryRegistry: the particle factory of each particle type, each given the
// sprites listed in the type's particle file (assets/<namespace>/particles/<id>.json).
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1058;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public interface ParticleFactoryRegistry {
    /**
     * A public map of the created factories; Fabric does not expose one.
     */
    Map<class_2396<?>, class_707<?>> FACTORIES = new LinkedHashMap<>();

    static ParticleFactoryRegistry getInstance() {
        return Sprites.REGISTRY;
    }

    default <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        // Fabric creates the factory only when the client's particle manager is set up. This stub
        // creates it at once, and its provider reads the sprite list only when a sprite is first
        // asked for.
        FACTORIES.put(type, factory.create(new Sprites(class_7923.field_41180.method_10221(type))));
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }

    // Read from the client's resources the first time a sprite is asked for.
    final class Sprites implements FabricSpriteProvider {
        static final ParticleFactoryRegistry REGISTRY = new ParticleFactoryRegistry() {};
        private final class_2960 type;
        private List<class_1058> sprites;

        Sprites(class_2960 type) {
            this.type = type;
        }

        private List<class_1058> sprites() {
            if (sprites != null) return sprites;
            class_2960 file = class_2960.method_60655(type.method_12836(), "particles/" + type.method_12832() + ".json");
            List<class_1058> list = new ArrayList<>();
            try (BufferedReader reader = class_310.method_1551().method_1478().getResourceOrThrow(file).method_43039()) {
                for (JsonElement texture : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                    class_2960 id = class_2960.method_60654(texture.getAsString());
                    list.add(new class_1058(class_2960.method_60655(id.method_12836(), "particle/" + id.method_12832())));
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Missing texture list for particle " + type, e);
            }
            return sprites = list;
        }

        @Override
        public class_1058 method_74304() {
            return sprites().getFirst();
        }

        @Override
        public class_1058 getSprite(int age, int maxAge) {
            List<class_1058> list = sprites();
            return list.get(age * (list.size() - 1) / maxAge);
        }
    }
}
