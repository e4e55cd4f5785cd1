// Stand-in for Minecraft's DrawContext (class_332): keeps what is drawn (fills, gradients, textures, text), with the
// scissor box in force and the layer, instead of drawing it.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final int width;
    private final int height;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<Clip> scissors = new ArrayDeque<>();
    private int stratum;
    public final List<Object> drawn = new ArrayList<>();

    public record Clip(int x1, int y1, int x2, int y2) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int topColor, int bottomColor, Clip clip, int stratum) {
    }

    public record Texture(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                          int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color, Clip clip,
                          int stratum) {
    }

    public record Text(String text, float x, float y, int color, boolean shadow, Clip clip, int stratum) {
    }

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    // What is drawn after this goes above everything drawn before.
    public void method_71048() {
        stratum++;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        method_25296(x1, y1, x2, y2, color, color);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
        // The corners are kept as given, unlike the game, which maps them through the matrix stack
        // as text is mapped below.
        drawn.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), topColor, bottomColor,
                scissors.peek(), stratum));
    }

    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        // The position is kept as given, not mapped through the matrix stack as the game does.
        drawn.add(new Texture(pipeline, texture, x, y, u, v, width, height, regionWidth, regionHeight, textureWidth,
                textureHeight, color, scissors.peek(), stratum));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_51430(textRenderer, text.method_30937(), x, y, color, true);
    }

    public void method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        StringBuilder builder = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        Vector2f at = matrices.transformPosition(x, y, new Vector2f());
        drawn.add(new Text(builder.toString(), at.x, at.y, color, shadow, scissors.peek(), stratum));
    }

    // A new scissor box only narrows the one in force.
    public void method_44379(int x1, int y1, int x2, int y2) {
        Clip outer = scissors.peek();
        scissors.push(outer == null ? new Clip(x1, y1, x2, y2) : new Clip(Math.max(x1, outer.x1), Math.max(y1, outer.y1),
                Math.min(x2, outer.x2), Math.min(y2, outer.y2)));
    }

    public void method_44380() {
        scissors.pop();
    }
}
