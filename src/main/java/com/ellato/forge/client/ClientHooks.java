/*
 * Packet handlers that pass start and result payloads to the open Forge screen; if another screen
 * or no screen is open, the payload is ignored.
 */
package com.ellato.forge.client;

import com.ellato.forge.net.ForgeResultPayload;
import com.ellato.forge.net.ForgeStartPayload;

import net.minecraft.client.Minecraft;

public final class ClientHooks {

    public static void onStart(ForgeStartPayload p) {
        if (Minecraft.getInstance().screen instanceof ForgeScreen s) {
            s.startForge(p.ticks(), p.anchored());
        }
    }

    public static void onResult(ForgeResultPayload p) {
        if (Minecraft.getInstance().screen instanceof ForgeScreen s) {
            s.result(p);
        }
    }

    private ClientHooks() {}
}
