// Stand-in for Minecraft's BlockSetType (class_8177): a named family of doors and buttons with its sound group.
package net.minecraft;

public record class_8177(String comp_1289, class_2498 comp_1290) {
    public static final class_8177 field_42821 = new class_8177("stone", class_2498.field_11544);
}
