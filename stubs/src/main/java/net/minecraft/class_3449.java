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

    // Places, within the chunk's box, the pieces that reach into it, pivoting on the first piece's centre at the
    // bottom of the start's box, as the game does.
    void place(class_3218 world, class_2794 generator, class_3341 chunkBox, class_1923 chunkPos) {
        if (children.isEmpty()) return;
        class_2338 center = children.getFirst().method_14935().method_22874();
        int bottom = children.stream().mapToInt(piece -> piece.method_14935().method_35416()).min().orElseThrow();
        class_2338 pivot = new class_2338(center.method_10263(), bottom, center.method_10260());
        for (class_3443 piece : children)
            if (piece.method_14935().intersects(chunkBox)) piece.method_14931(world, new class_5138(), generator, world.field_9229, chunkBox, chunkPos, pivot);
    }
}
