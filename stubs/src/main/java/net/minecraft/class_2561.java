// Stand-in for Minecraft's Text (class_2561): a styled literal or translatable text with siblings.
package net.minecraft;

public interface class_2561 extends class_5348 {
    class_2583 method_10866();

    class_5250 method_27661();

    class_5481 method_30937();

    static class_5250 method_43470(String string) {
        return new class_5250(string, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args.clone());
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
