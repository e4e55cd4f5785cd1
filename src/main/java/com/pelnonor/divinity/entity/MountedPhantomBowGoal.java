/*
 * A bow-shooting goal for a class_1547 rider mounted on a StrayPhantomEntity. It runs while rider
 * and mount are alive, the mount is not flagged by method_31481, and the rider's main hand holds
 * field_8102. Each tick it re-checks those conditions, takes the mount's target, validates it by
 * range and sight, and faces it. It then counts down a cooldown, starts drawing, and fires once
 * the use time reaches 20. Stopping the goal clears the draw and the flag set at start.
 */
package com.pelnonor.divinity.entity;

import java.util.EnumSet;

import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1547;
import net.minecraft.class_1657;
import net.minecraft.class_1802;

/**
 * 飞骑远程 AI：骑乘 StrayPhantomEntity 的骷髅用弓射击坐骑的目标。
 */
public final class MountedPhantomBowGoal extends class_1352 {
    private final class_1547 rider;
    /**
     * Ticks left before the next draw may begin; reset to 0 each time the goal starts, so the
     * first shot is not delayed.
     */
    private int cooldown;

    public MountedPhantomBowGoal(class_1547 rider) {
        this.rider = rider;
        // Claims two control flags, so other goals that need either flag cannot run alongside this
        // one.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        return rider.method_5805()
            && rider.method_5854() instanceof StrayPhantomEntity mount
            && mount.method_5805()
            && !mount.method_31481()
            && rider.method_6047().method_31574(class_1802.field_8102);
    }

    @Override
    public boolean method_6266() {
        // Continuing uses exactly the start condition, so losing the mount or the bow ends the
        // goal.
        return method_6264();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        rider.method_5942().method_6340();
        cooldown = 0;
        rider.method_19540(true);
    }

    @Override
    public void method_6270() {
        rider.method_6021();
        rider.method_19540(false);
    }

    @Override
    public void method_6268() {
        if (!(rider.method_5854() instanceof StrayPhantomEntity mount)
            || !mount.method_5805()
            || mount.method_31481()
            || !rider.method_5805()
            || !rider.method_6047().method_31574(class_1802.field_8102)) {
            // Calls its own stop logic to cancel the draw and clear the flag, then skips the rest
            // of the tick.
            method_6270();
            return;
        }

        class_1309 target = mount.method_5968();
        // Range is compared on squared distance: 64 × 64 = 4096. For example, a target 70 blocks
        // away gives 4900, which fails, and the draw is cancelled.
        boolean validTarget = target != null
            && target.method_5805()
            && !target.method_7325()
            && !rider.method_5722(target)
            && !(target instanceof class_1657 player && player.method_68878())
            && rider.method_5858(target) <= 64.0 * 64.0
            && rider.method_6057(target);
        if (!validTarget) {
            // An invalid or missing target cancels any draw in progress but leaves cooldown
            // untouched, so it resumes counting when a target returns.
            rider.method_6021();
            return;
        }

        rider.method_5980(target);
        // Aims at the target's mid-height point through method_23323(0.5), with turn limits of 60
        // and 90.
        rider.method_5988().method_6230(target.method_23317(), target.method_23323(0.5), target.method_23321(), 60.0F, 90.0F);

        // The cooldown only counts down on ticks with a valid target.
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        if (!rider.method_6115()) {
            // Starting to use the main hand only begins the draw; release happens on a later tick.
            rider.method_6019(class_1268.field_5808);
            return;
        }

        // Fires at strength 1.0 once method_6048 reaches 20. The next cooldown is 20 ticks on
        // difficulty field_5807 and 40 on every other difficulty.
        if (rider.method_6048() >= 20) {
            rider.method_6021();
            rider.method_7105(target, 1.0F);
            cooldown = rider.method_73183().method_8407() == class_1267.field_5807 ? 20 : 40;
        }
    }
}
