/*
 * Mod entry point that runs once at load and ties the mod's registries and networking together. It
 * attaches each deferred register to the mod event bus and hooks packet registration onto that
 * bus. It adds the Curios attribute listener to the game bus only when that mod is present, so the
 * compat class is otherwise left unused.
 */
package com.ellato.forge;

import com.ellato.forge.compat.CuriosHooks;
import com.ellato.forge.net.ForgeNetwork;
import com.ellato.forge.registry.ModComponents;
import com.ellato.forge.registry.ModItems;
import com.ellato.forge.registry.ModLoot;
import com.ellato.forge.registry.ModMenus;
import com.ellato.forge.registry.ModTabs;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(BlightedForge.MODID)
public class BlightedForge {
    public static final String MODID = "blighted_forge";
    public static final Logger LOG = LogUtils.getLogger();

    /**
     * The registers must be attached here, before the registration events fire, or their entries
     * are never added.
     */
    public BlightedForge(IEventBus modBus, ModContainer container) {
        ModComponents.COMPONENTS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModLoot.LOOT.register(modBus);
        ModTabs.TABS.register(modBus);

        modBus.addListener(ForgeNetwork::register);

        if (ModList.get().isLoaded("curios")) {
            NeoForge.EVENT_BUS.addListener(CuriosHooks::onCurioAttributes);
        }

        LOG.info("Blighted Forge: the hammer waits.");
    }

    /**
     * Builds IDs in this mod's namespace, e.g. id("forge") gives blighted_forge:forge.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
