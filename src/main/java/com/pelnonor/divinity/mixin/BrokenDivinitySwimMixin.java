/*
 * Mixin into class_1309 that runs after method_6091 returns. When a class_1657 has recognised
 * boots and method_5681() or method_5869() is true, the two horizontal velocity components are
 * multiplied by 2.2 and the vertical one is left as it is.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.enchantment.BrokenDivinityHelper;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class BrokenDivinitySwimMixin {
    /**
     * Injected at RETURN so the scaling acts on the velocity method_6091 has just produced; for
     * example, (0.1, -0.02, 0.05) becomes (0.22, -0.02, 0.11).
     */
    @Inject(method = "method_6091", at = @At("RETURN"))
    private void brokenDivinitySwimSpeed(class_243 movementInput, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // A player's swimming is moved by its own client, so only the client side scales it.
        if (!self.method_73183().method_8608()) return;
        if (!(self instanceof class_1657)) return;

        class_1799 boots = self.method_6118(class_1304.field_6166);
        if (boots.method_7960()) return;
        if (!BrokenDivinityHelper.hasBrokenDivinity(boots)) return;

        if (self.method_5681() || self.method_5869()) {
            class_243 velocity = self.method_18798();
            self.method_18800(
                    velocity.field_1352 * 2.2,
                    velocity.field_1351,
                    velocity.field_1350 * 2.2
            );
        }
    }
}
