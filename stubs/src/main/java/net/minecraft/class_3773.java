// Stand-in for Minecraft's StructurePieceType (class_3773): how a saved structure piece is read back.
package net.minecraft;

public interface class_3773 {
    interface class_6615 extends class_3773 {
        class_3443 load(class_2487 nbt);
    }
}
