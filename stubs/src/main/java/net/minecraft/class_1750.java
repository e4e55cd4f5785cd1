// Stand-in for Minecraft's ItemPlacementContext (class_1750): a usage context that places a block, in the clicked
// block if it can be replaced, else in front of the clicked face.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.hit());
        class_2338 clicked = super.method_8037();
        this.placementPos = method_8045().method_8320(clicked).method_26215() ? clicked : clicked.method_10093(method_8038());
    }

    @Override
    public class_2338 method_8037() {
        return placementPos;
    }

    public boolean canPlace() {
        return method_8045().method_8320(placementPos).method_26215();
    }
}
