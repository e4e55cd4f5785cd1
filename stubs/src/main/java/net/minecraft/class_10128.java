// Stand-in for Minecraft's ConsumableComponents (class_10128): builders for the vanilla kinds of consumables.
package net.minecraft;

public class class_10128 {
    // Food: eaten in 1.6 seconds with the eat animation and sound (the builder's defaults).
    public static class_10124.class_10125 method_62858() {
        return new class_10124.class_10125();
    }
}
