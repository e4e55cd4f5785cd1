// Stand-in for Minecraft's AnimatedParticle (class_708): steps through its sprites with age, fades out in its second
// half and drifts toward a target colour.
package net.minecraft;

public class class_708 extends class_3940 {
    private final class_4002 sprites;
    private final float upwardsAcceleration;
    private float targetRed, targetGreen, targetBlue;
    private boolean changesColor;

    protected class_708(class_638 world, double x, double y, double z, class_4002 sprites, float upwardsAcceleration) {
        super(world, x, y, z, sprites.method_74304());
        this.sprites = sprites;
        this.upwardsAcceleration = upwardsAcceleration;
        field_28786 = 0.91F;
    }

    public void method_3092(int rgb) {
        targetRed = (rgb >> 16 & 0xFF) / 255.0F;
        targetGreen = (rgb >> 8 & 0xFF) / 255.0F;
        targetBlue = (rgb & 0xFF) / 255.0F;
        changesColor = true;
    }

    @Override
    public class_11941 method_74255() {
        return class_11941.field_62641;
    }

    @Override
    public void method_3070() {
        // The acceleration is added to the vertical speed each tick, while the game uses it as the
        // gravity strength, so the game's particle sinks slightly instead.
        velocityY += upwardsAcceleration;
        super.method_3070();
        sprite = sprites.getSprite(field_3866, field_3847);
        if (field_3866 > field_3847 / 2) {
            field_62636 = 1.0F - ((float) field_3866 - field_3847 / 2.0F) / field_3847;
            if (changesColor) {
                red += (targetRed - red) * 0.2F;
                green += (targetGreen - green) * 0.2F;
                blue += (targetBlue - blue) * 0.2F;
            }
        }
    }
}
