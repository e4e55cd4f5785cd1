// Stand-in for Minecraft's PhantomEntityModel (class_588): body, head, two-part wings and tail; the wings flap.
package net.minecraft;

public class class_588 extends class_583<class_10052> {
    private final class_630 leftWingBase;
    private final class_630 leftWingTip;
    private final class_630 rightWingBase;
    private final class_630 rightWingTip;
    private final class_630 tailBase;
    private final class_630 tailTip;

    public class_588(class_630 root) {
        super(root);
        class_630 body = root.method_32086("body");
        tailBase = body.method_32086("tail_base");
        tailTip = tailBase.method_32086("tail_tip");
        leftWingBase = body.method_32086("left_wing_base");
        leftWingTip = leftWingBase.method_32086("left_wing_tip");
        rightWingBase = body.method_32086("right_wing_base");
        rightWingTip = rightWingBase.method_32086("right_wing_tip");
    }

    public static class_5607 method_32024() {
        class_5609 data = new class_5609();
        class_5610 body = data.method_32111().method_32117("body",
                class_5606.method_32108().method_32101(0, 8).method_32097(-3.0F, -2.0F, -8.0F, 5.0F, 3.0F, 9.0F),
                class_5603.method_32091(0.0F, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F));
        class_5610 tail = body.method_32117("tail_base",
                class_5606.method_32108().method_32101(3, 20).method_32097(-2.0F, 0.0F, 0.0F, 3.0F, 2.0F, 6.0F),
                class_5603.method_32091(0.0F, -2.0F, 1.0F, 0.0F, 0.0F, 0.0F));
        tail.method_32117("tail_tip",
                class_5606.method_32108().method_32101(4, 29).method_32097(-1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 6.0F),
                class_5603.method_32091(0.0F, 0.5F, 6.0F, 0.0F, 0.0F, 0.0F));
        class_5610 left = body.method_32117("left_wing_base",
                class_5606.method_32108().method_32101(23, 12).method_32097(0.0F, 0.0F, 0.0F, 6.0F, 2.0F, 9.0F),
                class_5603.method_32091(2.0F, -2.0F, -8.0F, 0.0F, 0.0F, 0.1F));
        left.method_32117("left_wing_tip",
                class_5606.method_32108().method_32101(16, 24).method_32097(0.0F, 0.0F, 0.0F, 13.0F, 1.0F, 9.0F),
                class_5603.method_32091(6.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1F));
        // The right wing parts are not mirrored in this stub, while Minecraft's phantom model
        // mirrors their texture.
        class_5610 right = body.method_32117("right_wing_base",
                class_5606.method_32108().method_32101(23, 12).method_32097(-6.0F, 0.0F, 0.0F, 6.0F, 2.0F, 9.0F),
                class_5603.method_32091(-3.0F, -2.0F, -8.0F, 0.0F, 0.0F, -0.1F));
        right.method_32117("right_wing_tip",
                class_5606.method_32108().method_32101(16, 24).method_32097(-13.0F, 0.0F, 0.0F, 13.0F, 1.0F, 9.0F),
                class_5603.method_32091(-6.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1F));
        body.method_32117("head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -2.0F, -5.0F, 7.0F, 3.0F, 5.0F),
                class_5603.method_32091(0.0F, 1.0F, -7.0F, 0.2F, 0.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(class_10052 state) {
        method_33686(state);
    }

    // Wings beat about 7.4 degrees of phase per flap tick, tips with their bases, and the tail sways twice as fast.
    public void method_33686(class_10052 state) {
        super.method_2819(state);
        float phase = state.field_53513 * 7.448451F * ((float) Math.PI / 180.0F);
        // Math.cos gives the exact cosine here, while Minecraft's model uses MathHelper.cos, a
        // lookup table, so the angles can differ very slightly.
        float wing = (float) Math.cos(phase) * 16.0F * ((float) Math.PI / 180.0F);
        leftWingBase.field_3674 = wing;
        leftWingTip.field_3674 = wing;
        rightWingBase.field_3674 = -wing;
        rightWingTip.field_3674 = -wing;
        float tail = -(5.0F + (float) Math.cos(phase * 2.0F) * 5.0F) * ((float) Math.PI / 180.0F);
        tailBase.field_3654 = tail;
        tailTip.field_3654 = tail;
    }
}
