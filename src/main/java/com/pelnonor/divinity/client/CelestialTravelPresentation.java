/*
 * Shows a full-screen waiting view while the server reports a travel in progress. A payload with
 * waiting set records the start time and opens CelestialWaitingScreen; a clear one closes that
 * screen if it is still showing. started is -1 when idle, and active() treats anything 60 s after
 * begin as expired, which the screen uses to close itself. render draws a sky gradient, drifting
 * clouds, a title and a progress bar.
 */
package com.pelnonor.divinity.client;

import com.pelnonor.divinity.network.CelestialTravelPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class CelestialTravelPresentation {
    private static long started = -1L;
    private static boolean preparing;

    private CelestialTravelPresentation() {}

    public static boolean preparing() {
        return preparing;
    }

    public static void initialize() {
        // Runs on the client thread through execute before touching screen state.
        ClientPlayNetworking.registerGlobalReceiver(CelestialTravelPayload.ID, (payload, context) -> context.client().execute(() -> {
            preparing = payload.waiting();
            if (preparing) begin();
            else if (context.client().field_1755 instanceof CelestialWaitingScreen) {
                finish();
                context.client().method_1507(null);
            }
        }));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> finish());
    }

    public static void begin() {
        started = class_156.method_658();
        class_310.method_1551().method_1507(new CelestialWaitingScreen());
    }

    public static boolean active() {
        // Travel counts as over after 60000 ms, even if no closing payload ever arrives.
        return started >= 0L && elapsed() < 60000L;
    }

    public static long elapsed() {
        // Milliseconds since begin; this has no meaning while started is -1.
        return class_156.method_658() - started;
    }

    public static void finish() {
        started = -1L;
        preparing = false;
    }

    /**
     * When measurable is true, the bar fills to progress; otherwise a 24 px segment swings back
     * and forth.
     */
    public static void render(class_332 context, int width, int height, float progress, boolean measurable) {
        context.method_25296(0, 0, width, height, 0xFF93CEEF, 0xFFF5FCFF);
        float time = elapsed() / 1000.0F;
        for (int layer = 0; layer < 3; layer++) {
            for (int i = 0; i < 7; i++) {
                float size = width * (0.18F + layer * 0.06F);
                float period = width + size * 2.0F;
                // x wraps over width + 2*size, so clouds leave on the right and come back from the
                // left. Speed is 4, 7 and 10 px per second by layer; at width 400, layer 0 has
                // size 72 and period 544.
                int x = (int) (((i * width * 0.23F) + time * (4 + layer * 3)) % period - size);
                // Layers sit at 12%, 43% and 74% of the height, each cloud moved up to 9% by a
                // fixed sine of its index.
                int y = (int) (height * (0.12F + layer * 0.31F) + Math.sin(i * 2.1D + layer) * height * 0.09D);
                int color = layer == 0 ? 0xFFDDF2FF : layer == 1 ? 0xFFEEF9FF : 0xFFFAFDFF;
                cloud(context, x, y, (int) size, Math.max(12, (int) (size * 0.24F)), color);
            }
        }
        class_327 font = class_310.method_1551().field_1772;
        int centerX = width / 2, centerY = height / 2;
        context.method_27534(font, class_2561.method_43471("screen.winois-divinity.celestial_travel"),
                centerX, centerY - 12, 0xFF426A88);
        int barWidth = Math.min(180, width / 2);
        int left = centerX - barWidth / 2, y = centerY + 12;
        context.method_25294(left, y, left + barWidth, y + 3, 0xFFCCE5F3);
        if (measurable) {
            context.method_25294(left, y, left + Math.round(Math.clamp(progress, 0.0F, 1.0F) * barWidth), y + 3, 0xFF69B5E3);
        } else {
            // The offset follows a sine between 0 and barWidth - 24, so the segment stays inside
            // the track.
            int offset = (int) ((Math.sin(time * 2.0F) * 0.5D + 0.5D) * (barWidth - 24));
            context.method_25294(left + offset, y, left + offset + 24, y + 3, 0xFF69B5E3);
        }
    }

    private static void cloud(class_332 c, int x, int y, int width, int height, int color) {
        for (int i = 0; i < 5; i++) {
            // A cloud is five half-width ellipses laid along its width, with the middle one raised
            // by half the height, each drawn in 3 px strips.
            int cx = x + i * width / 5, cy = y - (i == 2 ? height / 2 : 0), rx = width / 4, ry = height;
            for (int dy = -ry; dy <= ry; dy += 3) {
                int span = (int) (rx * Math.sqrt(Math.max(0.0D, 1.0D - (double) (dy * dy) / (ry * ry))));
                c.method_25294(cx - span, cy + dy, cx + span, cy + dy + 3, color);
            }
        }
    }
}
