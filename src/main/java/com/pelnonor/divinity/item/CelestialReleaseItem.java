/*
 * Spawns a CelestialPhantomEntity from an item, whether it is used in the air or on a block. Both
 * paths pass a world, a player, the stack and a target point to release, which does nothing on the
 * client. On the server it places the phantom above the point, starts its release, adds it to the
 * world and consumes one item unless the player check says otherwise.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.entity.CelestialPhantomEntity;
import com.pelnonor.divinity.entity.ModEntities;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class CelestialReleaseItem extends class_1792 {
    public CelestialReleaseItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // An air use targets a position taken from the user.
        return release(world, user, user.method_5998(hand), user.method_73189());
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return release(
                context.method_8045(),
                context.method_8036(),
                context.method_8041(),
                class_243.method_24953(context.method_8037().method_10093(context.method_8038())));
    }

    private class_1269 release(class_1937 world, class_1657 player, class_1799 stack, class_243 position) {
        if (world instanceof class_3218 serverWorld) {
            CelestialPhantomEntity phantom = new CelestialPhantomEntity(ModEntities.CELESTIAL_PHANTOM, serverWorld);
            // Height is the target y plus 14, capped at 12 below the world's top value. With a top
            // of 320, a target at y 310 gives 308 and a target at y 64 gives 78.
            phantom.method_5814(position.field_1352, Math.min(serverWorld.method_31600() - 12, position.field_1351 + 14.0), position.field_1350);
            phantom.startRelease();
            // If the world refuses the entity, the use fails and the stack is left whole.
            if (!serverWorld.method_8649(phantom)) {
                return class_1269.field_5814;
            }
            // A block use can arrive with no player; then the item is always consumed.
            if (player == null || !player.method_68878()) {
                stack.method_7934(1);
            }
        }
        // The client path also ends here, so it reports success without changing anything.
        return class_1269.field_5812;
    }
}
