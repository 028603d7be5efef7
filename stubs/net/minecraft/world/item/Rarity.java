// Stand-in for Minecraft's Rarity: only what Blighted Forge calls.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

/** An item's rarity, which colours its name. */
public enum Rarity {
    /**
     * Lacks Minecraft's UNCOMMON (yellow).
     */
    COMMON(ChatFormatting.WHITE),
    RARE(ChatFormatting.AQUA),
    EPIC(ChatFormatting.LIGHT_PURPLE);

    private final ChatFormatting color;

    Rarity(ChatFormatting color) {
        this.color = color;
    }

    public ChatFormatting color() { return color; }
}
