// Stand-in for Minecraft's Font: only what Blighted Forge calls, measuring with one Java2D font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

/** Sans-serif at 9 px, near the game font's size; bold pieces use the bold face. */
public class Font {
    public final int lineHeight = 9;
    /** Distance from a line's top to its baseline. */
    static final int BASELINE = 8;
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /**
     * Java2D widths differ from Minecraft's, which come from its own glyph font.
     */
    private final java.awt.Font plain = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final java.awt.Font bold = plain.deriveFont(java.awt.Font.BOLD);

    public Font() {}

    java.awt.Font awt(boolean isBold) {
        return isBold ? bold : plain;
    }

    float advance(String s, boolean isBold) {
        return (float) awt(isBold).getStringBounds(s, FRC).getWidth();
    }

    /** Host: width of unstyled text. */
    public int width(String text) {
        // Section-sign formatting codes count as text here; Minecraft's width(String) skips them
        // as formatting.
        return (int) Math.ceil(advance(text, false));
    }

    public int width(FormattedText text) {
        float[] w = { 0 };
        text.visit((style, s) -> w[0] += advance(s, style.isBold()), Style.EMPTY);
        return (int) Math.ceil(w[0]);
    }

    /** The longest start of the text, styles kept, whose width is at most maxWidth. */
    public FormattedText substrByWidth(FormattedText text, int maxWidth) {
        var out = Component.literal("");
        float[] used = { 0 };
        boolean[] full = { false };
        text.visit((style, s) -> {
            if (full[0]) return;
            int n = s.length();
            while (n > 0 && used[0] + advance(s.substring(0, n), style.isBold()) > maxWidth)
                n = s.offsetByCodePoints(n, -1);
            if (n < s.length()) full[0] = true;
            if (n == 0) return;
            used[0] += advance(s.substring(0, n), style.isBold());
            out.append(Component.literal(s.substring(0, n)).withStyle(x -> style));
        }, Style.EMPTY);
        return out;
    }
}
