/*
 * Defines an item that always renders with the enchantment glint and appends two translated
 * tooltip lines: a light-purple description, then a dark-gray usage hint.
 */
package com.ellato.forge.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Anchor item — foil item with no forging behaviour of its own. */
public class AnchorItem extends Item {
    public AnchorItem(Properties props) {
        super(props);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // Both lines go after whatever the caller already placed in the list, and the description
        // always comes before the usage hint.
        lines.add(Component.translatable("tooltip.blighted_forge.anchor").withStyle(ChatFormatting.LIGHT_PURPLE));
        lines.add(Component.translatable("tooltip.blighted_forge.anchor_use").withStyle(ChatFormatting.DARK_GRAY));
    }
}
