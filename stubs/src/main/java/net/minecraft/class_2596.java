// Stand-in for Minecraft's Packet (class_2596): something a connection sends.
package net.minecraft;

public interface class_2596 {
}
