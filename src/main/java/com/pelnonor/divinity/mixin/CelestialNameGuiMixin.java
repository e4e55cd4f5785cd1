/*
 * Takes over class_332.method_51430 when the ordered text contains CelestialNameStyle.name() or
 * has a glyph whose style's method_10955 equals winois-divinity:celestial_text. Otherwise it
 * returns early and the original method draws the text. For matching text it walks the code points
 * three times: once to build a flat string, once to look for the marker, and once to draw each
 * glyph. Each glyph is drawn by calling the same method again, so this injection also sees those
 * single-glyph calls.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.client.CelestialNameStyle;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public abstract class CelestialNameGuiMixin {
    @Inject(method = "method_51430(Lnet/minecraft/class_327;Lnet/minecraft/class_5481;IIIZ)V", at = @At("HEAD"), cancellable = true)
    private void cloudName(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow, CallbackInfo ci) {
        /* Draws the celestial name (or marked text) glyph by glyph with its own colour and bob */
        StringBuilder builder = new StringBuilder();
        // Flattens the text so indexOf can find the name; offsets are in UTF-16 chars because
        // appendCodePoint writes one or two chars.
        text.accept((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        String name = CelestialNameStyle.name();
        // Only the first occurrence is styled; start is -1 when the name is absent.
        int start = builder.indexOf(name);
        boolean[] marked = new boolean[]{false};
        text.accept((index, style, codePoint) -> {
            if ("winois-divinity:celestial_text".equals(style.method_10955())) marked[0] = true;
            return true;
        });
        // An empty name is ignored even though indexOf would match it, so only marked glyphs count
        // then.
        if ((start < 0 || name.isEmpty()) && !marked[0]) return;

        class_332 context = (class_332) (Object) this;
        int[] absolute = new int[]{0};
        int[] drawX = new int[]{x};
        int[] visibleIndex = new int[]{0};
        text.accept((index, style, codePoint) -> {
            // Example: flat text "xxABCyy" with name "ABC" gives start 2, so the glyphs at
            // absolute offsets 2, 3 and 4 are styled.
            boolean celestialGlyph = "winois-divinity:celestial_text".equals(style.method_10955())
                    || (start >= 0 && absolute[0] >= start && absolute[0] < start + name.length());
            // visibleIndex counts only styled glyphs, so colour and bob start at phase 0 on the
            // first styled glyph; styledIndex is read before the post-increment so both use the
            // same index.
            int styledIndex = visibleIndex[0];
            String glyphText = new String(Character.toChars(codePoint));
            class_2583 drawStyle = celestialGlyph
                    ? style.method_10975(null).method_36139(CelestialNameStyle.color(visibleIndex[0]++)) : style;
            Matrix3x2fStack matrices = context.method_51448();
            matrices.pushMatrix();
            // The push/pop pair keeps the vertical offset from leaking into the next glyph.
            if (celestialGlyph) matrices.translate(0.0F, CelestialNameStyle.bob(styledIndex));
            class_2561 glyph = class_2561.method_43470(glyphText).method_10862(drawStyle);
            context.method_51430(renderer, glyph.method_30937(), drawX[0], y, color, shadow);
            matrices.popMatrix();
            // Advances by the width of the restyled glyph, so the spacing follows the style that
            // was actually drawn.
            drawX[0] += renderer.method_27525(glyph);
            // Counting chars rather than code points keeps absolute aligned with start when a code
            // point takes two chars.
            absolute[0] += Character.charCount(codePoint);
            return true;
        });
        // Cancels only after every glyph is drawn, so the original method never draws the text a
        // second time.
        ci.cancel();
    }
}
