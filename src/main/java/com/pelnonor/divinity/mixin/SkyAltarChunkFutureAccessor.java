/*
 * Exposes class_3215's method_14134 as divinity$requestChunk, which returns its CompletableFuture
 * for the chunk at x, z with the given class_2806 status and create flag.
 */
package com.pelnonor.divinity.mixin;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_3215;
import net.minecraft.class_9259;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_3215.class)
public interface SkyAltarChunkFutureAccessor {
    @Invoker("method_14134")
    CompletableFuture<class_9259<class_2791>> divinity$requestChunk(int x, int z, class_2806 targetStatus, boolean create);
}
