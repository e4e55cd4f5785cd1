// Stand-in for Minecraft's Chunk (class_2791): a chunk column with the structure starts found in it (its blocks stay in the world).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_2791 {
    final Map<class_3195, class_3449> structureStarts = new HashMap<>();

    public class_3449 method_12181(class_3195 structure) {
        return structureStarts.get(structure);
    }
}
