// Stand-in for Minecraft's EndCrystalEntityModel (class_9946): a base and three nested spinning cubes that bob.
package net.minecraft;

public class class_9946 extends class_583<class_10014> {
    public final class_630 field_52899;
    public final class_630 field_52900;
    public final class_630 field_52901;
    public final class_630 field_52902;

    public class_9946(class_630 root) {
        super(root);
        field_52899 = root.method_32086("base");
        field_52900 = root.method_32086("outer_glass");
        field_52901 = field_52900.method_32086("inner_glass");
        field_52902 = field_52901.method_32086("cube");
    }

    public static class_5607 method_62084() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("base",
                class_5606.method_32108().method_32101(0, 16).method_32097(-6.0F, 0.0F, -6.0F, 12.0F, 4.0F, 12.0F),
                class_5603.field_27701);
        class_5606 cube = class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F);
        class_5610 outer = root.method_32117("outer_glass", cube, class_5603.method_32091(0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        class_5610 inner = outer.method_32117("inner_glass", cube, new class_5603(0, 0, 0, 0, 0, 0, 0.875F, 0.875F, 0.875F));
        inner.method_32117("cube",
                class_5606.method_32108().method_32101(32, 0).method_32097(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                new class_5603(0, 0, 0, 0, 0, 0, 0.765625F, 0.765625F, 0.765625F));
        return class_5607.method_32110(data, 64, 32);
    }

    @Override
    public void method_2819(class_10014 state) {
        method_62083(state);
    }

    // The cubes turn 3 degrees per tick, each tilted 60 degrees inside the last, and bob with the crystal's offset.
    public void method_62083(class_10014 state) {
        super.method_2819(state);
        field_52899.field_3665 = state.field_53311;
        float spin = state.field_53328 * 3.0F * ((float) Math.PI / 180.0F);
        field_52900.field_3656 += class_892.method_23155(state.field_53328) * 16.0F / 2.0F;
        // In the game each of the three glass and cube parts is rotated by the same quaternion, a
        // yaw spin combined with a 60-degree turn about a diagonal axis. Here the outer glass gets
        // only a yaw, and the inner two get fixed Euler pitch and roll with the spin as yaw.
        field_52900.field_3675 = spin;
        field_52901.method_33425((float) Math.PI / 3.0F, spin, (float) Math.PI / 4.0F);
        field_52902.method_33425((float) Math.PI / 3.0F, spin, (float) Math.PI / 4.0F);
    }
}
