/*
 * Registers the mod's three payloads under protocol version "1" and routes each to its handler.
 * The one client-to-server payload is checked against the sender's currently open container before
 * anything happens. The two server-to-client payloads go straight to ClientHooks.
 */
package com.ellato.forge.net;

import com.ellato.forge.client.ClientHooks;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.menu.ForgeServer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers payloads and routes them to the client/server hooks. */
public final class ForgeNetwork {

    private ForgeNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar("1");

        r.playToServer(ForgeActionPayload.TYPE, ForgeActionPayload.STREAM_CODEC, (payload, context) -> {
            // Handles requests only when the sender is a server-side player; any other context is
            // ignored.
            if (!(context.player() instanceof ServerPlayer sp)) return;
            // A request runs only when its action code matches the open menu: FORGE needs a
            // ForgeMenu and OPEN needs an AnvilMenu. Unknown codes, or codes that do not match the
            // open menu, are dropped without a reply.
            if (payload.action() == ForgeActionPayload.FORGE
                    && sp.containerMenu instanceof ForgeMenu m) {
                m.tryForge(sp, payload.arg());
            } else if (payload.action() == ForgeActionPayload.OPEN
                    && sp.containerMenu instanceof AnvilMenu) {
                // Only honoured while the player has an anvil menu open.
                ForgeServer.openNearAnvil(sp);
            }
        });

        // Start and result payloads are handled only on the client and are handed to ClientHooks
        // without any checks.
        r.playToClient(ForgeStartPayload.TYPE, ForgeStartPayload.STREAM_CODEC,
                (payload, context) -> ClientHooks.onStart(payload));

        r.playToClient(ForgeResultPayload.TYPE, ForgeResultPayload.STREAM_CODEC,
                (payload, context) -> ClientHooks.onResult(payload));
    }
}
