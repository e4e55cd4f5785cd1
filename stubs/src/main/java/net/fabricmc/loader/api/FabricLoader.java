// Stand-in for Fabric Loader's FabricLoader: knows which mods the stand-in host loaded.
package net.fabricmc.loader.api;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> loaded = new LinkedHashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return loaded.contains(id);
    }

    /** Called by the stand-in host for each mod it loads. */
    public void addMod(String id) {
        loaded.add(id);
    }
}
