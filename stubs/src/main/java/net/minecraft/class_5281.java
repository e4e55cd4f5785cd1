// Stand-in for Minecraft's StructureWorldAccess (class_5281): the world a structure piece writes into.
package net.minecraft;

public interface class_5281 extends class_5425 {
    long method_8412();
}
