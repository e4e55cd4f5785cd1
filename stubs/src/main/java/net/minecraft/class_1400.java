// Stand-in for Minecraft's ActiveTargetGoal (class_1400): picks the nearest fitting entity within follow range as the mob's target.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.BiPredicate;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;
    private final int reciprocalChance;
    private final boolean checkVisibility;
    private final BiPredicate<class_1309, class_3218> predicate;
    private class_1309 targetEntity;
    private int unseenTicks;

    /**
     * checkCanNavigate is ignored in this stub; in Minecraft it makes the goal reject targets the
     * mob cannot find a path to.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
            boolean checkCanNavigate, BiPredicate<class_1309, class_3218> predicate) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.reciprocalChance = toGoalTicks(reciprocalChance);
        this.checkVisibility = checkVisibility;
        this.predicate = predicate;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && mob.field_5974.method_43048(reciprocalChance) != 0) return false;
        double range = followRange();
        targetEntity = null;
        double best = Double.MAX_VALUE;
        for (T candidate : mob.method_73183().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range), e -> true)) {
            double distance = mob.method_5858(candidate);
            if (distance < best && canTarget(candidate, range) && (!checkVisibility || mob.method_6057(candidate))) {
                best = distance;
                targetEntity = candidate;
            }
        }
        return targetEntity != null;
    }

    @Override
    public void method_6269() {
        mob.method_5980(targetEntity);
        unseenTicks = 0;
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968() != null ? mob.method_5968() : targetEntity;
        // Minecraft's version also stops when the target is on the mob's team, a check this stub
        // lacks.
        if (target == null || !canTarget(target, followRange())) return false;
        if (checkVisibility) {
            if (mob.method_6057(target)) unseenTicks = 0;
            else if (++unseenTicks > toGoalTicks(60)) return false;
        }
        mob.method_5980(target);
        return true;
    }

    @Override
    public void method_6270() {
        mob.method_5980(null);
        targetEntity = null;
    }

    private double followRange() {
        return mob.method_45325(class_5134.field_23717);
    }

    private boolean canTarget(class_1309 target, double range) {
        return target != mob && target.method_5805() && !target.method_7325() && !target.method_56992()
                && mob.method_5858(target) <= range * range
                && (predicate == null || !(mob.method_73183() instanceof class_3218 world) || predicate.test(target, world));
    }
}
