// Stand-in for Minecraft's EntityModelLayers (class_5602): vanilla model layers, and the model data known for each
// layer (vanilla ones here, the mod's through Fabric's EntityModelLayerRegistry).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_5602 {
    public static final Map<class_5601, Supplier<class_5607>> DEFINITIONS = new HashMap<>();
    public static final class_5601 field_27563 = register("end_crystal", class_9946::method_62084);
    public static final class_5601 field_47442 = register("wind_charge", class_8974::createData);

    private static class_5601 register(String id, Supplier<class_5607> data) {
        class_5601 layer = new class_5601(class_2960.method_60656(id), "main");
        DEFINITIONS.put(layer, data);
        return layer;
    }
}
