// Stand-in for Minecraft 1.21.11's ItemModelTypes (class_10443): the codec of each item model type, by id.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;

public class class_10443 {
    public static final IdMapper<class_2960, MapCodec<? extends class_10439.class_10441>> field_55336 = new IdMapper<>();

    public static final class IdMapper<I, V> {
        public final Map<I, V> values = new HashMap<>();

        public IdMapper<I, V> method_65325(I id, V value) {
            if (values.putIfAbsent(id, value) != null) throw new IllegalArgumentException("Duplicate entry " + id);
            return this;
        }
    }
}
