// Stand-in for Minecraft's PersistentStateType (class_10741): a saved state's id, constructor, codec and data-fixer type.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public record class_10741<T extends class_18>(String comp_3595, Supplier<T> comp_3596, Codec<T> comp_3597, Object comp_3598) {
}
