// Stand-in for Minecraft's StructurePiecesCollector (class_6130): gathers the pieces a structure adds for one start.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6130 {
    final List<class_3443> pieces = new ArrayList<>();

    public void method_35462(class_3443 piece) {
        pieces.add(piece);
    }
}
