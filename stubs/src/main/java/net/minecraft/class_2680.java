// Stand-in for Minecraft's BlockState (class_2680): one combination of a block's property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 extends class_4970.class_4971 {
    private final class_2689<class_2248, class_2680> manager;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values, class_2689<class_2248, class_2680> manager) {
        super(block, values);
        this.manager = manager;
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.type().cast(value);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        class_2680 state = manager.state(changed);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
        return state;
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
