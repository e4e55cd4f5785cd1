// Stand-in for Minecraft's PhantomEyesFeatureRenderer (class_993): the phantom's glowing eyes.
package net.minecraft;

public class class_993<M extends class_588> extends class_4606<class_10052, M> {
    private static final class_1921 EYES = class_12249.method_76014(class_2960.method_60656("textures/entity/phantom_eyes.png"));

    public class_993(class_3883<class_10052, M> context) {
        super(context);
    }

    @Override
    public class_1921 method_23193() {
        return EYES;
    }
}
