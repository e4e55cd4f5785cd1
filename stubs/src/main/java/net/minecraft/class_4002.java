// Stand-in for Minecraft's SpriteProvider (class_4002): the sprites of one particle type.
package net.minecraft;

public interface class_4002 {
    class_1058 method_74304();

    // The sprite for a particle's age, stepping evenly through the list over its life.
    class_1058 getSprite(int age, int maxAge);
}
