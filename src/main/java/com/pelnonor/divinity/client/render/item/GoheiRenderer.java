/*
 * Loads a gohei item model from its JSON resource into flat quads and renders it with paper
 * streamers that hang and sway. load parses the elements into pieces, bends the paper pieces and
 * records the wooden parts as shafts. The constructor derives the paper pivot from the white
 * bindings and builds the scaled vertex list that bounds returns. Each render draws the rigid
 * pieces, then walks each side's papers as a jointed chain whose rotations come from a per-key
 * Inertia holding a clock, a gravity pose per side and damped springs. Paper vertices are pushed
 * out of the shafts in item space before they are emitted.
 */
package com.pelnonor.divinity.client.render.item;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.pelnonor.divinity.PelnonorSDivinity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_10515;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class GoheiRenderer implements class_10515<GoheiRenderer.Motion> {
	/**
	 * time drives the sway phase and the clock, movement scales the sway amplitude, seed offsets
	 * the phase, and world together with seed and display mode selects the Inertia state.
	 */
	public record Motion(double time, float movement, int seed, int world) {}
	private record Key(int world, int seed, class_811 mode) {}
	/**
	 * Index 0 of gravity and springs is the left paper side and index 1 the right; springs holds
	 * two per joint, even for the z swing and odd for the x swing, so each side has room for ten
	 * joints.
	 */
	private static final class Inertia {
		final GoheiAnimationClock clock = new GoheiAnimationClock();
		final Quaternionf[] gravity = { new Quaternionf(), new Quaternionf() };
		final GoheiSpring[][] springs = new GoheiSpring[2][20];
		Inertia() {
			for (GoheiSpring[] chain : springs) for (var i = 0; i < chain.length; i++) chain[i] = new GoheiSpring();
		}
	}
	private record Face(Vector3f[] points, float[] uv, Vector3f normal) {}
	/**
	 * center is the transformed box centre and top the highest transformed corner y, both in model
	 * units before any division by 16.
	 */
	private record Piece(String name, List<Face> faces, Vector3f center, float top) {}

	/**
	 * Access-ordered map. Iteration starts at the least recently used key, which is the one evicted.
	 */
	private final Map<Key, Inertia> inertia = new LinkedHashMap<>(128, 0.75F, true);
	private Vector3fc[] vertices;
	/**
	 * Default hanging point, replaced in the constructor when white_binding_ pieces exist.
	 */
	private final Vector3f pivot = new Vector3f(2.05F, 28.3F, 8.0F);
	private final List<Piece> pieces;
	private final class_2960 texture;
	private final class_2960 handleTexture;
	private final int woodTint;
	private final float geometryScale;
	private final List<GoheiPaperPhysics.Shaft> shafts;

	private GoheiRenderer(List<Piece> pieces, List<GoheiPaperPhysics.Shaft> shafts, String name, float geometryScale) {
		this.geometryScale = geometryScale;
		texture = PelnonorSDivinity.id("textures/item/" + name + ".png");
		// Only dark_hakurei_gohei gets a separate handle texture and an untinted handle; other
		// names reuse the main texture for the handle and tint it with 0xFFB3967A.
		handleTexture = name.equals("dark_hakurei_gohei") ? PelnonorSDivinity.id("textures/item/dark_gohei_handle.png") : texture;
		woodTint = name.equals("dark_hakurei_gohei") ? 0xFFFFFFFF : 0xFFB3967A;
		this.shafts = List.copyOf(shafts);
		this.pieces = List.copyOf(pieces);
		var topY = Float.NEGATIVE_INFINITY;
		for (var piece : pieces)
			if (piece.name.startsWith("white_binding_"))
				for (var face : piece.faces) for (var v : face.points) topY = Math.max(topY, v.y);
		var x = 0.0F;
		var z = 0.0F;
		var count = 0;
		for (var piece : pieces)
			if (piece.name.startsWith("white_binding_"))
				for (var face : piece.faces) for (var v : face.points)
					if (Math.abs(v.y - topY) < 0.001F) { x += v.x; z += v.z; count++; }
		// The pivot sits 0.44 below the average x and z of the binding corners that lie within
		// 0.001 of the topmost y.
		if (count > 0) pivot.set(x / count, topY - 0.44F, z / count);
		var output = new ArrayList<Vector3fc>();
		for (var piece : pieces) {
			var paper = piece.name.startsWith("left_paper_") || piece.name.startsWith("right_paper_");
			var side = piece.name.startsWith("left") ? 0 : 1;
			// Paper names end in a two-digit number, so left_paper_03 gives index 2 and is placed
			// 2 × 2.05 = 4.1 units below the pivot, matching the 0.128125 step per joint at render
			// time.
			var paperIndex = paper ? Integer.parseInt(piece.name.substring(piece.name.length() - 2)) - 1 : 0;
			for (var face : piece.faces) for (var point : face.points) {
				var v = new Vector3f(point);
				// Moves each paper so its top centre sits at the pivot plus the side offsets used
				// at render time, for example right_paper_01 at pivot + (0.12, -0.12, 0.11).
				if (paper) v.sub(piece.center.x, piece.top, piece.center.z)
					.add(pivot.x + (side == 0 ? -0.12F : 0.12F), pivot.y - side * 0.12F - paperIndex * 2.05F, pivot.z + (side == 0 ? -0.11F : 0.11F));
				// load divided coordinates by geometryScale, so multiplying by geometryScale / 16
				// restores the scale and converts to block units.
				output.add(v.mul(geometryScale / 16.0F));
			}
		}
		vertices = output.toArray(Vector3fc[]::new);
	}

	private static Vector3f vec(JsonArray a) { return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat()); }

	public static GoheiRenderer load() { return load("hakurei_gohei"); }
	/**
	 * Any failure, including a missing resource or malformed JSON, surfaces as
	 * IllegalStateException.
	 */
	public static GoheiRenderer load(String name) {
		try (var reader = class_310.method_1551().method_1478().getResourceOrThrow(PelnonorSDivinity.id("models/item/" + name + ".json")).method_43039()) {
			var json = JsonParser.parseReader(reader).getAsJsonObject();
			var geometryScale = json.has("animation_geometry_scale") ? json.get("animation_geometry_scale").getAsFloat() : 1.0F;
			// Written as !(s > 0) so that NaN is rejected as well as zero and negatives.
			if (!(geometryScale > 0.0F) || !Float.isFinite(geometryScale)) throw new IllegalArgumentException("Invalid animation geometry scale");
			var pieces = new ArrayList<Piece>();
			var shafts = new ArrayList<GoheiPaperPhysics.Shaft>();
			for (var source : json.getAsJsonArray("elements")) {
				var element = source.getAsJsonObject();
				var from = vec(element.getAsJsonArray("from"));
				var to = vec(element.getAsJsonArray("to"));
				from.div(geometryScale);
				to.div(geometryScale);
				var center = new Vector3f(from).add(to).mul(0.5F);
				var transform = new Matrix4f();
				// Rotation is applied about origin: translate to it, rotate, translate back. With
				// axis, one angle is used and any axis name other than x or y means z; without
				// axis, x, y and z are applied as Euler angles and missing ones count as zero.
				if (element.has("rotation")) {
					var rotation = element.getAsJsonObject("rotation");
					var origin = vec(rotation.getAsJsonArray("origin")).div(geometryScale);
					transform.translate(origin);
					if (rotation.has("axis")) {
						var angle = (float) Math.toRadians(rotation.get("angle").getAsFloat());
						switch (rotation.get("axis").getAsString()) {
							case "x" -> transform.rotateX(angle);
							case "y" -> transform.rotateY(angle);
							default -> transform.rotateZ(angle);
						}
					} else transform.rotateXYZ(rad(rotation, "x"), rad(rotation, "y"), rad(rotation, "z"));
					transform.translate(new Vector3f(origin).negate());
				}
				var partName = element.get("name").getAsString();
				// Only these two pieces become shafts that drawPaper pushes paper out of.
				if (partName.equals("long_wooden_handle") || partName.equals("wooden_tip"))
					shafts.add(GoheiPaperPhysics.Shaft.of(transform, from, to));
				List<Face> faces = new ArrayList<>();
				var top = -Float.MAX_VALUE;
				for (var directional : element.getAsJsonObject("faces").entrySet()) {
					float x0 = from.x, y0 = from.y, z0 = from.z;
					float x1 = to.x, y1 = to.y, z1 = to.z;
					// Corners run (u0,v0), (u0,v1), (u1,v1), (u1,v0) as draw and drawPaper read
					// the uv array; any key other than the five named ones is built as the down
					// face.
					float[][] rel = switch (directional.getKey()) {
						case "north" -> new float[][] {{x1,y1,z0},{x1,y0,z0},{x0,y0,z0},{x0,y1,z0}};
						case "south" -> new float[][] {{x0,y1,z1},{x0,y0,z1},{x1,y0,z1},{x1,y1,z1}};
						case "east" -> new float[][] {{x1,y1,z1},{x1,y0,z1},{x1,y0,z0},{x1,y1,z0}};
						case "west" -> new float[][] {{x0,y1,z0},{x0,y0,z0},{x0,y0,z1},{x0,y1,z1}};
						case "up" -> new float[][] {{x0,y1,z0},{x0,y1,z1},{x1,y1,z1},{x1,y1,z0}};
						default -> new float[][] {{x0,y0,z1},{x0,y0,z0},{x1,y0,z0},{x1,y0,z1}};
					};
					var p = new Vector3f[4];
					for (var i = 0; i < 4; i++) {
						p[i] = transform.transformPosition(new Vector3f(rel[i]));
						top = Math.max(top, p[i].y);
					}
					// The normal is taken from the transformed corners, so it follows the
					// element's rotation.
					var normal = new Vector3f(p[1]).sub(p[0]).cross(new Vector3f(p[2]).sub(p[0])).normalize();
					var uv = directional.getValue().getAsJsonObject().getAsJsonArray("uv");
					// UV is divided by 16, so [0, 0, 16, 16] becomes [0, 0, 1, 1].
					faces.add(new Face(p, new float[] {uv.get(0).getAsFloat()/16, uv.get(1).getAsFloat()/16, uv.get(2).getAsFloat()/16, uv.get(3).getAsFloat()/16}, normal));
				}
				var pieceName = element.get("name").getAsString();
				// center was computed from the unrotated box, so it is transformed here to match
				// the faces.
				transform.transformPosition(center);
				if (pieceName.startsWith("left_paper_") || pieceName.startsWith("right_paper_")) faces = curve(faces, center, top);
				pieces.add(new Piece(pieceName, faces, center, top));
			}
			return new GoheiRenderer(pieces, shafts, name, geometryScale);
		} catch (Exception e) { throw new IllegalStateException("Cannot load gohei animation geometry", e); }
	}

	/**
	 * Splits each face into a 4 × 4 grid, so a six-face paper box becomes 96 quads, with UVs
	 * interpolated per cell and normals recomputed from the bent corners.
	 */
	private static List<Face> curve(List<Face> source, Vector3f center, float top) {
		var output = new ArrayList<Face>();
		for (var face : source) for (var yi = 0; yi < 4; yi++) for (var xi = 0; xi < 4; xi++) {
			var a0 = xi / 4.0F; var a1 = (xi + 1) / 4.0F;
			var b0 = yi / 4.0F; var b1 = (yi + 1) / 4.0F;
			var p = new Vector3f[] {
				surface(face, a0, b0, center, top),
				surface(face, a0, b1, center, top),
				surface(face, a1, b1, center, top),
				surface(face, a1, b0, center, top)
			};
			var normal = new Vector3f(p[1]).sub(p[0]).cross(new Vector3f(p[2]).sub(p[0])).normalize();
			output.add(new Face(p, new float[]{ lerp(face.uv[0], face.uv[2], a0), lerp(face.uv[1], face.uv[3], b0), lerp(face.uv[0], face.uv[2], a1), lerp(face.uv[1], face.uv[3], b1) }, normal));
		}
		return output;
	}

	private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

	private static Vector3f surface(Face f, float u, float v, Vector3f center, float top) {
		var p = new Vector3f(f.points[0]).lerp(f.points[3], u).lerp(new Vector3f(f.points[1]).lerp(f.points[2], u), v);
		// t is 0 at the centre height and 1 at top, so z gains 0.09 at the centre, 0 at top and
		// 0.09 × 0.75 = 0.0675 halfway up.
		var t = (p.y - center.y) / (top - center.y);
		p.z += 0.09F * (1.0F - t * t);
		return p;
	}

	private static float rad(JsonObject o, String k) { return o.has(k) ? (float) Math.toRadians(o.get(k).getAsFloat()) : 0.0F; }
	/**
	 * Returns a zero Motion regardless of the stack.
	 */
	@Override public Motion method_65695(class_1799 stack) { return new Motion(0.0, 0.0F, 0, 0); }

	/**
	 * Returns the array built by the constructor itself, not a copy.
	 */
	public Vector3fc[] bounds() { return vertices; }

	public void method_72175(Consumer<Vector3fc> out) { for (var v : bounds()) out.accept(v); }

	@Override
	public void method_65694(Motion motion, class_811 mode, class_4587 poseStack, class_11659 queue, int light, int overlay, boolean glint, int outlineColor) {
		if (motion == null) motion = new Motion(0.0, 0.0F, 0, 0);
		var key = new Key(motion.world, motion.seed, mode);
		// The lookup refreshes the key in the access order, so adding a 129th key evicts the least
		// recently used one right after.
		var state = inertia.computeIfAbsent(key, ignored -> new Inertia());
		if (inertia.size() > 128) inertia.remove(inertia.keySet().iterator().next());
		// When dt is not positive the gravity pose is left alone and the springs hold still, since
		// advance clamps the step to zero and runs no substeps.
		var dt = state.clock.advance(motion.time, GoheiShaderCompat.isShadowPass());
		poseStack.method_22903();
		poseStack.method_22905(geometryScale, geometryScale, geometryScale);
		var itemMatrix = new Matrix4f(poseStack.method_23760().method_23761());
		// Paper names carry a two-digit suffix, so these checks skip papers 01 to 10, which the
		// jointed loop below draws.
		for (var piece : pieces) if (!piece.name.contains("_paper_0") && !piece.name.contains("_paper_10")) draw(piece, poseStack, queue, light, overlay, glint);
		for (var side = 0; side < 2; side++) {
			poseStack.method_22903();
			// Same side offsets as the constructor, divided by 16; on the right side y is pivot.y
			// - 0.12.
			poseStack.method_22904((pivot.x + (side == 0 ? -0.12 : 0.12)) / 16.0, (pivot.y - side * 0.12) / 16.0, (pivot.z + (side == 0 ? -0.11 : 0.11)) / 16.0);
			// In display modes field_4317 and field_4319 the gravity pose keeps its last value.
			if (dt > 0.0 && mode != class_811.field_4317 && mode != class_811.field_4319) {
				var down = new Vector3f(0.0F, -1.0F, 0.0F);
				// For modes field_4321 and field_4322 with a shader pack in use, down is first
				// carried through the conjugated camera rotation and the inverted model-view
				// stack.
				if ((mode == class_811.field_4321 || mode == class_811.field_4322) && GoheiShaderCompat.usesCameraSpaceHands()) {
					new Quaternionf(class_310.method_1551().field_1773.method_19418().method_23767()).conjugate().transform(down);
					new Matrix4f(RenderSystem.getModelViewStack()).invert().transformDirection(down);
				}
				// Inverting the current pose turns down into the papers' local frame.
				new Matrix4f(poseStack.method_23760().method_23761()).invert().transformDirection(down).normalize();
				var target = GoheiPaperPhysics.limitPose(new Quaternionf().rotationTo(new Vector3f(0.0F, -1.0F, 0.0F), down));
				// Eases toward the target by 1 - exp(-1.8 dt) of the remaining rotation; at dt =
				// 0.05 that is about 0.086.
				state.gravity[side].slerp(target, (float) (1.0 - Math.exp(-1.8 * dt)));
			}
			var prefix = side == 0 ? "left_paper_" : "right_paper_";
			var joint = 0;
			var jointPose = new Quaternionf();
			for (var piece : pieces) if (!piece.name.startsWith(prefix)) continue; else {
				// Each lower joint lags 0.32 radians, and side and seed shift the phase so the two
				// sides and different seeds sway out of step.
				var phase = (float) (motion.time * 0.095 + side * 0.65 + motion.seed * 0.17 - joint * 0.32);
				// Amplitude grows with movement and by 5.5 percent per joint: movement 0 at joint
				// 0 gives 0.035, movement 1 at joint 4 gives 0.215 × 1.22 ≈ 0.262.
				var amplitude = (0.035F + 0.18F * motion.movement) * (1.0F + joint * 0.055F);
				var z = state.springs[side][joint * 2].advance((float) Math.sin(phase) * amplitude, dt);
				var x = state.springs[side][joint * 2 + 1].advance((float) Math.sin(phase * 0.83F + 0.7F) * amplitude * 0.45F, dt);
				var pose = GoheiPaperPhysics.limitPose(new Quaternionf(state.gravity[side]).rotateZ(z).rotateX(x));
				// The stack still holds earlier joints' rotations, so only the change from the
				// previous joint pose is applied, leaving the net rotation here equal to pose.
				poseStack.method_22907(new Quaternionf(jointPose).invert().mul(pose));
				jointPose.set(pose);
				poseStack.method_22903();
				// Hangs the piece from its top centre at the joint.
				poseStack.method_46416(-piece.center.x / 16.0F, -piece.top / 16.0F, -piece.center.z / 16.0F);
				// Maps this piece's coordinates into the frame saved in itemMatrix, where the
				// shaft geometry lives.
				var toItem = new Matrix4f(itemMatrix).invert().mul(poseStack.method_23760().method_23761());
				drawPaper(piece, poseStack, queue, light, overlay, glint, toItem);
				poseStack.method_22909();
				// The next joint sits 2.05 / 16 = 0.128125 lower in the already rotated frame, so
				// the chain bends at every joint.
				poseStack.method_22904(0.0, -0.128125, 0.0);
				joint++;
			}
			poseStack.method_22909();
		}
		poseStack.method_22909();
	}

	/**
	 * Unlike draw, every corner is moved by shaft contact and the normal is recomputed per face,
	 * because the pushed corners no longer match the stored face.
	 */
	private void drawPaper(Piece piece, class_4587 poseStack, class_11659 queue, int light, int overlay, boolean glint, Matrix4f toItem) {
		var fromItem = new Matrix4f(toItem).invert();
		var base = class_12249.method_75994(texture);
		for (var layer : class_918.method_72988(base, false, glint)) queue.method_73483(poseStack, layer, (entry, buffer) -> {
			var positions = new Vector3f[] { new Vector3f(), new Vector3f(), new Vector3f(), new Vector3f() };
			var normal = new Vector3f();
			var edge = new Vector3f();
			for (var face : piece.faces) {
				for (var i = 0; i < 4; i++) {
					var v = positions[i];
					// Move into item space so the paper can be pushed out of the wooden shafts.
					toItem.transformPosition(v.set(face.points[i]).div(16.0F));
					v.mul(16.0F);
					for (var shaft : shafts) shaft.contact(v);
					v.div(16.0F);
					fromItem.transformPosition(v);
				}
				normal.set(positions[1]).sub(positions[0]).cross(edge.set(positions[2]).sub(positions[0]));
				// Skips quads that contact flattened to near zero area, where normalizing would
				// give NaN.
				if (normal.lengthSquared() < 1.0e-16F) continue;
				normal.normalize();
				for (var i = 0; i < 4; i++) buffer.method_61032(entry, positions[i]).method_39415(0xFFFFFFFF)
					.method_22913(face.uv[i < 2 ? 0 : 2], face.uv[i == 0 || i == 3 ? 1 : 3]).method_22922(overlay).method_60803(light).method_61959(entry, normal);
			}
		});
	}

	private void draw(Piece piece, class_4587 pose, class_11659 queue, int light, int overlay, boolean glint) {
		// Only the two wooden pieces take woodTint and handleTexture; all others are untinted and
		// use the main texture.
		var tint = piece.name.equals("long_wooden_handle") || piece.name.equals("wooden_tip") ? this.woodTint : 0xFFFFFFFF;
		var base = class_12249.method_75994(piece.name.equals("long_wooden_handle") || piece.name.equals("wooden_tip") ? handleTexture : texture);
		for (var layer : class_918.method_72988(base, false, glint)) queue.method_73483(pose, layer, (entry, buffer) -> {
			for (var face : piece.faces) for (var i = 0; i < 4; i++) {
				var p = face.points[i];
				var u = face.uv[i < 2 ? 0 : 2];
				var v = face.uv[i == 0 || i == 3 ? 1 : 3];
				buffer.method_56824(entry, p.x / 16.0F, p.y / 16.0F, p.z / 16.0F)
					.method_39415(tint).method_22913(u, v).method_22922(overlay).method_60803(light).method_61959(entry, face.normal);
			}
		});
	}
}
