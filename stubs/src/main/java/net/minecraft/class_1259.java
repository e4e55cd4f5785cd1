// Stand-in for Minecraft's BossBar (class_1259): a named progress bar with a colour and a style.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID uuid;
    protected class_2561 name;
    protected float percent = 1.0F;
    protected class_1260 color;
    protected class_1261 style;

    protected class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid;
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public UUID method_5407() {
        return uuid;
    }

    public class_2561 method_5414() {
        return name;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public float method_5412() {
        return percent;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    /**
     * One colour here; the game has seven.
     */
    public enum class_1260 {
        field_5780 // PINK
    }

    /**
     * One style here; the game also has four notched styles.
     */
    public enum class_1261 {
        field_5795 // PROGRESS
    }
}
