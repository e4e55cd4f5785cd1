// Stand-in for Minecraft's RegistryByteBuf (class_9129): the byte buffer play payloads are encoded into.
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
    }
}
