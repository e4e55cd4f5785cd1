// Stand-in for Minecraft's MutableText (class_5250). There are no language files: a translatable text reads as its key, followed by its arguments in brackets.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    private String content() {
        if (literal != null) return literal;
        if (args.length == 0) return key;
        // Text arguments are turned into plain strings here, so any style they carry is lost in
        // the output.
        return key + Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a))
                .collect(Collectors.joining(", ", "[", "]"));
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String string) {
        return method_10852(class_2561.method_43470(string));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Only the formatting's colour value goes into the style here, while Minecraft's formatted
        // applies the whole formatting, such as bold or italic.
        return method_10862(style.method_36139(formatting.method_532()));
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public class_5481 method_30937() {
        return visitor -> {
            String own = content();
            for (int i = 0; i < own.length(); i += Character.charCount(own.codePointAt(i)))
                if (!visitor.accept(i, style, own.codePointAt(i))) return false;
            for (class_2561 sibling : siblings)
                if (!sibling.method_30937().accept((i, s, cp) -> visitor.accept(i, s.inherit(style), cp))) return false;
            return true;
        };
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(content());
        siblings.forEach(s -> builder.append(s.getString()));
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && siblings.equals(t.siblings) && style.equals(t.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), siblings, style);
    }

    @Override
    public String toString() {
        return getString();
    }
}
