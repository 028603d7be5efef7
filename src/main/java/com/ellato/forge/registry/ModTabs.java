/*
 * Registers one creative tab that lists every item from ModItems. Essences come first in Essence
 * order, then the anchor and the seal, then foci in Focus order.
 */
package com.ellato.forge.registry;

import com.ellato.forge.item.Essence;
import com.ellato.forge.item.Focus;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the mod's creative tab. */
public final class ModTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "blighted_forge");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.blighted_forge"))
                    .icon(() -> ModItems.ESSENCES.get(Essence.LEGENDARY).get().getDefaultInstance())
                    .displayItems((params, out) -> {
                        // Items appear in the order they are accepted. The map lookups cannot
                        // miss, because ModItems fills an entry for every Essence and Focus
                        // constant.
                        for (Essence e : Essence.values()) out.accept(ModItems.ESSENCES.get(e).get());
                        // Anchor and seal are listed between the essences and the foci.
                        out.accept(ModItems.ANCHOR.get());
                        out.accept(ModItems.SEAL.get());
                        // Foci are listed last, in Focus declaration order.
                        for (Focus f : Focus.values()) out.accept(ModItems.FOCUSES.get(f).get());
                    })
                    .build());

    private ModTabs() {}
}
