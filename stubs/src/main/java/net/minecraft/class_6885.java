// Stand-in for Minecraft's RegistryEntryList (class_6885): a fixed list of registry entries.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public interface class_6885<T> extends Iterable<class_6880<T>> {
    boolean method_40241(class_6880<T> entry);

    @SafeVarargs
    static <T> class_6885<T> method_40246(class_6880<T>... entries) {
        List<class_6880<T>> list = List.of(entries);
        return new class_6885<>() {
            @Override public boolean method_40241(class_6880<T> entry) { return list.contains(entry); }
            @Override public Iterator<class_6880<T>> iterator() { return list.iterator(); }
        };
    }
}
