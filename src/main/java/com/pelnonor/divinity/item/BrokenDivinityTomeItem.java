/*
 * A consumable tome item: using it on the server takes one from the held stack and gives the
 * player four enchanted books. Each book stores the Broken Divinity enchantment at level 1, which
 * is looked up in the world's enchantment registry on every use. On the client the use only
 * returns success.
 */
package com.pelnonor.divinity.item;

import com.pelnonor.divinity.enchantment.ModEnchantments;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class BrokenDivinityTomeItem extends class_1792 {
    public BrokenDivinityTomeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // The glint is shown for every stack of this item, whatever components it carries.
        return true;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 tome = player.method_5998(hand);
        // The client returns before touching the stack, so the decrement and the book drops happen
        // only once, on the server.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        tome.method_7934(1);
        // The enchantment is data-driven, so it is resolved through the world's registry by its
        // key rather than held as a constant.
        class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
        class_2960 enchantmentId = ModEnchantments.BROKEN_DIVINITY.method_29177();
        class_6880<class_1887> brokenDivinity = enchantments.method_10223(enchantmentId)
                .orElseThrow(() -> new IllegalStateException("Broken Divinity not found"));
        // A single enchantment component is built from an empty base and then set on all four
        // books.
        class_9304.class_9305 enchantmentsBuilder = new class_9304.class_9305(class_9304.field_49385);
        enchantmentsBuilder.method_57547(brokenDivinity, 1);
        class_9304 bookEnchantments = enchantmentsBuilder.method_57549();
        for (int i = 0; i < 4; ++i) {
            class_1799 book = new class_1799(class_1802.field_8598);
            book.method_57379(class_9334.field_49643, bookEnchantments);
            // Each book goes to the player's drop method rather than straight into the inventory.
            player.method_7329(book, false, true);
        }

        return class_1269.field_21466;
    }
}
