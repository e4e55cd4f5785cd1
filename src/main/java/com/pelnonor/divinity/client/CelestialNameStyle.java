/*
 * Animates the translated celestial phantom name wherever it appears in a text: each character
 * gets a color that cycles through a palette and a bob offset. Both come from wall-clock time in
 * seconds. text rebuilds the input one code point at a time and recolors only the characters
 * inside the first occurrence of the name.
 */
package com.pelnonor.divinity.client;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

public final class CelestialNameStyle {
    public static String name() {
        return class_2561.method_43471("entity.winois-divinity.celestial_phantom").getString();
    }

    public static double time() {
        return class_156.method_658() / 1000.0D;
    }

    public static float bob(int index) {
        // Subtracting index * 0.48 delays each later character, so the wave moves across the name;
        // the amplitude is 0.75.
        return (float) Math.sin(time() * 1.6D - index * 0.48D) * 0.75F;
    }

    public static int color(int index) {
        int[] colors = {0x83CEFA, 0xF7FDFF, 0xFFDB80, 0xF7FDFF};
        // Phase runs through the four palette stops, and f is smoothstepped. At phase 1.5, i = 1
        // and f = 0.5, which gives the midpoint between 0xF7FDFF and 0xFFDB80. The result has no
        // alpha.
        double phase = (time() * 0.42D + index * 0.22D) % 4.0D;
        int i = (int) phase;
        double f = phase - i;
        f = f * f * (3.0D - 2.0D * f);
        int a = colors[i], b = colors[(i + 1) % 4];
        return (int) (((a >> 16) & 0xFF) * (1.0D - f) + ((b >> 16) & 0xFF) * f) << 16
                | (int) (((a >> 8) & 0xFF) * (1.0D - f) + ((b >> 8) & 0xFF) * f) << 8
                | (int) ((a & 0xFF) * (1.0D - f) + (b & 0xFF) * f);
    }

    public static class_2561 text(class_2561 input) {
        String value = input.getString();
        String name = name();
        int start = value.indexOf(name);
        // Text that does not contain the name is returned unchanged.
        if (start < 0) return input;
        class_5250 result = class_2561.method_43473();
        for (int offset = 0, index = 0; offset < value.length(); ) {
            int cp = value.codePointAt(offset);
            class_2583 style = input.method_10866();
            // index counts only the characters of the name, so the first name character gets
            // offset 0. Every character takes the input's own style from method_10866.
            if (offset >= start && offset < start + name.length()) style = style.method_36139(color(index++));
            result.method_10852(class_2561.method_43470(new String(Character.toChars(cp))).method_10862(style));
            offset += Character.charCount(cp);
        }
        return result;
    }
}
