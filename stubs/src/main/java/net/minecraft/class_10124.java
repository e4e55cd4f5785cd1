// Stand-in for Minecraft's ConsumableComponent (class_10124): how long an item takes to consume and what consuming it does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_10124(float consumeSeconds, class_1839 useAction, class_3414 sound, List<class_10134> effects) {
    // Called when the user finishes using the stack: plays the sound, applies the effects (server side) and uses one up.
    public class_1799 finish(class_1937 world, class_1309 user, class_1799 stack) {
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), sound, class_3419.field_15254, 1.0F, 1.0F);
        if (!world.method_8608()) {
            for (class_10134 effect : effects) effect.apply(world, stack, user);
        }
        stack.method_57008(1, user);
        return stack;
    }

    public static class class_10125 {
        private float consumeSeconds = 1.6F;
        private class_1839 useAction = class_1839.field_8950;
        private class_3414 sound = class_3414.method_47908(class_2960.method_60656("entity.generic.eat"));
        private final List<class_10134> effects = new ArrayList<>();

        public class_10125 method_62854(class_10134 effect) {
            effects.add(effect);
            return this;
        }

        public class_10124 method_62851() {
            return new class_10124(consumeSeconds, useAction, sound, List.copyOf(effects));
        }
    }
}
