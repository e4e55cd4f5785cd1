/*
 * Makes a single-use item that starts the phantom-eye event for a server player in the overworld.
 * Use runs only on the server. It refuses with an action-bar message when PhantomEyeEvent.active
 * reports true or when the world is not the overworld. On success it activates the event first,
 * then removes one item and sends a chat message.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.skill.PhantomEyeEvent;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class PhantomEyeItem extends class_1792 {

    public PhantomEyeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // On the client it returns at once; every check and the event itself run on the server
        // side.
        if (world.method_8608()) return class_1269.field_5812;
        if (!(user instanceof class_3222 player)) return class_1269.field_5814;

        if (PhantomEyeEvent.active(player)) {
            player.method_7353(class_2561.method_43471("message.winois-divinity.phantom_eye.cooldown"),
                    true);
            return class_1269.field_5814;
        }

        // The checks come before the activation and the decrement, so a refused use leaves both
        // the event and the stack unchanged.
        if (!world.method_27983().equals(class_1937.field_25179)) {
            player.method_7353(class_2561.method_43471("message.winois-divinity.phantom_eye.overworld"),
                    true);
            return class_1269.field_5814;
        }

        PhantomEyeEvent.activate(player);
        user.method_5998(hand).method_7934(1);
        player.method_7353(class_2561.method_43471("message.winois-divinity.phantom_eye.used"),
                false);
        return class_1269.field_5812;
    }
}
