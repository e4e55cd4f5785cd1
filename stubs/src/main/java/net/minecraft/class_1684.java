// Stand-in for Minecraft's EnderPearlEntity (class_1684): a thrown pearl that teleports its owner to where it lands.
package net.minecraft;

public class class_1684 extends class_1676 {
    public class_1684(class_1299<? extends class_1684> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected double drag() {
        return 0.99;
    }

    @Override
    protected double gravity() {
        return 0.03;
    }

    @Override
    protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        if (method_73183().method_8608()) return;
        class_1297 owner = method_24921();
        if (owner != null && owner.method_5805()) {
            class_243 pos = hit.method_17784();
            owner.method_24203(pos.field_1352, pos.field_1351, pos.field_1350);
        }
        method_31472();
    }
}
