// Stand-in for Minecraft's ModelTransform (class_5603): a part's pivot, rotation (radians) and scale.
package net.minecraft;

public record class_5603(float comp_2997, float comp_2998, float comp_2999, float comp_3000, float comp_3001,
                         float comp_3002, float xScale, float yScale, float zScale) {
    public static final class_5603 field_27701 = method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

    public static class_5603 method_32091(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        return new class_5603(pivotX, pivotY, pivotZ, pitch, yaw, roll, 1.0F, 1.0F, 1.0F);
    }
}
