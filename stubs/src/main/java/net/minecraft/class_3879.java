// Stand-in for Minecraft's Model (class_3879): a root part, posed from a render state, and its render-layer factory.
package net.minecraft;

import java.util.function.Function;

public class class_3879<S> {
    protected final class_630 root;
    private final Function<class_2960, class_1921> layerFactory;

    public class_3879(class_630 root, Function<class_2960, class_1921> layerFactory) {
        this.root = root;
        this.layerFactory = layerFactory;
    }

    public class_1921 method_23500(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    public class_630 method_63512() {
        return root;
    }

    // Every part goes back to its default pose; subclasses pose from there.
    public void method_2819(S state) {
        root.method_32088().forEach(part -> part.method_32085(part.method_41921()));
    }
}
