/*
 * Defines an item bound to one Focus category. The category's color tints the item name and the
 * first tooltip line, and its key selects which category name that line shows.
 */
package com.ellato.forge.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** A forge focus item — name and tooltip tinted by its focus category. */
public class FocusItem extends Item {
    public final Focus focus;

    public FocusItem(Focus focus, Properties props) {
        super(props);
        this.focus = focus;
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId()).withStyle(s -> s.withColor(focus.color()));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // The category name is a nested translatable built from focus.key; for example, MAGIC
        // gives category.blighted_forge.magic. It is passed as the argument of the focus tooltip
        // entry.
        lines.add(Component.translatable("tooltip.blighted_forge.focus",
                Component.translatable("category.blighted_forge." + focus.key))
                .withStyle(s -> s.withColor(focus.color())));
        // The usage hint stays dark gray whatever the category.
        lines.add(Component.translatable("tooltip.blighted_forge.focus_use").withStyle(ChatFormatting.DARK_GRAY));
    }
}
