// Stand-in for blaze3d's RenderPipeline: the name of a shader and state setup; nothing is drawn.
package com.mojang.blaze3d.pipeline;

import net.minecraft.class_2960;

public record RenderPipeline(class_2960 location) {
}
