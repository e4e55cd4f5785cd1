// Stand-in for Minecraft's PassiveEntity (class_1296): a peaceful mob.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }
}
