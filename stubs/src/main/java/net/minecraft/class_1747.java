// Stand-in for Minecraft's BlockItem (class_1747): an item that places its block when used on a block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1747 extends class_1792 {
    static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public class_2248 method_7711() {
        return block;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    public class_1269 method_7712(class_1750 context) {
        if (!context.canPlace()) return class_1269.field_5814;
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        // Always places the block's default state; the game asks the block for its placement state
        // from the context, such as facing.
        class_2680 state = block.method_9564();
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_2498 sounds = state.method_26231();
        world.method_8396(context.method_8036(), pos, sounds.placeSound(), class_3419.field_15245, (sounds.volume() + 1.0F) / 2.0F, sounds.pitch() * 0.8F);
        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.field_5812;
    }
}
