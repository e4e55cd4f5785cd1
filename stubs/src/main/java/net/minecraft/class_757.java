// Stand-in for Minecraft's GameRenderer (class_757): holds the camera and tilts the view of a hurt or dying player.
package net.minecraft;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() {
        return camera;
    }

    // A dying player's view rolls over as it dies; a hurt one's rolls in a sine pulse over its hurt ticks.
    public void method_3198(class_4587 matrices, float tickDelta) {
        class_1309 entity = client.field_1724;
        if (entity == null) return;
        if (entity.method_29504()) {
            float death = Math.min(entity.field_6213 + tickDelta, 20.0F);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(40.0F - 8000.0F / (death + 200.0F)));
        }
        float hurt = entity.field_6235 - tickDelta;
        if (hurt < 0.0F) return;
        hurt /= 10.0F;
        hurt = class_3532.method_15374(hurt * hurt * hurt * hurt * (float) Math.PI);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(-hurt * 14.0F));
    }
}
