/*
 * Defines an essence material item bound to one Essence tier; the tier colors the displayed name
 * and decides whether the item glints.
 */
package com.ellato.forge.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An essence material item; name tinted by its tier, foil at Legendary+. */
public class EssenceItem extends Item {
    public final Essence tier;

    public EssenceItem(Essence tier, Properties props) {
        super(props);
        this.tier = tier;
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId()).withStyle(s -> s.withColor(tier.color()));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Because this compares ordinals, the glint shows for LEGENDARY and every constant after
        // it, which is LEGENDARY and GODLY.
        return tier.ordinal() >= Essence.LEGENDARY.ordinal();
    }
}
