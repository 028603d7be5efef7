/*
 * Mod-bus client subscriber that binds the Forge menu type to ForgeScreen, so that when the menu
 * opens the client shows this screen. Without this binding the menu would have no screen.
 */
package com.ellato.forge.client;

import com.ellato.forge.BlightedForge;
import com.ellato.forge.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = BlightedForge.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientSetup {

    @SubscribeEvent
    public static void onScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.FORGE.get(), ForgeScreen::new);
    }

    private ClientSetup() {}
}
