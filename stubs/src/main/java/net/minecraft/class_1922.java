// Stand-in for Minecraft's BlockView (class_1922): block states and block entities by position, and the block raycast.
package net.minecraft;

import java.util.Optional;

public interface class_1922 extends class_5539 {
    class_2586 method_8321(class_2338 pos);

    class_2680 method_8320(class_2338 pos);

    // Walks the blocks along the segment in order; a block whose shape is not empty stops the ray as a full cube.
    default class_3965 method_17742(class_3959 context) {
        class_243 a = context.method_17750(), b = context.method_17747();
        double[] from = {a.field_1352, a.field_1351, a.field_1350}, delta = {b.field_1352 - from[0], b.field_1351 - from[1], b.field_1350 - from[2]};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], per = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(from[i]);
            step[i] = (int) Math.signum(delta[i]);
            per[i] = step[i] == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta[i]);
            double frac = from[i] - cell[i];
            next[i] = step[i] == 0 ? Double.MAX_VALUE : per[i] * (step[i] > 0 ? 1.0 - frac : frac);
        }
        for (boolean first = true; ; first = false) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            class_2680 state = method_8320(pos);
            // Fluids are never tested here; the game also casts against the fluid shape the
            // context asks for and keeps the nearer of the two hits.
            if (!state.method_26215() && !context.method_17748(state, this, pos).method_1110()) {
                Optional<class_243> hit = new class_238(cell[0], cell[1], cell[2], cell[0] + 1, cell[1] + 1, cell[2] + 1).method_992(a, b);
                if (hit.isPresent()) return new class_3965(hit.get(), face(hit.get(), cell), pos, false);
                if (first) return new class_3965(a, facing(-delta[0], -delta[1], -delta[2]), pos, true);
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[axis] > 1.0) break;
            cell[axis] += step[axis];
            next[axis] += per[axis];
        }
        return class_3965.method_17778(b, facing(-delta[0], -delta[1], -delta[2]), class_2338.method_49638(b));
    }

    private static class_2350 face(class_243 p, int[] cell) {
        if (p.field_1352 - cell[0] < 1.0E-7) return class_2350.field_11039;
        if (cell[0] + 1 - p.field_1352 < 1.0E-7) return class_2350.field_11034;
        if (p.field_1351 - cell[1] < 1.0E-7) return class_2350.field_11033;
        if (cell[1] + 1 - p.field_1351 < 1.0E-7) return class_2350.field_11036;
        return p.field_1350 - cell[2] < 1.0E-7 ? class_2350.field_11043 : class_2350.field_11035;
    }

    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x < 0 ? class_2350.field_11039 : class_2350.field_11034;
        if (ay >= az) return y < 0 ? class_2350.field_11033 : class_2350.field_11036;
        return z < 0 ? class_2350.field_11043 : class_2350.field_11035;
    }
}
