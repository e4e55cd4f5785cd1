/*
 * A trident-based thrown spear. When the class loads, it finds the trident's LOYALTY tracked data
 * by reflection. Both spawning constructors then write 15 into that data. While the spear moves
 * fast enough on the server, each tick emits trail particles. When it hits an entity, it deals
 * thunder-sourced damage scaled by the target's method_6063 value, then bounces off, applies a
 * status effect and spawns a lightning bolt at the target.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.item.ModItems;
import com.pelnonor.divinity.mixin.TridentEntityAccessor;

import java.lang.reflect.Field;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1665;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2940;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3966;
import net.minecraft.class_9109;
import net.minecraft.class_9334;

public class GungnirEntity extends class_1685 {

    /*
     * The name of the trident's LOYALTY tracked data differs between mappings,
     * so it is resolved reflectively. If it cannot be found, the loyalty
     * feature is disabled instead of failing class init.
     */
    private static final class_2940<Byte> LOYALTY;

    static {
        @SuppressWarnings("unchecked")
        class_2940<Byte> found = null;
        // Names are tried in order and the first one that reads successfully wins through the
        // break. A missing field, or any other exception, just moves on to the next name.
        String[] candidates = {"LOYALTY", "loyalty", "field_7729"};
        for (String fieldName : candidates) {
            try {
                Field f = class_1685.class.getDeclaredField(fieldName);
                f.setAccessible(true);
                // get(null) only works for a static field; an instance field throws here, and that
                // exception is swallowed.
                found = (class_2940<Byte>) f.get(null);
                break;
            } catch (Exception ignored) {
            }
        }
        if (found == null) {
            // Fallback: first static TrackedData field on the class.
            for (Field f : class_1685.class.getDeclaredFields()) {
                // Only fields whose declared type is exactly class_2940 are considered. Non-static
                // ones throw on get(null) and are skipped, so the first static match is taken.
                if (f.getType() == class_2940.class) {
                    f.setAccessible(true);
                    try {
                        Object v = f.get(null);
                        if (v instanceof class_2940<?>) {
                            found = (class_2940<Byte>) v;
                            break;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // LOYALTY stays null if nothing matched; every write below checks for null, so the entity
        // still spawns without loyalty.
        LOYALTY = found;
        if (LOYALTY == null) {
            System.err.println("[GungnirEntity] Warning: Cannot find LOYALTY TrackedData in "
                + "TridentEntity! Loyalty feature disabled.");
        }
    }

    /**
     * Builds a new one-item ModItems.GUNGNIR stack on each call, so no instance is shared between
     * callers.
     */
    protected class_1799 method_57314() {
        return new class_1799(ModItems.GUNGNIR);
    }

    public GungnirEntity(class_1299<? extends GungnirEntity> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Sets the owner, stores a copy of the given stack with component field_49641 set to true,
     * sets field_7572 to field_7593, and raises loyalty to 15.
     */
    public GungnirEntity(class_1937 world, class_1309 owner, class_1799 stack) {
        this(ModEntities.GUNGNIR, world);
        this.method_7432(owner);
        // Copying first keeps the caller's stack unchanged when the component is set on the next
        // line.
        stack = stack.method_7972();
        stack.method_57379(class_9334.field_49641, true);
        this.method_57313(stack);
        this.field_7572 = class_1665.class_1666.field_7593;
        
        // 设置最高忠诚等级
        if (LOYALTY != null) {
            this.method_5841().method_12778(LOYALTY, (byte) 15);
        }
    }

    /**
     * Same setup as the owner constructor, except that it places the entity at x, y, z and sets no
     * owner.
     */
    public GungnirEntity(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(ModEntities.GUNGNIR, world);
        this.method_23327(x, y, z);
        stack = stack.method_7972();
        stack.method_57379(class_9334.field_49641, true);
        this.method_57313(stack);
        this.field_7572 = class_1665.class_1666.field_7593;
        
        // 设置最高忠诚等级
        if (LOYALTY != null) {
            this.method_5841().method_12778(LOYALTY, (byte) 15);
        }
    }

    @Override
    public void method_5773() {
        // The super call runs the trident's own tick first. Particles are only spawned through a
        // server world, so a client-side tick does nothing extra.
        super.method_5773();
        if (method_73183() instanceof class_3218 serverWorld) {
            double speedSquared = method_18798().method_1027();
            // Squared speed above 0.01 means speed above 0.1 per tick. For example, velocity
            // (0.05, 0.05, 0) gives 0.005, so no particles are spawned.
            if (speedSquared > 0.01) {
                // 飞行拖尾粒子
                serverWorld.method_65096(class_2398.field_29644, method_23317(), method_23318()+0.5, method_23321(), 
                    20, 0.2, 0.2, 0.2, 0.0);
                serverWorld.method_65096(class_2398.field_11240, method_23317(), method_23318()+0.5, method_23321(), 
                    8, 0.2, 0.2, 0.2, 0.0);
                serverWorld.method_65096(class_2398.field_11214, method_23317(), method_23318()+0.5, method_23321(), 
                    10, 0.3, 0.3, 0.3, 0.1);
                serverWorld.method_65096(class_2398.field_22246, method_23317(), method_23318()+0.5, method_23321(), 
                    7, 0.2, 0.2, 0.2, 0.0);
                
                // 速度很快时随机额外生成粒子
                if (speedSquared > 0.5 && method_59922().method_43048(2) == 0) {
                    serverWorld.method_65096(class_2398.field_29644, method_23317(), method_23318()+0.5, method_23321(), 
                        2, 0.3, 0.3, 0.3, 0.1);
                }
            }
        }
    }

    protected void method_7454(class_3966 entityHitResult) {
        if (method_73183() instanceof class_3218 serverWorld) {
            class_1297 target = entityHitResult.method_17782();
            class_1282 source = PelnonorSDivinity.originThunder(serverWorld, this, this.method_24921());
            // A living target with method_6063 of 20 takes 28 + 0.08 × 20 = 29.6 damage. A
            // non-living target takes a flat 28.
            float gungnirDamage = 28.0F;
            if (target instanceof class_1309 living) {
                gungnirDamage += 0.08F * living.method_6063();
            }
            ((TridentEntityAccessor) this).divinity$setDealtDamage(true);
            if (target.method_64397(serverWorld, source, gungnirDamage)) {
                // Enchantment post-hit handling and the two living-target hooks only run when the
                // damage call reports success.
                class_1890.method_63016(serverWorld, target, source, this.method_59958(), stack -> {
                    this.method_5768(serverWorld);
                });
                if (target instanceof class_1309 livingTarget) {
                    this.method_59957(livingTarget, source);
                    this.method_7450(livingTarget);
                }
            }
            // 从目标处弹开
            this.method_59859(class_9109.field_48348, target, this.field_60558, false);
            // Velocity is scaled per axis: for example, (1.0, -0.5, 1.0) becomes (0.02, -0.1,
            // 0.02), keeping a fifth of the vertical part and almost none of the horizontal.
            this.method_18799(this.method_18798().method_18805(0.02, 0.2, 0.02));
            if (target instanceof class_1309 livingTarget) {
                // Effect field_5909 is applied for 160 ticks at amplifier 3.
                livingTarget.method_6092(new class_1293(class_1294.field_5909, 160, 3));
            }
            this.method_5783(class_3417.field_15213, 1.0F, 1.0F);
            // 在目标位置生成闪电
            class_1538 lightning = new class_1538(class_1299.field_6112, serverWorld);
            lightning.method_5814(target.method_23317(), target.method_23318(), target.method_23321());
            serverWorld.method_8649(lightning);
        }
    }
}
