// Stand-in for Minecraft's Frustum (class_4604): the view volume from a position and a projection matrix.
package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class class_4604 {
    private final FrustumIntersection intersection;
    private double x, y, z;

    public class_4604(Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        intersection = new FrustumIntersection(new Matrix4f(projectionMatrix).mul(positionMatrix));
    }

    public void method_23088(double cameraX, double cameraY, double cameraZ) {
        x = cameraX;
        y = cameraY;
        z = cameraZ;
    }

    public boolean method_23093(class_238 box) {
        return intersection.testAab((float) (box.field_1323 - x), (float) (box.field_1322 - y), (float) (box.field_1321 - z),
                (float) (box.field_1320 - x), (float) (box.field_1325 - y), (float) (box.field_1324 - z));
    }
}
