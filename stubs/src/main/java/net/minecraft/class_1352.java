// Stand-in for Minecraft's Goal (class_1352): one piece of mob AI, run by a GoalSelector according to the controls it claims.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public boolean method_38846() {
        return false;
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    // Goals not run every tick are ticked every other tick, so tick counts are halved.
    protected int toGoalTicks(int ticks) {
        return method_38846() ? ticks : Math.ceilDiv(ticks, 2);
    }

    public enum class_4134 {
        field_18405, // MOVE
        field_18406, // LOOK
        field_18408 // TARGET
    }
}
