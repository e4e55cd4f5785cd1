// Stand-in for Minecraft's PhantomEntityRenderer (class_933): the phantom model and its glowing eyes, tilted by pitch.
package net.minecraft;

public class class_933 extends class_922<class_1593, class_10052, class_588> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/phantom.png");

    public class_933(class_5617.class_5618 context) {
        super(context, new class_588(class_588.method_32024().method_32109()), 0.75F);
        method_4046(new class_993<>(this));
    }

    public class_2960 method_4090(class_10052 state) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return method_4090((class_10052) state);
    }

    @Override
    public class_10017 method_55269() {
        return method_62505();
    }

    public class_10052 method_62505() {
        return new class_10052();
    }

    @Override
    public void method_62354(class_1593 entity, class_10052 state, float tickDelta) {
        method_62504(entity, state, tickDelta);
    }

    // Each phantom flaps with its own offset of three ticks per entity id.
    public void method_62504(class_1593 entity, class_10052 state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        // Only the flap offset; the game also copies the phantom's size and scales the model by
        // it.
        state.field_53513 = entity.method_5628() * 3.0F + state.field_53328;
    }

    @Override
    protected void method_4089(class_10052 state, class_4587 matrices, float animationProgress, float bodyYaw) {
        super.method_4089(state, matrices, animationProgress, bodyYaw);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(state.field_53448));
    }
}
