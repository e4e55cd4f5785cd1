// Stand-in for Minecraft's RotationAxis (class_7833): makes JOML rotations about the positive x, y and z axes.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad);
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad);
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) {
        return rotation(deg * (float) (Math.PI / 180.0));
    }
}
