/*
 * Listens for item attribute-modifier events and turns each forged affix on the stack into an
 * attribute modifier. It reads the forged component, resolves a slot group through ForgeLogic's
 * kind detection, and adds one modifier per affix whose attribute id is registered.
 */
package com.ellato.forge.logic;

import com.ellato.forge.BlightedForge;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.registry.ModComponents;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/** Applies an item's forged affixes through the vanilla attribute-modifier pipeline. */
@EventBusSubscriber(modid = "blighted_forge")
public final class AttributeHooks {

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        ForgedData data = stack.get(ModComponents.FORGED.get());
        if (data == null || data.affixes().isEmpty()) {
            return;
        }

        // Curio items and items that kindOf rejects get a null group, so no modifiers are added
        // for them.
        EquipmentSlotGroup group = ForgeLogic.groupFor(stack, ForgeLogic.kindOf(stack));
        if (group == null) {
            return;
        }

        String groupName = group.getSerializedName();
        for (int i = 0; i < data.affixes().size(); i++) {
            ForgedData.Affix affix = data.affixes().get(i);
            // The index is copied into a final local for the lambda. Each id combines the group
            // name and the affix's list position, so ids stay distinct; the third mainhand affix,
            // for example, gets forged/mainhand/2. An affix with an unregistered attribute is
            // skipped but still uses up its index.
            final int index = i;
            BuiltInRegistries.ATTRIBUTE.getHolder(affix.attribute()).ifPresent(holder ->
                    event.addModifier(holder, new AttributeModifier(
                            BlightedForge.id("forged/" + groupName + "/" + index),
                            affix.value(),
                            affix.operation()
                    ), group));
        }
    }

    private AttributeHooks() { }
}
