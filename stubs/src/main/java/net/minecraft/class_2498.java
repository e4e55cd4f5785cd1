// Stand-in for Minecraft's BlockSoundGroup (class_2498): the sounds a block makes, with volume and pitch.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F, "stone");
    private final float volume;
    private final float pitch;
    /**
     * Only break and place are kept; Minecraft's group also has step, hit and fall sounds.
     */
    private final class_3414 breakSound;
    private final class_3414 placeSound;

    private class_2498(float volume, float pitch, String name) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = class_3414.method_47908(class_2960.method_60656("block." + name + ".break"));
        this.placeSound = class_3414.method_47908(class_2960.method_60656("block." + name + ".place"));
    }

    public class_3414 method_10595() {
        return breakSound;
    }

    class_3414 placeSound() {
        return placeSound;
    }

    float volume() {
        return volume;
    }

    float pitch() {
        return pitch;
    }
}
