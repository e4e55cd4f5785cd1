// Stand-in for Minecraft's HeightLimitView (class_5539): a bottom y and a height.
package net.minecraft;

public interface class_5539 {
    int method_31605();

    int method_31607();

    default int method_31600() {
        return method_31607() + method_31605() - 1;
    }
}
