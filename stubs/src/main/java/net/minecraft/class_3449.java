// Stand-in for Minecraft's StructureStart (class_3449): the pieces of a structure started in one chunk.
package net.minecraft;

import java.util.List;

public class class_3449 {
    private final List<class_3443> children;

    public class_3449(List<class_3443> children) {
        this.children = List.copyOf(children);
    }

    public List<class_3443> method_14963() {
        return children;
    }

    public boolean method_16657() {
        return !children.isEmpty();
    }
}
