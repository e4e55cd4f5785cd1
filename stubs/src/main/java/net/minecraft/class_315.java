// Stand-in for Minecraft's GameOptions (class_315): the client options the mod reads.
package net.minecraft;

public class class_315 {
    private final class_7172<Double> damageTiltStrength = new class_7172<>(1.0);

    public class_7172<Double> method_48974() {
        return damageTiltStrength;
    }
}
