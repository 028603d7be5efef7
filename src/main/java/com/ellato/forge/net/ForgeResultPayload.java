/*
 * Reports the outcome of a forge attempt to the client as two flags and two counts. ForgeNetwork
 * hands it to ClientHooks.onResult.
 */
package com.ellato.forge.net;

import com.ellato.forge.BlightedForge;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → client: the outcome of a forge attempt. */
public record ForgeResultPayload(boolean attempted, boolean success, int slots, int pity) implements CustomPacketPayload {

    public static final Type<ForgeResultPayload> TYPE =
            new Type<>(BlightedForge.id("forge_result"));

    /**
     * Encoded in component order as two one-byte booleans, then slots and pity as var-ints. Small
     * non-negative counts such as 3 take one byte, while a negative value takes five. The decoder
     * rebuilds the record in this same order.
     */
    public static final StreamCodec<ByteBuf, ForgeResultPayload> STREAM_CODEC = StreamCodec
            .composite(
                    ByteBufCodecs.BOOL, ForgeResultPayload::attempted,
                    ByteBufCodecs.BOOL, ForgeResultPayload::success,
                    ByteBufCodecs.VAR_INT, ForgeResultPayload::slots,
                    ByteBufCodecs.VAR_INT, ForgeResultPayload::pity,
                    ForgeResultPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
