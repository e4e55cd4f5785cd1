/*
 * Runs seeking spike charging for each player on the server. A client payload flips a persistent
 * mode between charged and continuous. start opens a session whose capacity and charge interval
 * come from the stack's malice level. At the end of every server tick, each session is cancelled,
 * ticked or released, depending on checks on the player and on whether method_6030 is
 * DARK_HAKUREI_GOHEI. Ticking spawns spikes that either launch at once or, in charged mode, hover
 * until release launches them, while cancel discards them.
 */
package com.pelnonor.divinity.skill;

import com.mojang.serialization.Codec;
import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.enchantment.GoheiEnchantments;
import com.pelnonor.divinity.entity.ModEntities;
import com.pelnonor.divinity.entity.SeekingSpikeEntity;
import com.pelnonor.divinity.item.ModItems;
import com.pelnonor.divinity.network.SpikeModePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;

public final class SeekingSpikeCharge {
	/**
	 * True selects charged mode; an absent value reads as false, so a player starts in continuous
	 * mode, and the value survives death through copyOnDeath.
	 */
	private static final AttachmentType<Boolean> MODE = AttachmentRegistry.create(PelnonorSDivinity.id("spike_charged_mode"),
			builder -> builder.persistent(Codec.BOOL).copyOnDeath());
	/**
	 * Holds one session per player; weak keys let an entry vanish once nothing else references the
	 * player object.
	 */
	private static final Map<class_3222, Session> SESSIONS = new WeakHashMap<>();
	/**
	 * Holds the player's field_6012 value at the last accepted toggle, for the debounce in toggle.
	 */
	private static final Map<class_3222, Integer> LAST_SWITCH = new WeakHashMap<>();

	/**
	 * Mode and world are fixed when the session opens. spikes and offsets are parallel lists, so
	 * offsets.get(i) belongs to spikes.get(i), and only charged sessions add to them.
	 */
	private static final class Session {
		final boolean charged;
		final class_3218 world;
		final List<SeekingSpikeEntity> spikes = new ArrayList<>();
		final List<class_243> offsets = new ArrayList<>();
		int ticks;
		/**
		 * Gains 25 units per tick and pays intervalUnits per spike, at most one spike a tick. With
		 * malice 0 the interval is 150, giving one spike every 6 ticks. With interval 30 the
		 * progress runs 25, 50→20, 45→15, 40→10, 35→5, 30→0, giving 5 spikes in 6 ticks.
		 */
		int chargeProgress;
		int intervalUnits = SeekingSpikeRules.chargeIntervalUnits(0);
		int malice;
		int capacity = SeekingSpikeRules.MAX_STORED;

		Session(boolean charged, class_3218 world) {
			this.charged = charged;
			this.world = world;
		}
	}

