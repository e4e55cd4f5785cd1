// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab with a name, an icon and an entry list built on demand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = List.of();

    private class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    public class_2561 displayName() {
        return displayName;
    }

    public class_1799 icon() {
        // Calls the supplier on every call, unlike the game, which computes the icon once and
        // caches it.
        return iconSupplier.get();
    }

    // Runs the entry collector, as the game does when the creative inventory is opened.
    public void updateEntries(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        // Duplicate entries are simply kept here; the game throws when the same stack is added
        // twice to a tab.
        entryCollector.accept(context, item -> stacks.add(new class_1799(item)));
        displayStacks = List.copyOf(stacks);
    }

    public List<class_1799> displayStacks() {
        return displayStacks;
    }

    public record class_8128(boolean hasPermissions, class_7225.class_7874 lookup) {
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    public static class class_7913 {
        private class_2561 displayName;
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }
}
