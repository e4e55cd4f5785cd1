// Stand-in for Minecraft's WorldChunk (class_2818): a loaded chunk of a server world.
package net.minecraft;

public class class_2818 extends class_2791 {
}
