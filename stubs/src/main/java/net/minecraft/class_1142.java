// Stand-in for Minecraft's MusicTracker (class_1142): the background music now playing, if any.
package net.minecraft;

public class class_1142 {
    private final class_310 client;
    public class_1113 current;

    public class_1142(class_310 client) {
        this.client = client;
    }

    // Forgets the current music once the sound manager no longer plays it.
    public void method_18669() {
        if (current != null && !client.method_1483().method_4877(current)) current = null;
    }

    public void method_4859() {
        if (current != null) client.method_1483().method_4870(current);
        current = null;
    }
}
