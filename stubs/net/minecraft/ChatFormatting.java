// Stand-in for Minecraft's ChatFormatting: only what Blighted Forge calls (plus AQUA for rarity names).
package net.minecraft;

public enum ChatFormatting {
    /**
     * Seven constants only; Minecraft's also has the other colours, formats and RESET.
     */
    LIGHT_PURPLE(0xFF55FF), DARK_GRAY(0x555555), GOLD(0xFFAA00), GRAY(0xAAAAAA), WHITE(0xFFFFFF),
    AQUA(0x55FFFF), BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    /** Host: 0xRRGGBB for a colour, null for a format such as BOLD. */
    public Integer getColor() {
        return color;
    }
}
