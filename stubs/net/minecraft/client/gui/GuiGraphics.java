// Stand-in for Minecraft's GuiGraphics: only what Blighted Forge calls, painting with Java2D on a BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/** Every call is drawn through the pose's current matrix (its XY part; Z is ignored). */
public class GuiGraphics {
    private final BufferedImage target;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();

    /** Host: draws onto {@code target} (use TYPE_INT_ARGB or TYPE_INT_RGB). */
    public GuiGraphics(BufferedImage target) {
        this.target = target;
        this.g = target.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /** Host: the image drawn on. */
    public BufferedImage image() {
        return target;
    }

    /** Host: every string drawn so far, in order, as a reader of the screen sees it. */
    public List<String> drawnText() {
        return drawnText;
    }

    public PoseStack pose() {
        return pose;
    }

    private void posed() {
        Matrix4f m = pose.matrix();
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }

    /** Fills the rectangle between two corners (either order), alpha-blended. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        posed();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Fills the rectangle with a vertical gradient from topArgb at y1 to bottomArgb at y2. */
    public void fillGradient(int x1, int y1, int x2, int y2, int topArgb, int bottomArgb) {
        if (y1 == y2 || x1 == x2) return;
        posed();
        g.setPaint(new GradientPaint(x1, y1, new Color(topArgb, true), x1, y2, new Color(bottomArgb, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws a blank 16x16 placeholder square for a non-empty stack. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        // A grey square is drawn where Minecraft draws the item's model or sprite.
        fill(x, y, x + 16, y + 16, 0xFF6E6E6E);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFFB4B4B4);
    }

    public int drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        return drawString(font, out -> text.visit(out, Style.EMPTY), x, y, argb, shadow);
    }

    /**
     * Draws the pieces left to right and returns the end x. A piece's colour replaces the RGB but
     * keeps the alpha; an alpha byte below 4 counts as opaque. Shadow: a copy at a quarter
     * brightness, 1 px down-right, drawn first.
     */
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000;
        StringBuilder seen = new StringBuilder();
        text.accept((style, s) -> seen.append(s));
        drawnText.add(seen.toString());
        if (shadow) pieces(font, text, x + 1, y + 1, argb, true);
        // The end x gets no extra 1 for a shadow, which Minecraft's Font adds to its return.
        return pieces(font, text, x, y, argb, false);
    }

    private int pieces(Font font, FormattedCharSequence text, int x, int y, int argb, boolean dark) {
        posed();
        float[] cx = { x };
        text.accept((style, s) -> {
            int c = style.getColor() == null ? argb : (argb & 0xFF000000) | style.getColor().getValue();
            if (dark) c = (c & 0xFF000000) | (c & 0xFCFCFC) >> 2;
            g.setColor(new Color(c, true));
            // Bold uses Java2D's bold face; Minecraft draws each bold glyph twice, 1 px apart, and
            // widens its advance by 1.
            g.setFont(font.awt(style.isBold()));
            g.drawString(s, cx[0], y + Font.BASELINE);
            cx[0] += font.advance(s, style.isBold());
        });
        return (int) Math.ceil(cx[0]);
    }

    /** Draws the text with shadow, centred on centreX. */
    public void drawCenteredString(Font font, String text, int centreX, int y, int argb) {
        drawString(font, out -> out.accept(Style.EMPTY, text), centreX - font.width(text) / 2, y, argb, true);
    }

    /** A dark framed box with the lines (white unless styled), right of and above the mouse, kept on the image. */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (Component c : lines) w = Math.max(w, font.width(c));
        int h = lines.size() * 10 - 2;
        int x = mouseX + 12, y = mouseY - 12;
        Matrix4f m = pose.matrix();
        if (x + w + 4 > target.getWidth() / m.m00()) x = Math.max(4, mouseX - 16 - w);
        y = Math.max(4, Math.min(y, (int) (target.getHeight() / m.m11()) - h - 4));
        fill(x - 3, y - 4, x + w + 3, y + h + 4, 0xF0100010);
        fill(x - 4, y - 3, x + w + 4, y + h + 3, 0xF0100010);
        fillGradient(x - 3, y - 3, x + w + 3, y + h + 3, 0x505000FF, 0x5028007F);
        fill(x - 2, y - 2, x + w + 2, y + h + 2, 0xF0100010);
        // Lines sit 10 apart; Minecraft adds 2 px under the first of several lines and draws
        // tooltips above later drawing.
        for (int i = 0; i < lines.size(); i++) drawString(font, lines.get(i), x, y + i * 10, 0xFFFFFFFF, true);
    }
}
