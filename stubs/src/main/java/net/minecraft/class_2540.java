// Stand-in for Minecraft's PacketByteBuf (class_2540): a growable byte buffer with separate read and write indexes.
package net.minecraft;

import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int readerIndex;
    private int writerIndex;

    /**
     * Minecraft's buffer wraps a Netty ByteBuf passed to its constructor; this one owns a byte
     * array that starts at 64 bytes and doubles when full.
     */
    public class_2540() {
    }

    private void writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }

    private byte readByte() {
        if (readerIndex >= writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return bytes[readerIndex++];
    }

    private void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
    }

    private long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = value << 8 | readByte() & 0xFF;
        return value;
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int i = 0; ; i++) {
            byte b = readByte();
            value |= (b & 0x7F) << i * 7;
            if ((b & 0x80) == 0) return value;
            if (i == 4) throw new RuntimeException("VarInt too big");
        }
    }

    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    public class_2540 method_52964(boolean value) {
        writeByte(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }
}
