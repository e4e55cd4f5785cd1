// Stand-in for Minecraft's TridentEntity (class_1685): a thrown trident that keeps its stack and, with loyalty, flies back to its owner.
package net.minecraft;

public class class_1685 extends class_1665 {
    private static final class_2940<Byte> field_7729 = class_2945.method_12791(class_1685.class, class_2943.field_13319);
    private static final class_2940<Boolean> field_21514 = class_2945.method_12791(class_1685.class, class_2943.field_13323);
    private boolean field_7648;

    public class_1685(class_1299<? extends class_1685> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(field_7729, (byte) 0).method_56912(field_21514, false);
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        view.method_71472("DealtDamage", field_7648);
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        field_7648 = view.method_71433("DealtDamage", false);
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(class_1802.field_8547);
    }

    public boolean method_23751() {
        return field_6011.method_12789(field_21514);
    }

    @Override
    public class_1799 method_59958() {
        return itemStack();
    }

    // A trident that has dealt its damage hits nothing more.
    @Override
    protected boolean method_26958(class_1297 entity) {
        return !field_7648 && super.method_26958(entity);
    }

    // With loyalty, once it has hit something (or lain 4 ticks in the ground) it passes through blocks back to its owner.
    @Override
    public void method_5773() {
        if (inGroundTime > 4) field_7648 = true;
        class_1297 owner = method_24921();
        int loyalty = field_6011.method_12789(field_7729);
        if (loyalty > 0 && (field_7648 || field_5960) && owner != null) {
            if (!owner.method_5805() || owner.method_7325()) {
                method_31472();
            } else {
                class_243 toOwner = owner.method_33571().method_1020(method_73189());
                if (!(owner instanceof class_1657) && toOwner.method_1033() < owner.method_17681() + 1.0) {
                    method_31472();
                    return;
                }
                method_7433(true);
                method_23327(method_23317(), method_23318() + toOwner.field_1351 * 0.015 * loyalty, method_23321());
                method_18799(method_18798().method_1021(0.95).method_1019(toOwner.method_1029().method_1021(0.05 * loyalty)));
            }
        }
        super.method_5773();
    }
}
