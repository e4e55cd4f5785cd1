/*
 * Marks server-tracked bars as themed or golden, draws themed bars with a custom texture and plays
 * a looping theme while any of them is on screen. Two payload receivers fill THEMED_BARS and
 * GOLDEN, and isThemed and hasVisibleBoss check the bars map reached through BarAccess against
 * them. At the end of each client tick, tick compares that visibility with the current ThemeSound:
 * it fades the sound in or out, drops it once it ends, and starts a new one at most once per 40
 * ticks. render sets the shared themeTint before drawSprite reads it, so drawSprite is only
 * correct when called from render. A disconnect or a missing world clears all of this state.
 */
package com.pelnonor.divinity.client;

import com.pelnonor.divinity.network.CelestialBossBarPayload;
import com.pelnonor.divinity.network.CelestialSkyPayload;
import com.pelnonor.divinity.sound.DivinitySounds;
import com.pelnonor.divinity.worldgen.CelestialSkyCycle;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1259;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_345;
import net.minecraft.class_5819;

public final class CelestialBossPresentation {
    /**
     * Cast target for the object returned by method_1740; the values of its map are the bars that
     * hasVisibleBoss tests.
     */
    public interface BarAccess {
        Map<UUID, class_345> divinity$getBars();
    }

    /**
     * Ids the server sent as tracked; because this is a set, a repeated tracked payload for the
     * same id changes nothing.
     */
    private static final Set<UUID> THEMED_BARS = new HashSet<>();
    private static final class_2960 TEXTURE = class_2960.method_60655("winois-divinity", "textures/gui/celestial_boss_bar.png");
    /**
     * Only tracked ids that also came with golden set. An untracked payload removes the id from
     * both sets, so this set stays a subset of THEMED_BARS.
     */
    private static final Set<UUID> GOLDEN = new HashSet<>();
    /**
     * ARGB tint that render sets for the bar being drawn and drawSprite reads; opaque white means
     * the plain texture with no golden overlay.
     */
    private static int themeTint = 0xFFFFFFFF;
    /**
     * The current theme instance, or null. It stays non-null through the fade-out, so vanilla
     * music stays suppressed until tick drops it.
     */
    private static ThemeSound music;
    /**
     * Ticks left before a new theme may start or a silent one may be dropped; each start sets it
     * to 40.
     */
    private static int retryDelay;

    private CelestialBossPresentation() {
    }

