// Stand-in for Minecraft 1.21.11's ItemModelManager (class_10442): the baked item models by id, and filling a render
// state from one of them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_10442 {
    public final Map<class_2960, class_10439> models = new HashMap<>();

    public void update(class_10444 state, class_1799 stack, class_2960 modelId, class_811 displayContext, class_638 world,
                       class_11566 heldItemContext, int seed) {
        state.clear();
        state.displayContext = displayContext;
        class_10439 model = models.get(modelId);
        if (model != null) model.method_65584(state, stack, this, displayContext, world, heldItemContext, seed);
    }
}
