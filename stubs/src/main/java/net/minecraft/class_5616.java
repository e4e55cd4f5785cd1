// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616): the renderer factory of each block entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5616 {
    public static final Map<class_2591<?>, class_5614<?, ?>> FACTORIES = new LinkedHashMap<>();

    public static <T extends class_2586, S extends class_11954> void method_32144(class_2591<? extends T> type,
                                                                              class_5614<T, S> factory) {
        FACTORIES.put(type, factory);
    }
}
