// Stand-in for Fabric API's FabricDataGenerator: packs whose providers are created with the data output.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_7225;
import net.minecraft.class_7784;

public final class FabricDataGenerator {
    private final class_7784 output;
    private final CompletableFuture<class_7225.class_7874> registries;
    public final List<Object> providers = new ArrayList<>();

    public FabricDataGenerator(class_7784 output, CompletableFuture<class_7225.class_7874> registries) {
        this.output = output;
        this.registries = registries;
    }

    public Pack createPack() {
        return new Pack();
    }

    public final class Pack {
        public <T> T addProvider(RegistryDependentFactory<T> factory) {
            // Fabric hands the factory a FabricDataOutput; this stub passes the plain data output
            // it was built with.
            T provider = factory.create(output, registries);
            providers.add(provider);
            return provider;
        }

        @FunctionalInterface
        public interface RegistryDependentFactory<T> {
            T create(class_7784 output, CompletableFuture<class_7225.class_7874> registriesFuture);
        }
    }
}
