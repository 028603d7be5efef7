/*
 * Tells the client that a forge has begun, carrying a tick count and an anchored flag.
 * ForgeNetwork passes it to ClientHooks.onStart.
 */
package com.ellato.forge.net;

import com.ellato.forge.BlightedForge;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → client: a forge has started. */
public record ForgeStartPayload(int ticks, boolean anchored) implements CustomPacketPayload {

    public static final Type<ForgeStartPayload> TYPE =
            new Type<>(BlightedForge.id("forge_start"));

    /**
     * Writes ticks as a var-int followed by the one-byte flag. Decoding feeds them to the
     * constructor in this order, so the pairs must match the record's component order.
     */
    public static final StreamCodec<ByteBuf, ForgeStartPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ForgeStartPayload::ticks,
            ByteBufCodecs.BOOL, ForgeStartPayload::anchored,
            ForgeStartPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
