// Stand-in for Minecraft's SoundManager (class_1144): keeps the sounds playing and every sound ever played; there is
// no audio, so a sound that neither repeats nor ticks ends at the next tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1113> playing = new ArrayList<>();
    public final List<class_1113> played = new ArrayList<>();

    // A silent sound is skipped unless it must always play; a ticked sound that is already done is not started.
    public void method_4873(class_1113 sound) {
        if (playing.contains(sound)) return;
        if (sound instanceof class_1102 s && s.field_5442 <= 0.0F && !sound.method_4785()) return;
        if (sound instanceof class_1117 tickable && tickable.method_4793()) return;
        playing.add(sound);
        played.add(sound);
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }

    public void tick() {
        for (class_1113 sound : List.copyOf(playing)) {
            if (sound instanceof class_1117 tickable) {
                if (!tickable.method_4793()) tickable.method_16896();
                if (tickable.method_4793()) playing.remove(sound);
            } else if (!(sound instanceof class_1102 s && s.field_5446)) {
                playing.remove(sound);
            }
        }
    }
}
