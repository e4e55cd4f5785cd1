// Stand-in for Minecraft's ToolMaterial (class_9886): the numbers and tags a tier of tools is built from.
package net.minecraft;

import java.util.List;
import java.util.Optional;

// comp_2934 is the enchantment value: the mod feeds it to Settings.enchantable.
public record class_9886(class_6862<class_2248> incorrectBlocksForDrops, int durability, float speed, float attackDamageBonus,
                         int comp_2934, class_6862<class_1792> repairItems) {
    List<class_9424.class_9425> miningRules(class_6862<class_2248> effectiveBlocks) {
        return List.of(new class_9424.class_9425(incorrectBlocksForDrops, Optional.empty(), Optional.of(false)),
                new class_9424.class_9425(effectiveBlocks, Optional.of(speed), Optional.of(true)));
    }
}
