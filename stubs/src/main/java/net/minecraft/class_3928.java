// Stand-in for Minecraft's LevelLoadingScreen (class_3928): a progress bar while the world loads.
package net.minecraft;

public class class_3928 extends class_437 {
    private class_11653 field_61631;
    private float field_61632;

    public class_3928(class_11653 tracker) {
        super(class_2561.method_43470(""));
        field_61631 = tracker;
    }

    public void setProgress(float progress) {
        field_61632 = progress;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF000000);
        if (!field_61631.method_72906()) return;
        int left = field_22789 / 2 - 91, y = field_22790 / 2;
        context.method_25294(left, y, left + 182, y + 2, 0xFF404040);
        context.method_25294(left, y, left + Math.round(182 * field_61632), y + 2, 0xFFFFFFFF);
    }

    // The game declares the loading screen's own close; here it closes like any screen.
    @Override
    public void method_25419() {
        super.method_25419();
    }
}
