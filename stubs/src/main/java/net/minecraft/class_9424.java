// Stand-in for Minecraft's ToolComponent (class_9424): mining rules, default speed, wear per block mined.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_9424(List<class_9424.class_9425> comp_2499, float comp_2500, int comp_2501, boolean comp_2502) {
    public record class_9425(class_6862<class_2248> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
    }
}
