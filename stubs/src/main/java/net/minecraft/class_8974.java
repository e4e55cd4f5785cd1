// Stand-in for Minecraft's WindChargeEntityModel (class_8974): a small core inside a swirl, spinning opposite ways.
package net.minecraft;

public class class_8974 extends class_583<class_10017> {
    private final class_630 wind;
    private final class_630 core;

    public class_8974(class_630 root) {
        super(root, class_12249::method_76000);
        class_630 bone = root.method_32086("bone");
        wind = bone.method_32086("wind");
        core = bone.method_32086("wind_charge");
    }

    static class_5607 createData() {
        class_5609 data = new class_5609();
        class_5610 bone = data.method_32111().method_32117("bone", class_5606.method_32108(),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        bone.method_32117("wind", class_5606.method_32108()
                        .method_32101(15, 20).method_32097(-4.0F, -1.0F, -4.0F, 8.0F, 2.0F, 8.0F)
                        .method_32101(0, 9).method_32097(-3.0F, -2.0F, -3.0F, 6.0F, 4.0F, 6.0F),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, -0.7854F, 0.0F));
        bone.method_32117("wind_charge",
                class_5606.method_32108().method_32101(0, 0).method_32097(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
                class_5603.field_27701);
        return class_5607.method_32110(data, 64, 32);
    }

    @Override
    public void method_2819(class_10017 state) {
        super.method_2819(state);
        float spin = state.field_53328 * 16.0F * ((float) Math.PI / 180.0F);
        core.field_3675 = -spin;
        wind.field_3675 += spin;
    }
}
