// Stand-in for Minecraft's BellBlockModel (class_9943): the bell body swings away from the side it was rung from.
package net.minecraft;

public class class_9943 extends class_3879<class_9943.class_11649> {
    private final class_630 body;

    public class_9943(class_630 root) {
        super(root, class_12249::method_75982);
        body = root.method_32086("bell_body");
    }

    public static class_5607 method_62064() {
        class_5609 data = new class_5609();
        class_5610 body = data.method_32111().method_32117("bell_body",
                class_5606.method_32108().method_32101(0, 0).method_32097(-3.0F, -6.0F, -3.0F, 6.0F, 7.0F, 6.0F),
                class_5603.method_32091(8.0F, 12.0F, 8.0F, 0.0F, 0.0F, 0.0F));
        body.method_32117("bell_base",
                class_5606.method_32108().method_32101(0, 13).method_32097(4.0F, 4.0F, 4.0F, 8.0F, 2.0F, 8.0F),
                class_5603.method_32091(-8.0F, -12.0F, -8.0F, 0.0F, 0.0F, 0.0F));
        return class_5607.method_32110(data, 32, 32);
    }

    // The swing dies down with the ticks since the ring; without a direction the bell hangs still.
    @Override
    public void method_2819(class_11649 state) {
        super.method_2819(state);
        if (state.shakeDirection() == null) return;
        float swing = class_3532.method_15374(state.ticks() / (float) Math.PI) / (4.0F + state.ticks() / 3.0F);
        switch (state.shakeDirection()) {
            case field_11043 -> body.field_3654 = -swing;
            case field_11035 -> body.field_3654 = swing;
            case field_11034 -> body.field_3674 = -swing;
            case field_11039 -> body.field_3674 = swing;
            default -> { }
        }
    }

    public record class_11649(float ticks, class_2350 shakeDirection) {
    }
}
