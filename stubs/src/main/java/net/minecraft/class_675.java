// Stand-in for Minecraft's EndRodParticle (class_675): a slowly rising, fading animated spark.
package net.minecraft;

public class class_675 extends class_708 {
    class_675(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ,
              class_4002 sprites) {
        super(world, x, y, z, sprites, 0.0125F);
        method_34753(velocityX, velocityY, velocityZ);
        field_17867 *= 0.75F;
        field_3847 = 60 + field_3840.method_43048(12);
        // Unlike the game's end rod particle, which also sets a target colour here, this stub sets
        // none, so the spark never shifts colour as it fades.
        sprite = sprites.getSprite(field_3866, field_3847);
    }

    public static class class_676 implements class_707<class_2400> {
        private final class_4002 sprites;

        public class_676(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3024(class_2400 effect, class_638 world, double x, double y, double z,
                                     double velocityX, double velocityY, double velocityZ, class_5819 random) {
            return new class_675(world, x, y, z, velocityX, velocityY, velocityZ, sprites);
        }
    }
}
