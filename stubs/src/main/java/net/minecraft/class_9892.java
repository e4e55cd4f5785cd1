// Stand-in for Minecraft's ExplosionImpl (class_9892): an explosion in a server world and the blocks it would destroy.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9892 {
    private final class_3218 field_52622;
    private final class_243 pos;
    private final float power;

    public class_9892(class_3218 world, class_243 pos, float power) {
        this.field_52622 = world;
        this.pos = pos;
        this.power = power;
    }

    // Every non-air block within the power radius, without the game's blast-resistance rays.
    public List<class_2338> method_61740() {
        List<class_2338> blocks = new ArrayList<>();
        int r = (int) Math.ceil(power);
        class_2338 center = class_2338.method_49638(pos);
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    class_2338 at = center.method_10069(x, y, z);
                    if (x * x + y * y + z * z <= power * power && !field_52622.method_8320(at).method_26215()) blocks.add(at);
                }
        return blocks;
    }
}
