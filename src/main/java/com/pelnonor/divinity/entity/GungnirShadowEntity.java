/*
 * A trident-based spear form that replaces the trident's tick entirely. Each server tick, it
 * counts down a lifetime and moves by its velocity with no collision checks. It then damages,
 * slows and strikes with lightning every living entity except the owner inside its box grown by
 * 2.5, emits particles, and scales its velocity by 0.992. It removes itself when the lifetime runs
 * out; the emptied method_7446 leaves the countdown as the only way it ends.
 */
package com.pelnonor.divinity.entity;

import com.pelnonor.divinity.PelnonorSDivinity;
import com.pelnonor.divinity.item.ModItems;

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
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_9334;

/**
 * 长矛的影形态。
 * 沿初速度飞行并逐渐减速，对周围范围内的生物造成伤害，存活时间到后消失。
 */
public class GungnirShadowEntity extends class_1685 {

    /**
     * Decremented once per server method_5773 call; the 240th call removes the entity.
     */
    private int lifeTimer = 240; // 最长存活12秒

    protected class_1799 method_57314() {
        return new class_1799(ModItems.GUNGNIR);
    }

    public GungnirShadowEntity(class_1299<? extends GungnirShadowEntity> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Stores a copy of the stack made with method_46651(1) and with field_49641 set. It uses
     * field_7592 where GungnirEntity uses field_7593, and calls method_5875 and method_7433 with
     * true.
     */
    public GungnirShadowEntity(class_1937 world, class_1309 owner, class_1799 stack) {
        this(ModEntities.GUNGNIR_SHADOW, world);
        this.method_7432(owner);
        class_1799 copy = stack.method_46651(1);
        copy.method_57379(class_9334.field_49641, true);
        this.method_57313(copy);
        this.field_7572 = class_1665.class_1666.field_7592;
        this.method_5875(true);
        this.method_7433(true);
    }

    @Override
    public void method_5773() {
        // 不调用 super.method_5773()，跳过原版投掷逻辑（不检测实体碰撞、不造成原版伤害）
        if (this.method_73183().method_8608()) return;

        // Pre-decrement: the first server tick leaves 239, and the tick that reaches 0 removes the
        // entity before it moves.
        if (--lifeTimer <= 0) {
            this.method_31472();
            return;
        }

        class_243 velocity = this.method_18798();
        class_243 currentPos = new class_243(this.method_23317(), this.method_23318(), this.method_23321());
        // Position is advanced by hand because super.method_5773 is skipped; nothing in this
        // method stops the spear at blocks.
        class_243 newPos = currentPos.method_1019(velocity);
        this.method_33574(newPos);

        // 检测周围范围内的生物
        class_238 detectBox = this.method_5829().method_1014(2.5);
        // Nothing records who was hit. An entity other than the thrower that stays in the box,
        // which is grown 2.5 on every side, is damaged, slowed and struck by a new bolt each tick.
        for (class_1297 entity : this.method_73183().method_8335(this, detectBox)) {
            if (entity instanceof class_1309 living && entity != this.method_24921()) {
                if (this.method_73183() instanceof class_3218 sw) {
                    class_1282 source = PelnonorSDivinity.originThunder(sw, this, this.method_24921());
                    // 暗影长矛固定伤害较高
                    living.method_64397(sw, source, 18.0F + 0.05F * living.method_6063());
                    // 短暂减速确保被命中
                    living.method_6092(new class_1293(class_1294.field_5909, 200, 4));
                    this.method_5783(class_3417.field_15213, 1.0F, 1.0F);
                    // 在目标位置生成闪电
                    class_1538 lightning = new class_1538(class_1299.field_6112, sw);
                    lightning.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                    sw.method_8649(lightning);
                }
            }
        }

        // 粒子轨迹（服务器发送，客户端可见）
        if (this.method_73183() instanceof class_3218 serverWorld) {
            double speedSquared = this.method_18798().method_1027();
            if (speedSquared > 0.01) {
                 serverWorld.method_65096(class_2398.field_11214, this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
                     8, 0.3, 0.3, 0.3, 0.1);
                serverWorld.method_65096(class_2398.field_22246, this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
                    7, 0.2, 0.2, 0.2, 0.0);
                serverWorld.method_65096(class_2398.field_11240, this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
                    6, 0.2, 0.2, 0.2, 0.0);
                // 速度很快时随机额外生成粒子
                if (speedSquared > 0.5 && this.method_59922().method_43048(2) == 0) {
                    serverWorld.method_65096(class_2398.field_11214, this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
                        3, 0.3, 0.3, 0.3, 0.1);
                }
            }
        }
        // 缓慢减速
        this.method_18799(velocity.method_1021(0.992));
    }

    /**
     * Left empty, so the trident behaviour behind method_7446 never runs for this entity, and only
     * lifeTimer ends it.
     */
    @Override
    public void method_7446() {
        // 存活时间由 lifeTimer 控制
    }
}
