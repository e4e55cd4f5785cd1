package com.pelnonor.divinity;

import com.pelnonor.divinity.enchantment.BrokenDivinityHelper;
import com.pelnonor.divinity.network.FlightBoostPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_746;

/**
 * Client side of the flight boost: sends at most one boost request per tick, and only while
 * gliding in a Broken Divinity chestplate.
 */
public class DivinityClientTick implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Must run before any tick, because the handler below reads FLIGHT_BOOST_KEY, which stays
        // null until register() runs.
        DivinityKeyBinding.register();
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Every press of this tick is used up before any check, so none waits for a later one.
            boolean boostPressed = false;
            while (DivinityKeyBinding.FLIGHT_BOOST_KEY.method_1436()) {
                boostPressed = true;
            }
            if (client.field_1724 == null) {
                return;
            }
            
            class_746 player = client.field_1724;
            class_1799 chestplate = player.method_6118(class_1304.field_6174);
            
            // Check if wearing Broken Divinity
            if (chestplate.method_7960()) {
                return;
            }
            if (!BrokenDivinityHelper.hasBrokenDivinity(chestplate)) {
                return;
            }
            
            // Check if player is gliding
            if (!player.method_6128()) {
                return;
            }
            
            // Check if boost key was pressed
            if (boostPressed) {
                ClientPlayNetworking.send(new FlightBoostPayload());
            }
        });
    }
}
