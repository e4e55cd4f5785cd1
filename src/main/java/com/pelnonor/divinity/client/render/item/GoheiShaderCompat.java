/*
 * Queries the Iris API by reflection, only when that mod is loaded, to tell whether a shadow pass
 * or a shader pack is active. If the lookup fails, the methods stay null and both queries return
 * false.
 */
package com.pelnonor.divinity.client.render.item;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

public final class GoheiShaderCompat {
	private static Object api;
	private static Method shadowPass;
	private static Method shaderPackInUse;

	private GoheiShaderCompat() {}

	static {
		if (FabricLoader.getInstance().isModLoaded("iris")) try {
			var type = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
			api = type.getMethod("getInstance").invoke(null);
			shadowPass = type.getMethod("isRenderingShadowPass");
			shaderPackInUse = type.getMethod("isShaderPackInUse");
		} catch (ReflectiveOperationException | LinkageError e) {
			LoggerFactory.getLogger("winois-divinity").warn("Cannot access Iris shadow-pass API for gohei animation", e);
		}
	}

	public static boolean usesCameraSpaceHands() {
		if (shaderPackInUse == null) return false;
		try { return (boolean) shaderPackInUse.invoke(api); } catch (ReflectiveOperationException e) { return false; }
	}

	/**
	 * After one failed call the method is dropped, so the warning is logged once and later calls
	 * return false.
	 */
	public static boolean isShadowPass() {
		if (shadowPass == null) return false;
		try { return (boolean) shadowPass.invoke(api); }
		catch (ReflectiveOperationException e) { shadowPass = null; LoggerFactory.getLogger("winois-divinity").warn("Iris shadow-pass query failed", e); return false; }
	}
}
