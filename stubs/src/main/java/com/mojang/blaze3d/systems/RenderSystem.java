// Stand-in for blaze3d's RenderSystem: only the model-view matrix stack; there is no OpenGL.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4fStack;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW_STACK = new Matrix4fStack(16);

    private RenderSystem() {}

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW_STACK;
    }
}
