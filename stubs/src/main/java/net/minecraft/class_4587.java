// Stand-in for Minecraft's MatrixStack (class_4587): a stack of position and normal matrices (JOML).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().position.translate(x, y, z);
    }

    public void method_61958(class_243 offset) {
        method_22904(offset.field_1352, offset.field_1351, offset.field_1350);
    }

    /**
     * The game treats equal absolute values as uniform and scales normals by each axis's sign;
     * here (-1, 1, 1) takes the second branch, where the cube root of -1 makes the normal scale
     * (1, -1, -1), not the game's (-1, 1, 1).
     */
    public void method_22905(float x, float y, float z) {
        class_4665 entry = stack.getLast();
        entry.position.scale(x, y, z);
        // Normals take the inverse scale, renormalised; a uniform scale only flips them when negative.
        if (x == y && y == z) {
            if (x < 0.0F) entry.normal.scale(-1.0F);
        } else {
            float inverse = (float) Math.cbrt(x * y * z);
            entry.normal.scale(inverse / x, inverse / y, inverse / z);
        }
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 entry = stack.getLast();
        entry.position.rotate(rotation);
        entry.normal.rotate(rotation);
    }

    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public static final class class_4665 {
        private final Matrix4f position;
        private final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return position;
        }

        public Vector3f method_56821(Vector3f vector, Vector3f dest) {
            return normal.transform(vector, dest).normalize();
        }

        class_4665 copy() {
            return new class_4665(new Matrix4f(position), new Matrix3f(normal));
        }
    }
}
