// Stand-in for Minecraft's StructureType (class_7151): names the codec of a kind of structure.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_7151<S extends class_3195> {
    MapCodec<S> codec();
}
