// Stand-in for Minecraft's ServerWorldAccess (class_5425): a world access on the server side, given to MobEntity.initialize.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
