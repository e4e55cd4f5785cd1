// Stand-in for Minecraft's GoalSelector (class_1355): starts, ticks and stops a mob's goals by priority and controls.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_1355 {
    private final Set<Entry> goals = new LinkedHashSet<>();
    private final Map<class_1352.class_4134, Entry> byControl = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
    }

    // A full tick stops finished goals and starts new ones; every tick runs the goals that want it.
    void tick(boolean full) {
        if (full) {
            for (Entry entry : goals)
                if (entry.running && !entry.goal.method_6266()) entry.stop();
            byControl.values().removeIf(entry -> !entry.running);
            for (Entry entry : goals) {
                if (entry.running || !canReplaceAll(entry) || !entry.goal.method_6264()) continue;
                for (class_1352.class_4134 control : entry.goal.controls) {
                    Entry old = byControl.put(control, entry);
                    if (old != null) old.stop();
                }
                entry.running = true;
                entry.goal.method_6269();
            }
        }
        for (Entry entry : goals)
            if (entry.running && (full || entry.goal.method_38846())) entry.goal.method_6268();
    }

    /**
     * Unlike Minecraft's GoalSelector, this never asks the running goal whether it may be stopped,
     * and no controls can be disabled, so only the priority numbers decide.
     */
    private boolean canReplaceAll(Entry entry) {
        for (class_1352.class_4134 control : entry.goal.controls) {
            Entry current = byControl.get(control);
            if (current != null && current.priority <= entry.priority) return false;
        }
        return true;
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            if (!running) return;
            running = false;
            goal.method_6270();
        }
    }
}
