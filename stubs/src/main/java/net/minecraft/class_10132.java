// Stand-in for Minecraft's ApplyEffectsConsumeEffect (class_10132): gives the consumer status effects with a probability.
package net.minecraft;

import java.util.List;

public record class_10132(List<class_1293> effects, float probability) implements class_10134 {
    public class_10132(class_1293 effect, float probability) {
        this(List.of(effect), probability);
    }

    @Override
    public boolean apply(class_1937 world, class_1799 stack, class_1309 user) {
        if (user.method_59922().method_43057() >= probability) return false;
        boolean applied = false;
        for (class_1293 effect : effects) applied |= user.method_6092(new class_1293(effect));
        return applied;
    }
}
