/*
 * Handles the flight boost on the server. For each FlightBoostPayload it checks the sender's chest
 * item for Broken Divinity and that the player is gliding, on the server's own view rather than
 * the client's. It then pulls their velocity toward their look direction and sends the result back
 * to their client.
 */
package com.pelnonor.divinity;

import com.pelnonor.divinity.enchantment.BrokenDivinityHelper;
import com.pelnonor.divinity.network.FlightBoostPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3222;

public class DivinityServerNetwork implements ModInitializer {
    @Override
    public void onInitialize() {
        ServerPlayNetworking.registerGlobalReceiver(FlightBoostPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player == null) {
                    return;
                }
                
                class_1799 chestplate = player.method_6118(class_1304.field_6174);
                if (chestplate.method_7960()) {
                    return;
                }
                if (!BrokenDivinityHelper.hasBrokenDivinity(chestplate)) {
                    return;
                }
                if (!player.method_6128()) {
                    return;
                }
                
                class_243 look = player.method_5720();
                class_243 currentVel = player.method_18798();
                
                // Boost: apply once per key press
                double strength = 2.0;
                double lookBoost = 0.1;

                // Per axis this works out to half the current velocity plus 1.1 times the look
                // component. Looking straight along z at 0.4 gives 0.4 + 0.1 + (2.0 - 0.4) * 0.5 =
                // 1.3, so repeated presses settle near 2.2 times the look vector.
                class_243 newVel = currentVel.method_1031(
                    lookBoost * look.field_1352 + (strength * look.field_1352 - currentVel.field_1352) * 0.5,
                    lookBoost * look.field_1351 + (strength * look.field_1351 - currentVel.field_1351) * 0.5,
                    lookBoost * look.field_1350 + (strength * look.field_1350 - currentVel.field_1350) * 0.5
                );
                
                player.method_18799(newVel);
                // The velocity is set on the server, and this packet carries it to the player's
                // own client.
                if (player.field_13987 != null) {
                    player.field_13987.method_14364(new class_2743(player));
                }
            });
        });
    }
}
