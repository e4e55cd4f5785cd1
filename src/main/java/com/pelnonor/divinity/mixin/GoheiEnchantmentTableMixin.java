/*
 * Post-processes the list returned by class_1718.method_7637. Each class_1889 entry is rebuilt
 * with the same comp_3486 and a level no higher than GoheiEnchantments.tableCap for that entry.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.enchantment.GoheiEnchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1718;
import net.minecraft.class_1799;
import net.minecraft.class_1889;
import net.minecraft.class_5455;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public class GoheiEnchantmentTableMixin {

    // Clamp every enchantment offered in the enchanting table to its table cap.
    @Inject(method = "method_7637", at = @At("RETURN"), cancellable = true)
    private void cap(class_5455 registries, class_1799 stack, int slot, int seed,
                     CallbackInfoReturnable<List<class_1889>> cir) {
        // A new ArrayList is collected, so the returned list itself is never modified; order and
        // count are kept. For example, level 5 with a cap of 3 becomes 3, while level 2 stays 2.
        cir.setReturnValue(cir.getReturnValue().stream()
            .map(entry -> new class_1889(entry.comp_3486(),
                Math.min(entry.comp_3487(), GoheiEnchantments.tableCap(entry.comp_3486()))))
            .collect(Collectors.toCollection(ArrayList::new)));
    }
}
