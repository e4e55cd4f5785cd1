// Stand-in for Minecraft's KeyBinding (class_304): a named key in a category that counts its presses.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public int code() {
        return code;
    }

    public class_11900 category() {
        return category;
    }

    public String method_1431() {
        return translationKey;
    }

    // Each press is taken once.
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    // The key going down also counts one press, as the keyboard handler does when a key is struck.
    public void method_23481(boolean pressed) {
        if (pressed && !this.pressed) timesPressed++;
        this.pressed = pressed;
    }

    public record class_11900(class_2960 id) {
    }
}
