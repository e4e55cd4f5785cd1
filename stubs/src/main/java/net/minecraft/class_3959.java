// Stand-in for Minecraft's RaycastContext (class_3959): the segment a world raycast follows and which shapes stop it.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_3726 shapeContext) {
        this.start = start;
        this.end = end;
    }

    public class_243 method_17750() {
        return start;
    }

    public class_243 method_17747() {
        return end;
    }

    // Only the collider shape type exists here, so a block stops the ray by its collision shape.
    public class_265 method_17748(class_2680 state, class_1922 world, class_2338 pos) {
        return state.method_26220(world, pos);
    }

    public enum class_242 {
        field_1348
    }

    public enum class_3960 {
        field_17558
    }
}
