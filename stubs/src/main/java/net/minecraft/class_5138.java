// Stand-in for Minecraft's StructureAccessor (class_5138): handed to structure pieces while they generate.
package net.minecraft;

public class class_5138 {
}
