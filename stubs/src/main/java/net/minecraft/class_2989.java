// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): the advancements found under data/<ns>/advancement/ on the classpath.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    public class_8779 method_12896(class_2960 id) {
        return advancements.computeIfAbsent(id, key -> class_2989.class.getClassLoader()
                .getResource("data/" + key.method_12836() + "/advancement/" + key.method_12832() + ".json") == null ? null : new class_8779(key));
    }
}
