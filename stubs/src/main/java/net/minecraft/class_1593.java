// Stand-in for Minecraft's PhantomEntity (class_1593): a flying mob that moves by its velocity without gravity.
package net.minecraft;

public class class_1593 extends class_1308 {
    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
        field_6194 = 5;
    }

    public int method_33588() {
        return method_5628() * 3;
    }

    // Flying travel: no gravity, air drag of 0.91 per tick.
    @Override
    public void method_6091(class_243 movement) {
        method_5784(class_1313.field_6308, method_18798());
        method_18799(method_18798().method_1021(0.91));
    }
}
