// Stand-in for Minecraft's LocateCommand (class_3079): finds the nearest start of a matching structure within 100 chunks.
package net.minecraft;

public final class class_3079 {
    private class_3079() {
    }

    // Private in the game; checks the start chunk of every spread region in range and reports the nearest, like the game's messages.
    public static int method_43905(class_2168 source, class_7066.class_7068<class_3195> predicate) {
        class_3218 world = source.method_9225();
        class_3215 chunks = world.method_14178();
        class_243 origin = source.method_9222();
        int cx = (int) Math.floor(origin.field_1352) >> 4, cz = (int) Math.floor(origin.field_1350) >> 4;
        class_2338 best = null;
        for (class_7869.StructureSet set : chunks.method_46642().sets) {
            // Sets with any other placement are skipped here, where the game also finds structures
            // placed in concentric rings.
            if (!predicate.test(set.structure()) || !(set.placement() instanceof class_6872 spread)) continue;
            int s = spread.method_41632();
            for (int rx = Math.floorDiv(cx - 100, s); rx <= Math.floorDiv(cx + 100, s); rx++)
                for (int rz = Math.floorDiv(cz - 100, s); rz <= Math.floorDiv(cz + 100, s); rz++) {
                    class_1923 start = spread.method_40169(world.method_8412(), rx * s, rz * s);
                    class_3449 found = chunks.load(start.field_9181, start.field_9180).method_12181(set.structure().comp_349());
                    class_2338 pos = new class_2338(start.method_8326(), 0, start.method_8328());
                    if (found != null && found.method_16657() && (best == null || distance(origin, pos) < distance(origin, best))) best = pos;
                }
        }
        // With no match, the game's command throws a command syntax exception; this stub sends an
        // error message and returns 0 instead.
        if (best == null) {
            source.method_9213(class_2561.method_43469("commands.locate.structure.not_found", predicate.method_41176()));
            return 0;
        }
        int distance = (int) Math.floor(distance(origin, best));
        class_2338 target = best;
        source.method_9226(() -> class_2561.method_43469("commands.locate.structure.success", predicate.method_41176(),
                class_2561.method_43470("[" + target.method_10263() + ", ~, " + target.method_10260() + "]"), distance), false);
        return distance;
    }

    private static double distance(class_243 origin, class_2338 pos) {
        return Math.hypot(pos.method_10263() - origin.field_1352, pos.method_10260() - origin.field_1350);
    }
}
