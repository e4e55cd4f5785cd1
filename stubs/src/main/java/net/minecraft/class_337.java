// Stand-in for Minecraft's BossBarHud (class_337): the boss bars shown, drawn under one another at the top.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    private static final class_2960 BARS = class_2960.method_60656("textures/gui/bars.png");
    private final class_310 field_2058;
    final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    public class_337(class_310 client) {
        field_2058 = client;
    }

    public void method_1796(class_332 context) {
        int width = context.method_51421();
        int y = 12;
        for (class_345 bar : field_2060.values()) {
            method_1799(context, width / 2 - 91, y, bar);
            class_327 font = field_2058.field_1772;
            context.method_27535(font, bar.method_5414(), width / 2 - font.method_27525(bar.method_5414()) / 2, y - 9, -1);
            y += 19;
            if (y >= context.method_51443() / 3) break;
        }
    }

    // Background and filled part of the 182-pixel bar, from the row of the bar's colour.
    private void method_1799(class_332 context, int x, int y, class_1259 bar) {
        int row = bar.color.ordinal() * 10;
        context.method_25293(class_10799.field_56883, BARS, x, y, 0.0F, row, 182, 5, 182, 5, 256, 256, -1);
        int filled = (int) (bar.method_5412() * 183.0F);
        if (filled > 0) context.method_25293(class_10799.field_56883, BARS, x, y, 0.0F, row + 5, filled, 5, filled, 5, 256, 256, -1);
    }

    public Map<UUID, class_345> bars() {
        return field_2060;
    }
}
