/*
 * Client mixin into class_337 that takes over method_1796 whenever any bar in field_2060 is themed
 * by CelestialBossPresentation; otherwise the original runs. It exposes the bar map through
 * BarAccess. When taking over, it draws each bar itself, with themed ones through
 * CelestialBossPresentation.render and the rest through the shadowed method_1799. Each bar's name
 * text is centered above it.
 */
package com.pelnonor.divinity.mixin;

import com.pelnonor.divinity.client.CelestialBossPresentation;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_337.class)
public abstract class CelestialBossBarHudMixin implements CelestialBossPresentation.BarAccess {
    @Shadow
    @Final
    private class_310 field_2058;

    @Shadow
    @Final
    private Map<UUID, class_345> field_2060;

    /**
     * This body never runs; Mixin binds calls to the target's own method_1799.
     */
    @Shadow
    private void method_1799(class_332 context, int x, int y, class_1259 bossBar) {
        throw new AssertionError();
    }

    @Override
    public Map<UUID, class_345> divinity$getBars() {
        return field_2060;
    }

    @Inject(method = "method_1796", at = @At("HEAD"), cancellable = true)
    private void divinity$cloudBars(class_332 context, CallbackInfo ci) {
        if (field_2060.values().stream().noneMatch(CelestialBossPresentation::isThemed)) return;
        context.method_71048();
        int center = context.method_51421() / 2;
        // The starting y depends only on the first bar in the map's iteration order: 6 if it is
        // themed, otherwise 12.
        int y = CelestialBossPresentation.isThemed(field_2060.values().iterator().next()) ? 6 : 12;
        for (class_345 bar : field_2060.values()) {
            boolean themed = CelestialBossPresentation.isThemed(bar);
            int height;
            // render returns the height the themed bar used; plain bars always count as 5.
            if (themed) height = CelestialBossPresentation.render(context, bar, y);
            else {
                method_1799(context, center - 91, y, bar);
                height = 5;
            }
            // The name is drawn 5 above a themed bar and 9 above a plain one, and is centered by
            // subtracting half its measured width from the screen center.
            context.method_27535(field_2058.field_1772, bar.method_5414(), center - field_2058.field_1772.method_27525(bar.method_5414()) / 2, y - (themed ? 5 : 9), -1);
            y += height + 12;
            // Stops once y reaches a third of method_51443(); with a height of 360 the limit is
            // 120, so plain bars at 12, 29, 46, 63, 80, 97 and 114 are drawn, and y then becomes
            // 131.
            if (y >= context.method_51443() / 3) break;
        }
        // Cancels even after an early break, so the original drawing never runs on top of this
        // one.
        ci.cancel();
    }
}
