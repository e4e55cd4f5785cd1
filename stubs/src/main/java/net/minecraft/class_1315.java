// Stand-in for Minecraft's EntityData (class_1315): data shared by the mobs a spawner initializes together.
package net.minecraft;

public interface class_1315 {
}
