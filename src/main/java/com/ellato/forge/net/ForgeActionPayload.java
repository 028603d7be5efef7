/*
 * Carries a client request to the server as two integers, an action code and an argument. The
 * handler in ForgeNetwork chooses what to do from the action code and uses the argument only for a
 * forge.
 */
package com.ellato.forge.net;

import com.ellato.forge.BlightedForge;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: open the forge screen from an anvil (OPEN) or perform
 * the forge with the given argument (FORGE).
 */
public record ForgeActionPayload(int action, int arg) implements CustomPacketPayload {

    /**
     * Action code asking the server to open the forge screen. The server honours it only while an
     * anvil menu is open.
     */
    public static final int OPEN = 0;
    /**
     * Action code asking the open forge menu to forge. Only with this code is arg passed on, to
     * tryForge.
     */
    public static final int FORGE = 1;

    public static final Type<ForgeActionPayload> TYPE =
            new Type<>(BlightedForge.id("forge_action"));

    /**
     * The action is written as a var-int and the arg as a fixed four-byte int. Fields are read
     * back in this order into the constructor, so the pairs must keep the record's component
     * order.
     */
    public static final StreamCodec<ByteBuf, ForgeActionPayload> STREAM_CODEC = StreamCodec
            .composite(
                    ByteBufCodecs.VAR_INT, ForgeActionPayload::action,
                    ByteBufCodecs.INT, ForgeActionPayload::arg,
                    ForgeActionPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
