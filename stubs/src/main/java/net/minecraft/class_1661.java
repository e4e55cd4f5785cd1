// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, then feet, legs, chest, head and off hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    private static final class_1304[] EQUIPMENT = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169, class_1304.field_6171};
    public final class_1657 field_7546;
    private final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public int selectedSlot;
    private int changeCount;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public int method_5439() { return main.size() + EQUIPMENT.length; }

    /**
     * Slots above 40 throw here and in the setter; Minecraft gives an empty stack and ignores the
     * write.
     */
    public class_1799 method_5438(int slot) {
        return slot < main.size() ? main.get(slot) : field_7546.method_6118(EQUIPMENT[slot - main.size()]);
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot < main.size()) main.set(slot, stack);
        else field_7546.method_5673(EQUIPMENT[slot - main.size()], stack);
    }

    public void method_5431() { changeCount++; }

    public int method_7364() { return changeCount; }
}
