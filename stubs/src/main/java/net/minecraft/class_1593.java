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

    // On the client the beating wings trail a spore from each tip.
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_73183().method_8608()) return;
        float flap = class_3532.method_15362((method_33588() + field_6012) * 7.448451F * (float) (Math.PI / 180.0) + (float) Math.PI);
        float span = method_17681() * 1.48F;
        float dx = class_3532.method_15362(method_36454() * (float) (Math.PI / 180.0)) * span;
        float dz = class_3532.method_15374(method_36454() * (float) (Math.PI / 180.0)) * span;
        float dy = (0.3F + flap * 0.45F) * method_17682() * 2.5F;
        method_73183().method_8406(class_2398.MYCELIUM, method_23317() + dx, method_23318() + dy, method_23321() + dz, 0.0, 0.0, 0.0);
        method_73183().method_8406(class_2398.MYCELIUM, method_23317() - dx, method_23318() + dy, method_23321() - dz, 0.0, 0.0, 0.0);
    }

    // Flying travel: no gravity, air drag of 0.91 per tick.
    @Override
    public void method_6091(class_243 movement) {
        method_5784(class_1313.field_6308, method_18798());
        method_18799(method_18798().method_1021(0.91));
    }
}
