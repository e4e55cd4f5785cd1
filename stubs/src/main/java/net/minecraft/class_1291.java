// Stand-in for Minecraft's StatusEffect (class_1291): an effect type with its particle color.
package net.minecraft;

public class class_1291 {
    final int color;

    protected class_1291(int color) {
        this.color = color;
    }
}
