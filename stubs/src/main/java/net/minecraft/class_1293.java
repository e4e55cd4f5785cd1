// Stand-in for Minecraft's StatusEffectInstance (class_1293): effect, duration (-1 infinite), amplifier, flags; ticks down.
package net.minecraft;

import java.util.Comparator;

public class class_1293 implements Comparable<class_1293> {
    private static final Comparator<class_1293> ORDER = Comparator.<class_1293, Boolean>comparing(i -> i.ambient)
            .thenComparing(i -> i.duration == -1).thenComparingInt(i -> i.duration).thenComparingInt(i -> i.type.comp_349().color);
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_1293 that) {
        this(that.type, that.duration, that.amplifier, that.ambient, that.showParticles, that.showIcon);
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    // Merges a newly added instance of the same effect: a higher amplifier, or the same one lasting longer, wins.
    public boolean method_5590(class_1293 that) {
        boolean changed = false;
        // The game keeps a weaker but longer instance as a hidden effect that resumes when this
        // one runs out; here such an instance is dropped.
        if (that.amplifier > amplifier || that.amplifier == amplifier && lastsShorterThan(that)) {
            amplifier = that.amplifier;
            duration = that.duration;
            changed = true;
        }
        if (!that.ambient && ambient || changed) {
            ambient = that.ambient;
            changed = true;
        }
        if (that.showParticles != showParticles) {
            showParticles = that.showParticles;
            changed = true;
        }
        if (that.showIcon != showIcon) {
            showIcon = that.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean lastsShorterThan(class_1293 that) {
        return duration != -1 && (that.duration == -1 || duration < that.duration);
    }

    // One tick of the effect; false once it has run out.
    public boolean method_5585(class_3218 world, class_1309 entity, Runnable hiddenEffectOverwriteCallback) {
        // Only the countdown happens here; the game also applies the effect's per-tick action to
        // the entity and restores a hidden effect through the callback.
        if (duration > 0) duration--;
        return duration != 0;
    }

    @Override
    public int compareTo(class_1293 that) {
        return ORDER.compare(this, that);
    }

    @Override
    public String toString() {
        return type.method_40230().map(key -> key.method_29177().toString()).orElse("?") + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
