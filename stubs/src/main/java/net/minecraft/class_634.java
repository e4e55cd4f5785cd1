// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection while in game.
package net.minecraft;

public class class_634 {
}
