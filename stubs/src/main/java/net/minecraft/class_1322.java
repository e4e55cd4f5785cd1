// Stand-in for Minecraft's EntityAttributeModifier (class_1322): an id, an amount and how it applies.
package net.minecraft;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1322.class_1323 comp_2450) {
    public enum class_1323 {
        field_6328, // add value
        field_6330, // add multiplied base
        field_6331 // add multiplied total
    }
}
