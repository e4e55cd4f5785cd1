// Stand-in for Minecraft's TagEntry (class_3497): one required element id of a tag.
package net.minecraft;

public class class_3497 {
    private final class_2960 id;

    private class_3497(class_2960 id) {
        this.id = id;
    }

    public static class_3497 method_43937(class_2960 id) {
        return new class_3497(id);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
