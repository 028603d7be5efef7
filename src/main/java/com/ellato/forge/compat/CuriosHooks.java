/*
 * Bridges forged affixes into Curios. isCurio reports whether Curios assigns the stack any slot on
 * the current side. onCurioAttributes reads the stack's FORGED component and adds one attribute
 * modifier to the Curios event for each affix.
 */
package com.ellato.forge.compat;

import com.ellato.forge.data.ForgedData;
import com.ellato.forge.registry.ModComponents;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.util.thread.EffectiveSide;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.CurioAttributeModifierEvent;

/**
 * Curios integration. Folds the item's forged affixes into the Curios attribute
 * event, deriving each modifier id from the event's id plus the affix index.
 */
public final class CuriosHooks {

    public static boolean isCurio(ItemStack stack) {
        try {
            // The side flag comes from EffectiveSide, so the slot lookup runs against whichever
            // side the calling thread belongs to.
            return !CuriosApi.getItemStackSlots(stack, EffectiveSide.get().isClient()).isEmpty();
        } catch (Throwable t) {
            // Any throwable from the Curios lookup makes the stack count as not a curio, rather
            // than propagating.
            return false;
        }
    }

    public static void onCurioAttributes(CurioAttributeModifierEvent event) {
        ForgedData data = event.getItemStack().get(ModComponents.FORGED.get());
        if (data == null || data.affixes().isEmpty()) {
            return;
        }
        ResourceLocation base = event.getId();
        for (int i = 0; i < data.affixes().size(); i++) {
            ForgedData.Affix a = data.affixes().get(i);
            // Each affix gets its own modifier id, built from the event id plus the affix index.
            // For example, base ns:ring with index 2 gives ns:ring/forged_2, so the affixes on one
            // stack never share an id.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    base.getNamespace(), base.getPath() + "/forged_" + i);
            // An affix whose attribute id is not in the registry adds nothing and is skipped
            // silently.
            BuiltInRegistries.ATTRIBUTE.getHolder(a.attribute()).ifPresent(holder ->
                    event.addModifier(holder,
                            new AttributeModifier(id, a.value(), a.operation())));
        }
    }

    private CuriosHooks() {
    }
}
