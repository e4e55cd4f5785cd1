// Stand-in for Minecraft's BillboardParticle (class_3940): a particle drawn as one camera-facing textured quad.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    protected class_1058 sprite;
    protected float field_17867;
    protected float red = 1.0F, green = 1.0F, blue = 1.0F;
    protected float field_62636 = 1.0F;

    protected class_3940(class_638 world, double x, double y, double z, class_1058 sprite) {
        super(world, x, y, z);
        this.sprite = sprite;
        field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
    }

    public void method_74305(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    // The colour the quad is drawn in: the tint, with the alpha in the top byte.
    public int color() {
        return Math.round(field_62636 * 255.0F) << 24 | Math.round(red * 255.0F) << 16 | Math.round(green * 255.0F) << 8
                | Math.round(blue * 255.0F);
    }

    public abstract class_11941 method_74255();

    public record class_11941(boolean translucent, class_2960 atlas) {
        public static final class_11941 field_62641 = new class_11941(true, class_2960.method_60656("textures/atlas/particles.png"));
    }
}
