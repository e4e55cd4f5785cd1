// Stand-in for Minecraft's Particle (class_703): a position moved by its velocity each tick until its age runs out.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 world;
    protected double x, y, z;
    protected double velocityX, velocityY, velocityZ;
    protected boolean field_3862 = true;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected float field_28786 = 0.98F;
    protected final class_5819 field_3840 = class_5819.method_43047();
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    public void method_34753(double velocityX, double velocityY, double velocityZ) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
    }

    // Without a collision world the particle moves freely, whether or not it collides.
    public void method_3070() {
        if (field_3866++ >= field_3847) {
            dead = true;
            return;
        }
        velocityY -= 0.04 * field_3844;
        x += velocityX;
        y += velocityY;
        z += velocityZ;
        velocityX *= field_28786;
        velocityY *= field_28786;
        velocityZ *= field_28786;
    }

    // No light engine: particles are lit fully.
    protected int method_3068(float tint) {
        return 0xF000F0;
    }

    public class_243 position() {
        return new class_243(x, y, z);
    }

    public boolean isAlive() {
        return !dead;
    }
}
