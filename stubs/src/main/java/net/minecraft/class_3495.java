// Stand-in for Minecraft's TagBuilder (class_3495): the entries of one tag, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3495 {
    private final List<class_3497> entries = new ArrayList<>();

    public class_3495 method_27064(class_3497 entry) {
        entries.add(entry);
        return this;
    }

    public List<class_3497> build() {
        return List.copyOf(entries);
    }
}
