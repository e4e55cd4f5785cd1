// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds an entity renderer from a context.
package net.minecraft;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    class class_5618 {
        // Builds the layer's part tree from the model data registered for it.
        public class_630 method_32167(class_5601 layer) {
            Supplier<class_5607> data = class_5602.DEFINITIONS.get(layer);
            if (data == null) throw new NoSuchElementException("No model for layer " + layer);
            return data.get().method_32109();
        }
    }
}
