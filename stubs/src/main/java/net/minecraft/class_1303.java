// Stand-in for Minecraft's ExperienceOrbEntity (class_1303): an orb holding experience that a touching player collects.
package net.minecraft;

import java.util.List;

public class class_1303 extends class_1297 {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
    private int amount;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        this(class_1299.field_6044, world);
        method_23327(x, y, z);
        this.amount = amount;
    }

    // Splits the amount into orbs of the vanilla sizes.
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        while (amount > 0) {
            int size = 1;
            for (int candidate : SIZES) {
                if (amount >= candidate) {
                    size = candidate;
                    break;
                }
            }
            amount -= size;
            world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, size));
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_11372 view) {
        view.method_71465("Value", amount);
    }

    @Override
    protected void method_5749(class_11368 view) {
        amount = view.method_71424("Value", 0);
    }

    public int method_5919() {
        return amount;
    }

    // Despawns after 6000 ticks; the first living player touching it gets its experience.
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_73183().method_8608()) return;
        if (field_6012 >= 6000) {
            method_31472();
            return;
        }
        // Unlike the game, the orb neither moves toward players nor merges, and no pickup delay or
        // Mending repair takes any of the amount first.
        List<class_1657> players = method_73183().method_8390(class_1657.class, method_5829(), p -> p.method_5805() && !p.method_7325());
        if (players.isEmpty()) return;
        players.get(0).method_7255(amount);
        method_31472();
    }
}
