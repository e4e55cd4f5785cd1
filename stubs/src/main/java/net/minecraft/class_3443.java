// Stand-in for Minecraft's StructurePiece (class_3443): a piece with a type, a bounding box and a facing that places blocks in box-relative coordinates.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.List;

public abstract class class_3443 {
    protected final class_3773 type;
    protected int chainLength;
    protected class_3341 boundingBox;
    private class_2350 facing;

    protected class_3443(class_3773 type, int chainLength, class_3341 boundingBox) {
        this.type = type;
        this.chainLength = chainLength;
        this.boundingBox = boundingBox;
    }

    // The box is saved as six ints under "BB" and the facing as a horizontal index under "O" (-1 for none), as in the game.
    protected class_3443(class_3773 type, class_2487 nbt) {
        this(type, nbt.method_68083("GD", 0), box(nbt.method_71426("BB", Codec.INT.listOf()).orElseThrow()));
        int facing = nbt.method_68083("O", -1);
        this.facing = facing == -1 ? null : class_2350.method_10139(facing);
    }

    private static class_3341 box(List<Integer> b) {
        return new class_3341(b.get(0), b.get(1), b.get(2), b.get(3), b.get(4), b.get(5));
    }

    public class_3341 method_14935() {
        return boundingBox;
    }

    public void method_14926(class_2350 orientation) {
        facing = orientation;
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structures, class_2794 generator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);

    // Block states are placed unrotated; the coordinates follow the game's facing transforms.
    protected void method_14917(class_5281 world, class_2680 state, int x, int y, int z, class_3341 box) {
        class_3341 b = boundingBox;
        class_2338 pos = facing == null ? new class_2338(x, y, z) : switch (facing) {
            case field_11043 -> new class_2338(b.method_35415() + x, b.method_35416() + y, b.method_35420() - z);
            case field_11039 -> new class_2338(b.method_35418() - z, b.method_35416() + y, b.method_35417() + x);
            case field_11034 -> new class_2338(b.method_35415() + z, b.method_35416() + y, b.method_35417() + x);
            default -> new class_2338(b.method_35415() + x, b.method_35416() + y, b.method_35417() + z);
        };
        if (box.method_14662(pos)) world.method_8652(pos, state, 2);
    }
}
