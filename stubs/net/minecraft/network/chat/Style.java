// Stand-in for Minecraft's Style: only what Blighted Forge calls, plus format/merge for drawing.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Immutable; a null field means "inherit from the parent". */
public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final TextColor color;
    private final Boolean bold;

    private Style(TextColor color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public Style withColor(TextColor color) {
        return new Style(color, bold);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold);
    }

    /** Host: a colour format sets the colour, BOLD sets bold. */
    public Style applyFormat(ChatFormatting format) {
        // Any format without a colour sets bold in this stub, whereas Minecraft gives italic,
        // underline, reset and the others their own effect.
        return format.getColor() != null ? withColor(TextColor.fromRgb(format.getColor())) : withBold(true);
    }

    /** Host: this style over {@code parent}: this one's set fields win, unset ones come from the parent. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }

    /** Host: the colour, or null when unset. */
    public TextColor getColor() {
        return color;
    }

    /** Host: true only when bold is set to true. */
    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }
}
