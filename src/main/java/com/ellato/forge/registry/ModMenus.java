/*
 * Registers a single menu type, blighted_forge:forge, whose factory builds a ForgeMenu.
 */
package com.ellato.forge.registry;

import com.ellato.forge.menu.ForgeMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the forge menu type. */
public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "blighted_forge");

    public static final DeferredHolder<MenuType<?>, MenuType<ForgeMenu>> FORGE =
            MENUS.register("forge", () -> new MenuType<>(ForgeMenu::new, FeatureFlags.DEFAULT_FLAGS));

    private ModMenus() {}
}
