// Stand-in for NeoForge's PacketDistributor: only what Blighted Forge calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads between the single-player server and its client: each is written to a ByteBuf
 * with its registered codec, read back on the other side and handed to its handler.
 */
public final class PacketDistributor {
    /** Host: every payload the client has received, in order. */
    public static final List<CustomPacketPayload> CLIENT_RECEIVED = new ArrayList<>();

    /**
     * Ignores the player argument and delivers at once to the local client player, running the
     * handler before this returns; NeoForge sends the payload over that player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        deliver(false, Minecraft.getInstance().player, payload);
        for (CustomPacketPayload p : more) deliver(false, Minecraft.getInstance().player, p);
    }

    /**
     * Delivers at once on the integrated server, as the single-player player; NeoForge sends the
     * payload over the client's connection instead.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        ServerPlayer sender = Minecraft.getInstance().singleplayerPlayer();
        deliver(true, sender, payload);
        for (CustomPacketPayload p : more) deliver(true, sender, p);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(boolean toServer, Player receiver, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.get(payload.type().id());
        if (reg == null || reg.toServer() != toServer) {
            throw new IllegalStateException("No " + (toServer ? "server" : "client") + "-bound payload registered as " + payload.type().id());
        }
        ByteBuf buf = Unpooled.buffer();
        reg.codec().encode(buf, (T) payload);
        T received = reg.codec().decode(buf);
        if (!toServer) CLIENT_RECEIVED.add(received);
        reg.handler().handle(received, () -> receiver);
    }

    private PacketDistributor() {}
}
