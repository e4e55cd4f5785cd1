// Stand-in for Minecraft's GameEvent (class_5712): the vibration events a world emits; worlds keep the ones emitted.
package net.minecraft;

public final class class_5712 {
    public static final class_6880<class_5712> field_28161 = class_6880.method_40223(new class_5712()); // PROJECTILE_SHOOT

    public record class_7397(class_1297 comp_713, class_2680 comp_714) {
        public static class_7397 method_43285(class_1297 source) {
            return new class_7397(source, null);
        }
    }
}
