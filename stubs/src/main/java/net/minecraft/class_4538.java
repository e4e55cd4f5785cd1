// Stand-in for Minecraft's WorldView (class_4538): a block view with a height range.
package net.minecraft;

public interface class_4538 extends class_1922 {
}
