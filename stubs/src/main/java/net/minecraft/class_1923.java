// Stand-in for Minecraft's ChunkPos (class_1923): the x and z of a 16x16 chunk column.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public int method_8326() {
        return field_9181 << 4;
    }

    public int method_8328() {
        return field_9180 << 4;
    }

    public int method_33940() {
        return method_8326() + 8;
    }

    public int method_33942() {
        return method_8328() + 8;
    }

    public long method_8324() {
        return field_9181 & 0xFFFFFFFFL | (field_9180 & 0xFFFFFFFFL) << 32;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 p && p.field_9181 == field_9181 && p.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        // Hashes the packed long, unlike the game's ChunkPos, which mixes x and z with its own
        // constants.
        return Long.hashCode(method_8324());
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
