/*
 * Anvil-screen button that, when pressed, sends the server an OPEN action with -1 as its second
 * value. Drawing depends on the style. HAMMER draws only a pulsing halo and two orbiting sparks
 * around its area. TAB draws a framed panel with a glowing essence icon and a small label. Both
 * styles animate from world game time plus the partial tick.
 */
package com.ellato.forge.client;

import com.ellato.forge.item.Essence;
import com.ellato.forge.net.ForgeActionPayload;
import com.ellato.forge.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Entry into the Forge from the anvil screen. The <i>hammer</i> style is drawn
 * as a pulsing gold halo on the anvil's face; the <i>tab</i> style is a framed
 * tab beside the panel showing the legendary essence.
 */
public class ForgeEntryButton extends AbstractButton {

    public enum Style {
        HAMMER,
        TAB
    }

    private final Style style;
    /**
     * Created on the first TAB render and then reused.
     */
    private ItemStack icon;

    public ForgeEntryButton(int x, int y, int w, int h, Style style) {
        super(x, y, w, h, Component.translatable("gui.blighted_forge.tab"));
        this.style = style;
        setTooltip(Tooltip.create(Component.translatable("gui.blighted_forge.tab_tip")));
    }

    @Override
    public void onPress() {
        PacketDistributor.sendToServer(new ForgeActionPayload(ForgeActionPayload.OPEN, -1));
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // With no world loaded, time is just the partial tick, so the animation stops but drawing
        // still works.
        float t = (Minecraft.getInstance().level == null
                ? 0 : Minecraft.getInstance().level.getGameTime()) + partial;
        int x = getX(), y = getY(), w = width, h = height;
        boolean hot = isHoveredOrFocused();

        if (style == Style.HAMMER) {
            renderHammer(g, t, x, y, w, h, hot);
            return;
        }

        // Layers from outside in: a 1px black border, a gold gradient frame that is brighter on
        // hover, a dark inner gradient inset by 2px, and a faint highlight line along the inner
        // top.
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF000000);
        g.fillGradient(x, y, x + w, y + h,
                hot ? 0xFFFFE9A0 : 0xFFF2D27A, 0xFF5E4519);
        g.fillGradient(x + 2, y + 2, x + w - 2, y + h - 2, 0xFF2A1C24, 0xFF0C080C);
        g.fill(x + 2, y + 2, x + w - 2, y + 3, 0x40FFFFFF);

        // The idle glow swings between alpha 10 and 80; hovering fixes it at 110.
        int glowA = hot ? 110 : (int) (45 + 35 * Math.sin(t * 0.15));
        int cx = x + w / 2, cy = y + 4 + 8;
        for (int r = 9; r >= 3; r -= 2) {
            // The squares shrink from r=9 to r=3 as alpha rises: at glowA 80, r=9 gives alpha 8
            // and r=3 gives 56, so the centre glows brightest.
            int a = glowA * (10 - r) / 10;
            g.fill(cx - r, cy - r, cx + r, cy + r, (a << 24) | 0xFFD24A);
        }

        if (icon == null) icon = new ItemStack(ModItems.ESSENCES.get(Essence.LEGENDARY).get());
        // The 16px item is centred on (cx, cy).
        g.renderItem(icon, cx - 8, cy - 8);

        Component label = Component.translatable("gui.blighted_forge.tab_short");
        Font f = Minecraft.getInstance().font;
        g.pose().pushPose();
        // Scaling comes after the translate, so the -width/2 offset centres the label on cx at 60%
        // size.
        g.pose().translate(cx, y + h - 8, 0);
        g.pose().scale(0.6F, 0.6F, 1.0F);
        g.drawString(f, label, -f.width(label) / 2, 0, hot ? 0xFFFFFFFF : 0xFFF2D27A, false);
        g.pose().popPose();
    }

    /** Pulsing gold halo around the hammer, with two sparks orbiting it. */
    private static void renderHammer(GuiGraphics g, float t, int x, int y, int w, int h, boolean hot) {
        // pulse runs from 0 to 1, so the base alpha is 18 to 40 when idle and 70 on hover.
        float pulse = 0.5F + 0.5F * (float) Math.sin(t * 0.12);
        int base = hot ? 70 : (int) (18 + 22 * pulse);

        // Five nested halos that fade outward.
        for (int r = 0; r < 5; r++) {
            // Alpha falls off outward: with base 40, r=0 to 4 gives 80, 64, 48, 32 and 16.
            int alpha = Math.min(255, base * 2 * (5 - r) / 5);
            outline(g, x - r, y - r, w + r * 2, h + r * 2, (alpha << 24) | 0xF2C24A);
        }
        if (hot) {
            g.fill(x, y, x + w, y + h, 0x20FFE7A0);
            outline(g, x - 1, y - 1, w + 2, h + 2, 0xFFF2D27A);
        }

        // Two sparks orbiting opposite each other.
        for (int i = 0; i < 2; i++) {
            // Adding π puts the second spark directly opposite the first; the radius is one pixel
            // past half the box, so the sparks ride just outside it.
            double ang = t * 0.08 + i * Math.PI;
            int sx = x + w / 2 + (int) (Math.cos(ang) * (w / 2 + 1));
            int sy = y + h / 2 + (int) (Math.sin(ang) * (h / 2 + 1));
            // A 1×3 fill and a 3×1 fill together form a small plus.
            g.fill(sx, sy - 1, sx + 1, sy + 2, 0xFFFFF4C8);
            g.fill(sx - 1, sy, sx + 2, sy + 1, 0xFFFFF4C8);
        }
    }

    /**
     * Draws a 1px border just inside the given box using four fills; the corners are painted
     * twice.
     */
    private static void outline(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput out) {
        defaultButtonNarrationText(out);
    }
}
