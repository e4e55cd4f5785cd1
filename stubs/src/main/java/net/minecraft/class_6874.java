// Stand-in for Minecraft's StructurePlacement (class_6874): where the starts of a structure set may lie.
package net.minecraft;

public abstract class class_6874 {
}
