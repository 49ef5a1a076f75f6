// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growing byte buffer read back in the order
// it was written; VarInts as the game writes them.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[32];
    private int writerIndex, readerIndex;

    public RegistryFriendlyByteBuf writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() { return bytes[readerIndex++]; }

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public RegistryFriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public RegistryFriendlyByteBuf writeUtf(String s) {
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        for (byte b : utf) writeByte(b);
        return this;
    }

    public String readUtf() {
        int n = readVarInt();
        String s = new String(bytes, readerIndex, n, StandardCharsets.UTF_8);
        readerIndex += n;
        return s;
    }
}
