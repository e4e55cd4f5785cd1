/*
 * Renders a SeekingSpikeEntity as a CryingObsidianSpikeEntityModel with a fading trail of crossed
 * ribbons behind it. method_62354 fills a State each frame with yaw, pitch and trail frames. While
 * the entity is held, it instead places the render at the hover position, turns the spike toward
 * the hover center and leaves the trail empty. method_3936 then queues the trail, built relative
 * to the state's position, before drawing the rotated and scaled model. method_62358 widens the
 * entity's box so it also reaches the hover position or every trail point.
 */
package com.pelnonor.divinity.client.render.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.client.model.CryingObsidianSpikeEntityModel;
import com.pelnonor.divinity.entity.SeekingSpikeEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public final class SeekingSpikeRenderer extends class_897<SeekingSpikeEntity, SeekingSpikeRenderer.State> {
	private final CryingObsidianSpikeEntityModel model = new CryingObsidianSpikeEntityModel(
			CryingObsidianSpikeEntityModel.getTexturedModelData().method_32109());

	public SeekingSpikeRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	protected class_238 method_62358(SeekingSpikeEntity entity) {
		class_238 box = entity.method_5829().method_1014(1.0D);
		// A held spike is drawn at its hover position, so the box must also cover a cube reaching
		// one unit either side of it; the trail is ignored here because method_62354 empties it
		// while held.
		if (entity.held()) {
			class_243 position = entity.hoverPosition(1.0F);
			return box.method_991(new class_238(position.field_1352 - 1.0D, position.field_1351 - 1.0D,
					position.field_1350 - 1.0D, position.field_1352 + 1.0D, position.field_1351 + 1.0D,
					position.field_1350 + 1.0D));
		}
		// Otherwise each trail frame adds a cube 0.2 units wide around its position, so the box
		// spans the whole trail.
		for (SeekingSpikeEntity.TrailFrame frame : entity.trail()) {
			class_243 position = frame.position();
			box = box.method_991(new class_238(position.field_1352 - 0.1D, position.field_1351 - 0.1D,
					position.field_1350 - 0.1D, position.field_1352 + 0.1D, position.field_1351 + 0.1D,
					position.field_1350 + 0.1D));
		}
		return box;
	}

	@Override
	public State method_55269() {
		return new State();
	}

	@Override
	public void method_62354(SeekingSpikeEntity entity, State state, float tickProgress) {
		super.method_62354(entity, state, tickProgress);
		// The entity's own yaw and pitch at tickProgress are the defaults; the held branch below
		// may replace them.
		state.yaw = entity.method_61415(tickProgress);
		state.pitch = entity.method_61414(tickProgress);
		// A held spike gets an empty list, which makes drawTrail return at once.
		state.trail = entity.held() ? List.of() : entity.trail();
		if (entity.held()) {
			class_243 position = entity.hoverPosition(tickProgress);
			// drawTrail subtracts these three fields from every frame, so moving them moves the
			// trail's origin along with the model.
			state.field_53325 = position.field_1352;
			state.field_53326 = position.field_1351;
			state.field_53327 = position.field_1350;
			// Direction from the hover position to the center: yaw is atan2(-x, z) and pitch is
			// -atan2(y, horizontal length), so (0,0,1) gives yaw 0 and pitch 0, and (1,0,0) gives
			// yaw -90.
			class_243 toward = entity.hoverCenter(tickProgress).method_1020(position);
			// When the spike sits on the hover center the vector is about zero and has no usable
			// direction, so the entity's own yaw and pitch stay.
			if (toward.method_1027() > 1.0E-10D) {
				state.yaw = (float) Math.toDegrees(Math.atan2(-toward.field_1352, toward.field_1350));
				state.pitch = (float) -Math
						.toDegrees(Math.atan2(toward.field_1351, Math.hypot(toward.field_1352, toward.field_1350)));
			}
		}
	}

	@Override
	public void method_3936(State state, class_4587 matrices, class_11659 queues, class_12075 camera) {
		class_2960 texture = PelnonorSDivinity.id("textures/entity/crying_obsidian_spike.png");
		// The trail is queued before the push, so it uses the unrotated matrices rather than the
		// spike's rotation and scale.
		drawTrail(state, matrices, queues, texture);
		// The push and pop keep orient's rotation, scale and offset local to the model, so
		// super.method_3936 sees the matrices unchanged.
		matrices.method_22903();
		orient(state.yaw, state.pitch, matrices);
		queues.method_73529(0).method_73490(this.model, class_3902.field_17274, matrices,
				this.model.method_23500(texture), state.field_61820, class_4608.field_21444, -1, null,
				state.field_61821, null);
		matrices.method_22909();
		super.method_3936(state, matrices, queues, camera);
	}

	private static void drawTrail(State state, class_4587 matrices, class_11659 queues, class_2960 texture) {
		if (state.trail.isEmpty()) {
			return;
		}
		// Points start at the origin (the spike itself), are relative to the render position, and
		// the polyline is capped at 20.28 units in total.
		List<class_243> points = new ArrayList<>();
		points.add(class_243.field_1353);
		double length = 0.0D;
		for (SeekingSpikeEntity.TrailFrame frame : state.trail) {
			class_243 point = frame.position().method_1023(state.field_53325, state.field_53326, state.field_53327);
			class_243 last = points.getLast();
			double segment = point.method_1022(last);
			// Frames closer than 0.001 to the last kept point are skipped, which also keeps
			// zero-length segments out of the normalize below.
			if (segment < 0.001D) {
				continue;
			}
			// A segment that would pass the cap is cut short: with length 19.28 and a segment of
			// 2, the point at fraction 0.5 is added and the loop stops.
			if (length + segment > 20.28D) {
				points.add(last.method_35590(point, (20.28D - length) / segment));
				break;
			}
			points.add(point);
			length += segment;
		}
		// If every frame was skipped only the origin remains, and there is no segment to draw.
		if (points.size() < 2) {
			return;
		}
		queues.method_73483(matrices,
				class_12249.method_76000(texture),
				(entry, vertices) -> {
					double distance = 0.0D;
					for (int i = 1; i < points.size(); i++) {
						class_243 a = points.get(i - 1);
						class_243 b = points.get(i);
						class_243 forward = b.method_1020(a).method_1029();
						double span = a.method_1022(b);
						// Each end's fade multiplies a distance falloff by an index falloff, so
						// the last point always reaches 0; with 3 points the middle one's index
						// factor is 0.5.
						double aFade = Math.max(0.0D, 1.0D - distance / 20.28D)
								* (1.0D - (double) (i - 1) / (points.size() - 1));
						distance += span;
						double bFade = Math.max(0.0D, 1.0D - distance / 20.28D)
								* (1.0D - (double) i / (points.size() - 1));
						// Side is perpendicular to both forward and world up; a vertical segment
						// makes that cross product about zero, so world X is used instead.
						class_243 side = forward.method_1036(new class_243(0.0D, 1.0D, 0.0D));
						if (side.method_1027() < 1.0E-6D) {
							side = new class_243(1.0D, 0.0D, 0.0D);
						} else {
							side = side.method_1029();
						}
						// Two ribbons at right angles (side, then forward crossed with side) keep
						// the trail visible from any viewing angle.
						for (int ribbon = 0; ribbon < 2; ribbon++) {
							class_243 lateral = ribbon == 0 ? side : forward.method_1036(side).method_1029();
							// Half-widths shrink with the fade from 0.035 toward a floor of 0.001,
							// so the tip never collapses to zero width.
							class_243 near = lateral.method_1021(0.035D * aFade + 0.001D);
							class_243 far = lateral.method_1021(0.035D * bFade + 0.001D);
							class_243[] corners = { a.method_1019(near), a.method_1020(near), b.method_1020(far),
									b.method_1019(far) };
							// Each quad is emitted a second time in reverse corner order, giving
							// it a face on both sides.
							for (int facing = 0; facing < 2; facing++) {
								for (int corner = 0; corner < 4; corner++) {
									int index = facing == 0 ? corner : 3 - corner;
									class_243 offset = corners[index];
									// Corners 0 and 1 lie at a, and 2 and 3 at b, so alpha is 110
									// times the matching fade, placed in the top byte with zero
									// colour bits below it.
									int alpha = (int) (110.0D * (index < 2 ? aFade : bFade));
									vertices.method_56824(entry, (float) offset.field_1352, (float) offset.field_1351,
											(float) offset.field_1350).method_39415(alpha << 24)
											.method_22913(0.0F, 0.0F).method_22922(class_4608.field_21444)
											.method_60803(state.field_61820).method_60831(entry, 0.0F, 1.0F, 0.0F);
								}
							}
						}
					}
				});
	}

	private static void orient(float yaw, float pitch, class_4587 matrices) {
		// Turns by -yaw, then by pitch less 90 degrees, then squashes to 0.55 by 0.325 by 0.55 and
		// shifts 2.07 units in that scaled space; changing the order changes the pose.
		matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw));
		matrices.method_22907(class_7833.field_40714.rotationDegrees(pitch - 90.0F));
		matrices.method_22905(0.55F, 0.325F, 0.55F);
		matrices.method_22904(0.0D, 2.07D, 0.0D);
	}

	public static final class State extends class_10017 {
		/**
		 * yaw and pitch are in degrees; trail starts as an empty list, so drawTrail's isEmpty
		 * check never meets null.
		 */
		float yaw;
		float pitch;
		List<SeekingSpikeEntity.TrailFrame> trail = List.of();
	}
}
