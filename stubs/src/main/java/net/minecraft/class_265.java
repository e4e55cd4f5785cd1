// Stand-in for Minecraft's VoxelShape (class_265): a shape kept as the list of boxes it is made of.
package net.minecraft;

import java.util.List;

public abstract class class_265 {
    private final List<class_238> boxes;

    protected class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    public List<class_238> boxes() {
        return boxes;
    }
}
