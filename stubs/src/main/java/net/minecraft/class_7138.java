// Stand-in for Minecraft's NoiseConfig (class_7138): the noise a chunk generator samples with.
package net.minecraft;

public class class_7138 {
    private final class_6544.class_6552 sampler = new class_6544.class_6552();

    public class_6544.class_6552 method_42371() {
        return sampler;
    }
}