    public static void initialize() {
        ClientPlayNetworking.registerGlobalReceiver(CelestialSkyPayload.ID, (payload, context) -> {
            // Sky payloads that arrive with no world loaded are ignored, not queued.
            if (context.client().field_1687 != null) {
                CelestialSkyCycle.receive(context.client().field_1687, payload.elapsed());
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(CelestialBossBarPayload.ID, (payload, context) -> {
            if (payload.tracked()) {
                THEMED_BARS.add(payload.uuid());
            } else {
                THEMED_BARS.remove(payload.uuid());
            }
            // A payload with golden set but tracked clear still removes the id from GOLDEN, so
            // gold only ever applies to tracked bars.
            if (payload.tracked() && payload.golden()) {
                GOLDEN.add(payload.uuid());
            } else {
                GOLDEN.remove(payload.uuid());
            }
        });
        // Without this, bar ids and a playing theme would carry over into the next connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> reset(client));
        ClientTickEvents.END_CLIENT_TICK.register(CelestialBossPresentation::tick);
    }

    public static boolean isThemed(class_1259 bar) {
        return THEMED_BARS.contains(bar.method_5407());
    }

    public static boolean hasVisibleBoss() {
        class_310 client = class_310.method_1551();
        // False when no world is loaded; otherwise true as soon as one bar in the map has a
        // tracked id.
        return client.field_1687 != null
                && ((BarAccess) client.field_1705.method_1740()).divinity$getBars().values().stream()
                .anyMatch(CelestialBossPresentation::isThemed);
    }

    public static boolean suppressVanillaMusic() {
        // Also true during a fade-out after the last themed bar is gone, because music is cleared
        // only when tick drops it.
        return hasVisibleBoss() || music != null;
    }

    public static boolean isThemePlaying() {
        return music != null && class_310.method_1551().method_1483().method_4877(music);
    }

    private static void reset(class_310 client) {
        THEMED_BARS.clear();
        GOLDEN.clear();
        if (music != null) {
            client.method_1483().method_4870(music);
        }
        music = null;
        retryDelay = 0;
    }

    private static void tick(class_310 client) {
        // Leaving the world goes through the same cleanup as a disconnect.
        if (client.field_1687 == null) {
            reset(client);
            return;
        }
        boolean active = hasVisibleBoss();
        if (retryDelay > 0) {
            retryDelay--;
        }
        if (music != null) {
            // The direction is set again every tick, so if a themed bar comes back mid-fade the
            // same instance turns back up instead of restarting.
            music.fadingOut = !active;
            // Drops the instance once it reports finished, or once method_4877 no longer lists it.
            // The second check waits for retryDelay to reach zero, so a just-queued instance gets
            // up to 40 ticks before it is judged silent.
            if (music.method_4793() || (!client.method_1483().method_4877(music) && retryDelay == 0)) {
                client.method_1483().method_4870(music);
                music = null;
            }
        }
        // Calls method_4859 on method_1538 before queuing, and resets the 40-tick delay so starts
        // happen at most once per 40 ticks.
        if (active && music == null && retryDelay == 0) {
            client.method_1538().method_4859();
            music = new ThemeSound();
            client.method_1483().method_4873(music);
            retryDelay = 40;
        }
    }

    /**
     * Scales the 512x45 texture to at most 252 px wide, with 12 px spare on each side, keeping its
     * aspect ratio but never less than 16 px tall. For example, width 252 gives a height of
     * round(22.15) = 22. It returns that height so the caller can move y down.
     */
    public static int render(class_332 context, class_1259 bar, int y) {
        themeTint = GOLDEN.contains(bar.method_5407()) ? 0xFFFFD34D : 0xFFFFFFFF;
        int width = Math.min(252, context.method_51421() - 24);
        int height = Math.max(16, Math.round(width * 45.0F / 512.0F));
        int x = (context.method_51421() - width) / 2;
        // Draws the whole bar first; the empty part is then drawn over it darker.
        drawSprite(context, x, y, width, height, 0xFFFFFFFF);

        float percent = Math.clamp(bar.method_5412(), 0.0F, 1.0F);
        // The fill covers texture u 28 to 484 (456 px). At 50% and width 252: 252 * (28 + 228) /
        // 512 = 126, so the boundary is x + 126.
        int boundary = x + Math.round(width * (28.0F + 456.0F * percent) / 512.0F);
        // Three stacked bands: rows 14-18 and 28-32 span u 35-478, and the middle rows 18-28 span
        // the full 28-484. The ends of the bar are stepped.
        shadeEmpty(context, x, y, width, height, boundary, 35, 478, 14, 18);
        shadeEmpty(context, x, y, width, height, boundary, 28, 484, 18, 28);
        shadeEmpty(context, x, y, width, height, boundary, 35, 478, 28, 32);
        return height;
    }

    private static void shadeEmpty(class_332 context, int x, int y, int width, int height, int boundary,
                                   int u0, int u1, int v0, int v1) {
        // The left edge is clamped to the fill boundary; when the boundary is at or past the
        // band's right edge, nothing is drawn (a full bar).
        int left = Math.max(boundary, x + Math.round(width * u0 / 512.0F));
        int right = x + Math.round(width * u1 / 512.0F);
        if (left >= right) {
            return;
        }
        // method_44379 and method_44380 wrap the redraw, scoped to the band rectangle, and must
        // stay paired.
        context.method_44379(left, y + Math.round(height * v0 / 45.0F), right, y + Math.round(height * v1 / 45.0F));
        // A non-white color skips themeTint and makes any golden overlay use its dark palette.
        drawSprite(context, x, y, width, height, 0xFF586579);
        context.method_44380();
    }

    private static void drawSprite(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25293(class_10799.field_56883, TEXTURE, x, y, 0.0F, 0.0F,
                width, height, 512, 45, 512, 45, color == 0xFFFFFFFF ? themeTint : color);
        // Without a golden tint, only the textured sprite is drawn.
        if (themeTint == 0xFFFFFFFF) {
            return;
        }
        int left = x + Math.round(width * 28.0F / 512.0F);
        int right = x + Math.round(width * 484.0F / 512.0F);
        int top = y + Math.round(height * 14.0F / 45.0F);
        int bottom = y + Math.round(height * 32.0F / 45.0F);
        boolean dark = color != 0xFFFFFFFF;
        // One fill per row, with t running from 0 on the top row to 1 on the last. Math.max(1,
        // ...) avoids dividing by zero for a one-row band; with 10 rows, t = (row - top) / 9.
        for (int row = top; row < bottom; row++) {
            boolean middle = row >= y + Math.round(height * 18.0F / 45.0F)
                    && row < y + Math.round(height * 28.0F / 45.0F);
            // Middle rows span 28-484 and the others 35-478, the same stepped shape that
            // shadeEmpty uses.
            int bandLeft = middle ? left : x + Math.round(width * 35.0F / 512.0F);
            int bandRight = middle ? right : x + Math.round(width * 478.0F / 512.0F);
            float t = (float) (row - top) / Math.max(1, bottom - top - 1);
            int start = dark ? 0x6C552A : 0xFFE89B;
            int end = dark ? 0x8A703C : 0xEFC050;
            // Each channel is interpolated linearly from start to end; only the low 24 bits are
            // used, and the alpha is forced to opaque below.
            int red = Math.round(((start >> 16) & 0xFF) * (1.0F - t) + ((end >> 16) & 0xFF) * t);
            int green = Math.round(((start >> 8) & 0xFF) * (1.0F - t) + ((end >> 8) & 0xFF) * t);
            int blue = Math.round((start & 0xFF) * (1.0F - t) + (end & 0xFF) * t);
            context.method_25294(bandLeft, row, bandRight, row + 1, 0xFF000000 | red << 16 | green << 8 | blue);
        }
        // 28 sparkle discs at fixed positions (i*37 and i*7, wrapped into the band) with radii 2
        // to 4, so the pattern is the same every frame.
        for (int i = 0; i < 28; i++) {
            int cx = left + (i * 37) % Math.max(1, right - left);
            int cy = top + (i * 7) % Math.max(1, bottom - top);
            int r = 2 + i % 3;
            for (int dy = -r; dy <= r; dy++) {
                // Half-width of the disc on row dy; for r = 3 and dy = 2, sqrt(5) truncates to 2,
                // giving a 5 px run from cx-2 to cx+2.
                int span = (int) Math.sqrt(r * r - dy * dy);
                int yy = cy + dy;
                if (yy < top || yy >= bottom) {
                    continue;
                }
                boolean middle = yy >= y + Math.round(height * 18.0F / 45.0F)
                        && yy < y + Math.round(height * 28.0F / 45.0F);
                int lo = middle ? left : x + Math.round(width * 35.0F / 512.0F);
                int hi = middle ? right : x + Math.round(width * 478.0F / 512.0F);
                // Each disc row is clipped to the same stepped band edges as the gradient.
                int a = Math.max(lo, cx - span);
                int b = Math.min(hi, cx + span + 1);
                if (a < b) {
                    context.method_25294(a, yy, b, yy + 1, dark ? 0xFF9B8251 : 0xFFFFF3C7);
                }
            }
        }
    }

    /**
     * Looping theme sound whose volume starts at 0.01 and is moved by method_16896 toward 0.6, or
     * toward 0 while fadingOut, after which it stops itself through method_24876.
     */
    private static final class ThemeSound extends class_1101 {
        /**
         * Written by tick on every client tick from whether a themed bar is visible.
         */
        private boolean fadingOut;

        ThemeSound() {
            super(DivinitySounds.CELESTIAL_THEME, class_3419.field_15253, class_5819.method_43047());
            this.field_18936 = true;
            this.field_5440 = class_1113.class_1114.field_5478;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5442 = 0.01F;
        }

        @Override
        public boolean method_4785() {
            return true;
        }

        @Override
        public void method_16896() {
            // It moves 0.015 per tick, clamped to 0 to 0.6: from 0.01 it reaches 0.6 on the 40th
            // tick, and a full fade-out also takes 40 ticks.
            this.field_5442 = Math.clamp(this.field_5442 + (fadingOut ? -0.015F : 0.015F), 0.0F, 0.6F);
            if (fadingOut && this.field_5442 <= 0.0F) {
                this.method_24876();
            }
        }
    }
}
