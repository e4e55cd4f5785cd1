/*
 * Exposes a generated setter that writes class_1685's field_7648 directly.
 */
package com.pelnonor.divinity.mixin;

import net.minecraft.class_1685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1685.class)
public interface TridentEntityAccessor {
    @Accessor("field_7648")
    void divinity$setDealtDamage(boolean dealtDamage);
}
