// Stand-in for Minecraft's ? (class_12392).
package net.minecraft;

public class class_12392 {
}
