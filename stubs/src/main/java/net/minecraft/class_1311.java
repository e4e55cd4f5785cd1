// Stand-in for Minecraft's SpawnGroup (class_1311): the spawn categories and their mob caps.
package net.minecraft;

public enum class_1311 {
    field_6302(70), // MONSTER
    field_6294(10), // CREATURE
    field_17715(-1); // MISC

    private final int capacity;

    class_1311(int capacity) {
        this.capacity = capacity;
    }

    public int method_6134() {
        return capacity;
    }
}
