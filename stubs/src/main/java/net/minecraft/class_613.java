// Stand-in for Minecraft's TridentEntityModel (class_613): a pole with a three-pronged head.
package net.minecraft;

public class class_613 extends class_3879<class_3902> {
    public class_613(class_630 root) {
        super(root, class_12249::method_75982);
    }

    public static class_5607 method_32059() {
        class_5609 data = new class_5609();
        class_5610 pole = data.method_32111().method_32117("pole",
                class_5606.method_32108().method_32101(0, 6).method_32097(-0.5F, 2.0F, -0.5F, 1.0F, 25.0F, 1.0F),
                class_5603.field_27701);
        pole.method_32117("base",
                class_5606.method_32108().method_32101(4, 0).method_32097(-1.5F, 0.0F, -0.5F, 3.0F, 2.0F, 1.0F),
                class_5603.field_27701);
        pole.method_32117("left_spike",
                class_5606.method_32108().method_32101(4, 3).method_32097(-2.5F, -3.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                class_5603.field_27701);
        pole.method_32117("middle_spike",
                class_5606.method_32108().method_32101(0, 0).method_32097(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                class_5603.field_27701);
        // This stub doesn't mirror the right spike's texture, while Minecraft's trident model
        // does.
        pole.method_32117("right_spike",
                class_5606.method_32108().method_32101(4, 3).method_32097(1.5F, -3.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                class_5603.field_27701);
        return class_5607.method_32110(data, 32, 32);
    }
}
