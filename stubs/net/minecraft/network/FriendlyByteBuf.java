// Stand-in of Minecraft 1.20.1's FriendlyByteBuf (the game is not available here), written from the mod's calls,
// over a netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) throw new IllegalStateException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /**
     * No length check here; the game's version throws EncoderException for text over 32767
     * characters.
     */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /**
     * Any length is read here; the game's version reads with a 32767-character limit and throws
     * DecoderException beyond it.
     */
    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public ByteBuf writeDouble(double value) {
        return source.writeDouble(value);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public ByteBuf writeFloat(float value) {
        return source.writeFloat(value);
    }

    public float readFloat() {
        return source.readFloat();
    }

    public ByteBuf writeInt(int value) {
        return source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    /** Host: bytes not yet read. */
    public int readableBytes() {
        return source.readableBytes();
    }
}