	public static void initialize() {
		PayloadTypeRegistry.playC2S().register(SpikeModePayload.ID, SpikeModePayload.CODEC);
		// The toggle is queued on the server's executor instead of running inside the receiver.
		ServerPlayNetworking.registerGlobalReceiver(SpikeModePayload.ID, (payload, context) -> context.server().execute(() -> toggle(context.player())));
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Iterates over a copy because cancel and release remove entries from SESSIONS while
			// the loop runs.
			for (var player : new ArrayList<>(SESSIONS.keySet())) {
				var session = SESSIONS.get(player);
				// Failing any player check, or being in a world other than the one captured at
				// start, discards stored spikes without launching them.
				if (!player.method_5805() || player.method_31481() || player.method_7325() || player.method_51469() != session.world) {
					cancel(player);
				} else if (player.method_6115() && player.method_6030().method_31574(ModItems.DARK_HAKUREI_GOHEI)) {
					// Charging goes on only while method_6115 holds and method_6030 is the gohei;
					// any other state falls through to release, which launches what is stored.
					tick(player, session);
				} else {
					release(player);
				}
			}
		});
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			for (var player : new ArrayList<>(SESSIONS.keySet())) {
				cancel(player);
			}
			LAST_SWITCH.clear();
		});
		// A disconnecting player's stored spikes are discarded, not launched.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> cancel(handler.field_14140));
	}

	/**
	 * Ignored when method_7325 is true or when neither method_6047 nor method_6079 is the gohei.
	 */
	private static void toggle(class_3222 player) {
		if (player.method_7325() || (!player.method_6047().method_31574(ModItems.DARK_HAKUREI_GOHEI)
				&& !player.method_6079().method_31574(ModItems.DARK_HAKUREI_GOHEI))) {
			return;
		}
		// The -100 default lets a first toggle through. After a toggle at 200, one at 203 is
		// rejected because 3 < 5, and one at 205 is accepted.
		if (player.field_6012 - LAST_SWITCH.getOrDefault(player, -100) < 5) {
			return;
		}
		LAST_SWITCH.put(player, player.field_6012);
		// A running session keeps its original mode, so it is released and method_6075 is called;
		// the new mode applies from the next start.
		if (SESSIONS.containsKey(player)) {
			release(player);
			player.method_6075();
		}
		// Flips the stored mode, so the first toggle on a player with no value selects charged.
		boolean charged = !player.getAttachedOrElse(MODE, false);
		player.setAttached(MODE, charged);
		player.method_7353(class_2561.method_43471(charged ? "message.winois-divinity.spike_mode.charged" : "message.winois-divinity.spike_mode.continuous"), true);
	}

	/**
	 * Returns false without a session when less than one whole experience is available. Returns
	 * true unchanged if a session already runs, so a repeated call keeps the current mode and
	 * charge.
	 */
	public static boolean start(class_3222 player, class_1799 stack) {
		if (GoheiSpirit.availableWholeExperience(player) < 1) {
			return false;
		}
		if (SESSIONS.containsKey(player)) {
			return true;
		}
		boolean charged = player.getAttachedOrElse(MODE, false);
		var session = new Session(charged, player.method_51469());
		int malice = GoheiEnchantments.level(stack, "malice");
		session.malice = malice;
		session.capacity = GoheiEnchantments.capacity(malice);
		session.intervalUnits = SeekingSpikeRules.chargeIntervalUnits(malice);
		SESSIONS.put(player, session);
		player.method_7353(class_2561.method_43471(charged ? "message.winois-divinity.spike_mode.charged" : "message.winois-divinity.spike_mode.continuous"), true);
		return true;
	}

	private static void tick(class_3222 player, Session session) {
		if (!GoheiSpirit.hasSpirit(player)) {
			release(player);
			player.method_6075();
			return;
		}
		++session.ticks;
		// A full charged session stops gaining progress; continuous sessions gain it every tick.
		if (!session.charged || session.spikes.size() < session.capacity) {
			session.chargeProgress += 25;
		}
		if (session.chargeProgress >= session.intervalUnits && (!session.charged || session.spikes.size() < session.capacity)) {
			session.chargeProgress -= session.intervalUnits;
			// A failed spend ends the session through release before any spike is built.
			if (!GoheiSpirit.spend(player, 2)) {
				release(player);
				player.method_6075();
				return;
			}
			var spike = new SeekingSpikeEntity(ModEntities.SEEKING_SPIKE, session.world);
			spike.configure(player, session.charged, session.charged);
			spike.setMalice(session.malice);
			// One random angle serves both the charged hover offset and the continuous burst
			// position; the hover radius falls between 2.4 and 2.8, at height 1.2.
			double angle = player.method_59922().method_43058() * Math.PI * 2.0;
			double radius = 2.4 + player.method_59922().method_43058() * 0.4;
			class_243 offset = new class_243(Math.cos(angle) * radius, 1.2, Math.sin(angle) * radius);
			spike.method_33574(session.charged ? player.method_73189().method_1019(offset)
					: player.method_33571().method_1019(player.method_5828(1.0F).method_1021(SeekingSpikeRules.MUZZLE_DISTANCE)));
			spike.method_36456(player.method_36454());
			spike.method_36457(player.method_36455());
			if (session.charged) {
				spike.hoverAt(player, offset);
			}
			if (!session.charged) {
				var look = player.method_5828(1.0F);
				// side is a horizontal unit vector from the yaw, and up is look crossed with side.
				// The muzzle therefore lies on an ellipse 0.7 ahead: burst 1.2 to 1.8 along side
				// and 0.55 of that along up. With angle 0 and burst 1.5, it sits 1.5 along side,
				// level with the look line.
				var side = new class_243(Math.cos(Math.toRadians(player.method_36454())), 0, Math.sin(Math.toRadians(player.method_36454())));
				var up = look.method_1036(side).method_1029();
				double burst = 1.2 + player.method_59922().method_43058() * 0.6;
				var muzzle = player.method_33571().method_1019(look.method_1021(0.7))
						.method_1019(side.method_1021(Math.cos(angle) * burst))
						.method_1019(up.method_1021(Math.sin(angle) * burst * 0.55));
				var clip = session.world.method_17742(new class_3959(player.method_33571(), muzzle, class_3959.class_3960.field_17558,
						class_3959.class_242.field_1348, player));
				if (clip.method_17783() != class_239.class_240.field_1333) {
					// Pull the spawn point back from the obstruction toward the eyes.
					muzzle = clip.method_17784().method_35590(player.method_33571(), 0.2);
				}
				spike.method_33574(muzzle);
				spike.launchContinuous(player);
				SeekingSpikeEntity.particles(session.world, muzzle, 2);
			}
			// Only a spawned charged spike is stored, with its offset appended at the same index.
			// When method_8649 returns false, player.method_7255(1) runs and the unspawned spike
			// gets method_31472.
			if (session.world.method_8649(spike)) {
				if (session.charged) {
					session.spikes.add(spike);
					session.offsets.add(offset);
					SeekingSpikeEntity.particles(session.world, spike.method_73189(), 1);
				}
			} else {
				player.method_7255(1);
				spike.method_31472();
			}
		}
		// Every tick, each stored spike is re-placed at its own offset and given the player's
		// angles. Spike i emits particles when (ticks + i) % 4 == 0, so at tick 8 indexes 0, 4, 8
		// and so on emit.
		for (int index = 0; index < session.spikes.size(); ++index) {
			var spike = session.spikes.get(index);
			spike.hoverAt(player, session.offsets.get(index));
			spike.method_36456(player.method_36454());
			spike.method_36457(player.method_36455());
			if (!spike.method_31481() && spike.held() && (session.ticks + index) % 4 == 0) {
				SeekingSpikeEntity.particles(session.world, spike.method_73189(), 2);
			}
		}
		// Every 4 ticks, two dust bursts of auraParticles each, from 2 with nothing stored up to
		// 5.
		if (session.ticks % 4 == 0) {
			int count = SeekingSpikeRules.auraParticles(session.spikes.size());
			session.world.method_65096(new class_2390(0xa63dff, 0.75f), player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
					count, 0.8, 0.65, 0.8, 0.01);
			session.world.method_65096(new class_2390(0x100b16, 0.7f), player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
					count, 0.8, 0.65, 0.8, 0.01);
		}
	}

	/**
	 * Removes the session first, so a second call does nothing. Stored spikes launch along
	 * method_5828(1.0F) only if the player still passes the checks in the session's world;
	 * otherwise they are discarded.
	 */
	public static void release(class_3222 player) {
		var session = SESSIONS.remove(player);
		if (session == null) {
			return;
		}
		if (player.method_5805() && !player.method_31481() && player.method_51469() == session.world) {
			for (var spike : session.spikes) {
				if (!spike.method_31481()) {
					spike.launch(player.method_5828(1.0F));
				}
			}
		} else {
			session.spikes.forEach(class_1297::method_31472);
		}
	}

	/**
	 * Removes the session and applies method_31472 to every stored spike, launching none.
	 */
	private static void cancel(class_3222 player) {
		var session = SESSIONS.remove(player);
		if (session != null) {
			session.spikes.forEach(class_1297::method_31472);
		}
	}
}
