// Stand-in for Minecraft's RenderLayer (class_1921): the name of a draw setup and its texture; nothing is drawn.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
}
