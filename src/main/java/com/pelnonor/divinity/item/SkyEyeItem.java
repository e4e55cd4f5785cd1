/*
 * Makes a reusable eye item that searches for a sky altar and flies an eye entity toward it. use()
 * checks the cooldown and the dimension, sets a 100-tick cooldown and spawns a tagged eye that
 * hovers ahead of the player. It then queues a search with SkyAltarLocator, whose callback either
 * sends the eye to the found position or removes it. launch() is a static shortcut for a target
 * already known and sends the eye straight there. Neither path removes the stack.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.worldgen.SkyAltarLocator;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1672;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5712;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * LOCATED is a structure tag whose contents come from data under PelnonorSDivinity.id.
 */
public final class SkyEyeItem extends class_1792 {
    public static final class_6862<class_3195> LOCATED =
            class_6862.method_40092(
                    class_7924.field_41246,
                    PelnonorSDivinity.id("sky_eye_located"));

    public SkyEyeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The cooldown check comes before the client check, so both sides refuse while the item is
        // cooling down.
        if (user.method_7357().method_7904(stack)) return class_1269.field_5814;
        if (!(world instanceof class_3218 server)) return class_1269.field_5812;

        if (!world.method_27983().equals(class_1937.field_25179)) {
            user.method_7353(class_2561.method_43471("message.winois-divinity.sky_eye.overworld"), true);
            return class_1269.field_5814;
        }

        // 100 ticks is 5 seconds at 20 ticks per second; it is set before the spawn and the
        // search, so it is already running if either of those later fails.
        user.method_7357().method_62835(stack, 100);

        class_1672 eye = new class_1672(world,
                user.method_23317(), user.method_23323(0.5), user.method_23321());
        eye.method_16933(stack);
        // Worked: yaw 0 gives an offset of (0, 3, 3), three blocks up and three along +Z; yaw 90
        // gives (−3, 3, 0).
        double yaw = Math.toRadians(user.method_36454());
        // Float the eye up and ahead of the player while the altar search runs
        eye.method_7478(eye.method_73189().method_1031(-Math.sin(yaw) * 3, 3.0, Math.cos(yaw) * 3));
        // The tag marks the eye while the search is pending; the callback removes it before
        // retargeting or discarding the eye.
        eye.method_5780("divinity_sky_eye_searching");
        if (!server.method_8649(eye)) return class_1269.field_5814;

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15155, class_3419.field_15254, 1.0f, 1.0f);

        // The supplier lets the locator check whether the request still matters: the eye and the
        // user must be alive, the user not removed, and still in this same server world.
        boolean queued = SkyAltarLocator.request(
                server,
                user.method_24515(),
                () ->eye.method_5805() && user.method_5805() && !user.method_31481() && user.method_73183() == server,
                target -> {
                    eye.method_5738("divinity_sky_eye_searching");
                    // A null target means no altar was found: the eye is discarded and the user,
                    // if still present, gets an action-bar message.
                    if (target == null) {
                        eye.method_31472();
                        if (!user.method_31481()) {
                            user.method_7353(class_2561.method_43471("message.winois-divinity.sky_eye.not_found"), true);
                        }
                    } else {
                        // The eye is pointed at the centre of the found block position.
                        eye.method_7478(class_243.method_24953(target));
                    }
                });

        // The locator declined the request, so the eye just spawned is removed; the cooldown set
        // earlier stays in place.
        if (!queued) {
            eye.method_31472();
            user.method_7353(class_2561.method_43471("message.winois-divinity.sky_eye.busy"), true);
            return class_1269.field_5814;
        }

        user.method_7259(class_3468.field_15372.method_14956(this));
        // The stack stays in hand; only the cooldown limits reuse.
        return class_1269.field_52422;
    }

    /**
     * Unlike use(), this checks neither the dimension nor an existing cooldown, and it sets the
     * cooldown only after the eye has spawned; a failed spawn returns false with nothing else
     * changed.
     */
    public static boolean launch(class_3218 world, class_1657 user, class_1268 hand, class_2338 target) {
        class_1799 stack = user.method_5998(hand);
        class_1672 eye = new class_1672(world,
                user.method_23317(), user.method_23323(0.5), user.method_23321());
        eye.method_16933(stack);
        eye.method_7478(class_243.method_24953(target));
        if (!world.method_8649(eye)) return false;
        user.method_7357().method_62835(stack, 100);
        // Emits a game event at the eye's position with the user as its source, a step use() does
        // not take.
        world.method_32888(class_5712.field_28161, eye.method_73189(), class_5712.class_7397.method_43285(user));
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15155, class_3419.field_15254, 1.0f, 1.0f);
        // A static method has no this, so the stat is counted for the item of the held stack.
        user.method_7259(class_3468.field_15372.method_14956(stack.method_7909()));
        return true;
    }
}
