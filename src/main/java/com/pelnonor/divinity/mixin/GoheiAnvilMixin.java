package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.enchantment.GoheiEnchantments;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public class GoheiAnvilMixin {
    /**
     * Counts repair-cost reads within one method_24928 call and is reset at its head.
     */
    @Unique private int goheiRepairReads;

    // Reset the per-calculation state at the start of each calculation.
    @Inject(method = "method_24928", at = @At("HEAD"))
    private void reset(CallbackInfo ci) {
        goheiRepairReads = 0;
    }

    // Map the anvil's repair-cost reads by their order: read 0 counts as zero, read 1 as the
    // capped sum of both input stacks' costs, and any later read is capped.
    @Redirect(method = "method_24928",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_58695(Lnet/minecraft/class_9331;Ljava/lang/Object;)Ljava/lang/Object;"))
    private Object repairCost(class_1799 stack, class_9331 component, Object fallback) {
        Object value = stack.method_58695(component, fallback);
        if (component != class_9334.field_49639) return value;

        // Incremented before the mode check so read order stays aligned even when mode is 0.
        int index = goheiRepairReads++;
        class_1706 anvil = (class_1706) (Object) this;
        int mode = GoheiEnchantments.penaltyMode(
            anvil.method_7611(0).method_7677(),
            anvil.method_7611(1).method_7677());
        if (mode == 0) return value;
        // Mode 2 caps at 24, and any other non-zero mode caps at 17.
        int cap = mode == 2 ? 24 : 17;
        if (index == 0) return 0;
        // Example: costs 10 and 12 with cap 17 give 17, not 22.
        if (index == 1) {
            // Saturate at the cap so enormous costs can't overflow the sum.
            return (int) Math.min(cap,
                (long) anvil.method_7611(0).method_7677().method_58695(class_9334.field_49639, 0)
                    + anvil.method_7611(1).method_7677().method_58695(class_9334.field_49639, 0));
        }
        // Expects the stored value to be an Integer; later reads never exceed the cap.
        return Math.min(cap, (Integer) value);
    }

    // Route the next repair cost through GoheiEnchantments.nextPenalty so it also respects the cap.
    @Redirect(method = "method_24928",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1706;method_20398(I)I"))
    private int nextCost(int cost) {
        class_1706 anvil = (class_1706) (Object) this;
        // The mode is recomputed from both input slots, matching the mode used for the reads
        // above.
        return GoheiEnchantments.nextPenalty(cost,
            GoheiEnchantments.penaltyMode(
                anvil.method_7611(0).method_7677(),
                anvil.method_7611(1).method_7677()));
    }
}
