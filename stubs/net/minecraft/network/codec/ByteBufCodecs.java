// Stand-in for Minecraft's ByteBufCodecs: only what Blighted Forge calls, over a Netty ByteBuf.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface ByteBufCodecs {

    /** 7 bits per byte, low bits first, high bit set while more follow; negatives take five bytes. */
    StreamCodec<ByteBuf, Integer> VAR_INT = of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    /** Four bytes, big-endian. */
    StreamCodec<ByteBuf, Integer> INT = of(ByteBuf::writeInt, ByteBuf::readInt);
    /** One byte, 1 or 0. */
    StreamCodec<ByteBuf, Boolean> BOOL = of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /** The codec's JSON text as UTF-8, after its byte length as a VarInt. */
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return of((buf, value) -> {
            // This stub writes the value as JSON text, whereas Minecraft's fromCodec writes it as
            // NBT, so the bytes on the wire differ.
            byte[] bytes = codec.encode(value).toString().getBytes(StandardCharsets.UTF_8);
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            byte[] bytes = new byte[readVarInt(buf)];
            buf.readBytes(bytes);
            return codec.decode(JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)));
        });
    }

    private static <V> StreamCodec<ByteBuf, V> of(BiConsumer<ByteBuf, V> encoder, Function<ByteBuf, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(ByteBuf buf) { return decoder.apply(buf); }
            @Override public void encode(ByteBuf buf, V value) { encoder.accept(buf, value); }
        };
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt longer than 5 bytes");
    }
}
