// Stand-in for Minecraft's StructurePlacementCalculator (class_7869): the structure sets of a world, each a structure with its placement.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_7869 {
    record StructureSet(class_6880<class_3195> structure, class_6874 placement) {}

    final List<StructureSet> sets = new ArrayList<>();

    // The game reads structure sets from data; the host and tests add them here.
    public void add(class_6880<class_3195> structure, class_6874 placement) {
        sets.add(new StructureSet(structure, placement));
    }

    public List<class_6874> method_46708(class_6880<class_3195> structure) {
        return sets.stream().filter(s -> s.structure().comp_349() == structure.comp_349()).map(StructureSet::placement).toList();
    }
}
