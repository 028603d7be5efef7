/*
 * Client-side screen for a forging workbench menu. It paints the frame, an item pedestal, the
 * extra input slots, the item's affix list, the chance of opening a new slot, a progress bar and a
 * forge button, and it sends a forge action to the server when the button is clicked. A forge
 * plays as a timed animation that startForge begins and containerTick advances. The outcome
 * arrives through result and is held until the animation has run its length; reveal then turns it
 * into a success, failure or reroll effect that fades out over about 80 ticks. All effects read
 * shared timer fields (animTick, resultTick, clientTicks) and a list of spark particles. While the
 * menu is in sealing mode, a clicked affix row is kept as the row to seal.
 */
package com.ellato.forge.client;

import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.item.AnchorItem;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.EssenceItem;
import com.ellato.forge.item.FocusItem;
import com.ellato.forge.item.SealItem;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.net.ForgeActionPayload;
import com.ellato.forge.net.ForgeResultPayload;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The forge workbench screen. Rendering uses plain fills and text; every effect is
 * driven by explicit timers and progress values.
 */
public class ForgeScreen extends AbstractContainerScreen<ForgeMenu> {
    /**
     * Constants with an alpha byte are packed ARGB; the *_RGB values and EMBER hold only RGB and
     * are OR-ed with an alpha before they are drawn.
     */
    private static final int GOLD_HI = 0xFFF2D27A;
    private static final int GOLD = 0xFFC9A048;
    private static final int GOLD_DK = 0xFF5E4519;
    private static final int GOLD_RGB = 0xFFD24A;
    private static final int BG_TOP = 0xFF1D1520;
    private static final int BG_BOT = 0xFF0A070B;
    private static final int INSET = 0xF0070508;
    private static final int EMBER = 0xB4501E;
    private static final int TEXT = 0xFFE8DCC4;
    private static final int TEXT_DIM = 0xFF8C8070;
    private static final int TEXT_FAINT = 0xFF4A4238;
    private static final int ANCHOR_RGB = 0xC07CFF;

    /**
     * Layout in GUI pixels relative to leftPos/topPos: W and H size the window, PX..PH the affix
     * panel, ROW_Y and ROW_H the first affix row and the row pitch, BX..BH the progress bar, BTN_*
     * the forge button and PED_* the square pedestal behind the item slot.
     */
    private static final int W = 256;
    private static final int H = 250;
    private static final int PX = 88, PY = 18, PW = 160, PH = 90;
    private static final int ROW_Y = 33, ROW_H = 9;
    private static final int BX = 8, BY = 126, BW = 240, BH = 10;
    private static final int BTN_X = 68, BTN_Y = 141, BTN_W = 120, BTN_H = 18;
    private static final int PED_X = 22, PED_Y = 16, PED_S = 46;

    /**
     * Placeholder glyphs drawn in empty input slots, indexed by the menu's slot index.
     */
    private static final String[] GLYPHS = { "⚔", "✦", "⚓", "◈" };
    /**
     * Caption translation keys indexed by slot index; entry 0 is blank, and drawInputs reads
     * entries only from ForgeMenu.ESSENCE upward.
     */
    private static final String[] SLOT_LABELS = { "", "gui.blighted_forge.label.essence",
            "gui.blighted_forge.label.catalyst", "gui.blighted_forge.label.focus" };
    /**
     * Pitch multipliers used one per chime during the forge animation and cycled in order, so the
     * chime steps up and then back down through six notes.
     */
    private static final float[] CHIME_SCALE = { 0.707f, 0.891f, 1.059f, 1.414f, 1.059f, 0.891f };

    private final RandomSource rand = RandomSource.create();
    /**
     * Live particles: containerTick moves and expires them, drawFx paints them and spark caps how
     * many there can be.
     */
    private final List<Spark> sparks = new ArrayList<>();
    /**
     * Crack segments for a failed forge, each stored as {x1, y1, x2, y2} in screen pixels;
     * makeCracks adds them, startForge clears them, and drawBar draws them only in the broken
     * state.
     */
    private final List<int[]> cracks = new ArrayList<>();
    /**
     * Built lazily by names() and reused for the rest of the screen's life.
     */
    private List<Component> attrNames;

    /**
     * -1 means no forge animation is running; otherwise this counts the ticks since startForge and
     * is compared against animTotal.
     */
    private int animTick = -1;
    private int animTotal = 60;
    /**
     * Number of affix rows that show rolling names during an unanchored forge, taken from the
     * item's slot count when the animation starts.
     */
    private int rollLines;
    /**
     * Row being sealed by the running animation, or -1. It is held apart from selectedRow, which
     * containerTick and reveal can clear.
     */
    private int sealedAnim = -1;
    private boolean anchoredAnim;

    /**
     * Server result waiting for the animation to finish; null when nothing is held.
     */
    private ForgeResultPayload pendingResult;
    /**
     * 0 none, 1 success, 2 failure, 3 not attempted (shown as a reroll), as set in reveal.
     */
    private int resultKind;
    /**
     * Ticks since reveal, or -1 when no result effect is showing.
     */
    private int resultTick = -1;
    private int resultSlots;
    private int resultPity;
    /**
     * Counts every container tick. It drives pulses, glints, the ellipsis and the name rolling,
     * separately from the forge animation.
     */
    private int clientTicks;
    private int chimeStep;
    /**
     * Affix row picked for sealing, or -1. Clicks toggle it, and it is cleared when sealing ends
     * or the row no longer exists.
     */
    private int selectedRow = -1;

    /**
     * Particle state: position and velocity in screen pixels per tick, gravity added to vy each
     * tick, life counting up to max, and an RGB colour whose alpha comes from the remaining life
     * when the spark is drawn.
     */
    private static final class Spark {
        float x, y, vx, vy, gravity;
        int life, max, rgb;
        float size;
    }

    public ForgeScreen(ForgeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The size must be set here, before init runs, so the base screen centres leftPos and
        // topPos on a W by H window.
        this.imageWidth = W;
        this.imageHeight = H;
    }

    /** Starts the forging animation, lasting the given number of ticks. */
    public void startForge(int ticks, boolean anchored) {
        // Clamped to at least 1 so progress never divides by zero; a length of 0 still gives a
        // one-tick animation.
        this.animTotal = Math.max(1, ticks);
        this.animTick = 0;
        this.anchoredAnim = anchored;
        // Remembers the row being sealed, so drawAffixPanel keeps its padlock and leaves it out of
        // the name roll.
        this.sealedAnim = selectedRow;
        // Drops any leftover result, so containerTick waits for a fresh one before it reveals.
        this.pendingResult = null;
        this.resultKind = 0;
        this.resultTick = -1;
        this.cracks.clear();
        this.chimeStep = 0;
        // At least one row always rolls; for example, an item with 3 slots rolls names in rows 0
        // to 2, apart from a row being sealed.
        this.rollLines = Math.max(1, ForgeLogic.dataOf(menu.item()).slots());
    }

    public void result(ForgeResultPayload p) {
        // While the animation runs, the result is only stored and containerTick reveals it once
        // animTick reaches animTotal; with no animation it is shown at once.
        this.pendingResult = p;
        if (animTick < 0) reveal();
    }

    /**
     * Consumes pendingResult, so it must already be set. It ends the animation, copies the slot
     * and pity counts that drawFx prints, and picks the effect.
     */
    private void reveal() {
        ForgeResultPayload p = pendingResult;
        pendingResult = null;
        animTick = -1;
        sealedAnim = -1;
        resultTick = 0;
        resultSlots = p.slots();
        resultPity = p.pity();
        // A payload that was not attempted becomes kind 3 whatever its success flag says;
        // otherwise success gives 1 and failure gives 2.
        resultKind = !p.attempted() ? 3 : (p.success() ? 1 : 2);
        selectedRow = -1;
        // Burst effects start from the centre of the progress bar.
        float cx = leftPos + BX + BW / 2f;
        float cy = topPos + BY + BH / 2f;
        if (resultKind == 1) {
            play(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 0.9f);
            play(SoundEvents.AMETHYST_BLOCK_CHIME, 1.2f, 1.0f);
            play(SoundEvents.PLAYER_LEVELUP, 1.4f, 0.6f);
            // Success burst: 110 sparks fly out in random directions at 1.5 to 6.5 px per tick
            // with light gravity, and about 30% of them are white.
            for (int i = 0; i < 110; i++) {
                double a = rand.nextDouble() * Math.PI * 2;
                double s = 1.5 + rand.nextDouble() * 5.0;
                spark(cx, cy, (float) (Math.cos(a) * s), (float) (Math.sin(a) * s), 0.05f,
                        25 + rand.nextInt(25), rand.nextFloat() < 0.3f ? 0xFFFFFF : GOLD_RGB,
                        1.5f + rand.nextFloat() * 1.5f);
            }
        } else if (resultKind == 2) {
            play(SoundEvents.ANVIL_LAND, 0.5f, 0.6f);
            play(SoundEvents.ITEM_BREAK, 0.6f, 0.8f);
            makeCracks();
            // Failure: 80 grey sparks spread along the whole bar and drift slowly downward with
            // low gravity.
            for (int i = 0; i < 80; i++) {
                float x = leftPos + BX + rand.nextFloat() * BW;
                spark(x, cy + (rand.nextFloat() - 0.5f) * BH, (rand.nextFloat() - 0.5f) * 0.6f,
                        0.2f + rand.nextFloat() * 0.6f, 0.02f, 40 + rand.nextInt(30),
                        rand.nextFloat() < 0.5f ? 0x5A5A5A : 0x8C8C8C, 1.0f + rand.nextFloat());
            }
        } else {
            // A reroll gets only a sound, with no particles.
            play(SoundEvents.AMETHYST_CLUSTER_BREAK, 1.2f, 0.8f);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only a left click inside the button counts, and only when ready() allows it; the
        // selected row is sent in sealing mode and -1 otherwise.
        if (button == 0 && inside(mx, my, BTN_X, BTN_Y, BTN_W, BTN_H) && ready()) {
            play(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f, 0.6f);
            PacketDistributor.sendToServer(
                    new ForgeActionPayload(ForgeActionPayload.FORGE, menu.sealing() ? selectedRow : -1));
            return true;
        }
        // Clicking an affix row toggles the seal choice, so clicking the chosen row again clears
        // it. The click is ignored during an animation or while the menu is busy, and then falls
        // through to normal slot handling.
        int row = rowAt(mx, my);
        if (button == 0 && row >= 0 && menu.sealing() && animTick < 0 && !menu.busy()) {
            selectedRow = (selectedRow == row) ? -1 : row;
            play(SoundEvents.CHAIN_PLACE, selectedRow < 0 ? 0.8f : 1.3f, 0.8f);
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    /**
     * Maps a mouse position to an affix row index. It returns -1 outside the panel's inner width,
     * above the first row or past the last existing affix; for example, my = topPos + 50 gives
     * floor((50 - 33) / 9) = 1.
     */
    private int rowAt(double mx, double my) {
        int n = ForgeLogic.dataOf(menu.item()).affixes().size();
        if (mx < leftPos + PX + 2 || mx >= leftPos + PX + PW - 2) return -1;
        int row = (int) Math.floor((my - topPos - ROW_Y) / ROW_H);
        return (my >= topPos + ROW_Y && row < n) ? row : -1;
    }

    /**
     * Hit test in window-relative coordinates; the right and bottom edges are exclusive.
     */
    private boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= leftPos + x && mx < leftPos + x + w && my >= topPos + y && my < topPos + y + h;
    }

    private boolean ready() {
        int code = menu.chanceCode();
        // Besides real chances (code >= 0), the MAXED state is clickable because the action
        // then becomes a reroll (see drawButton). While sealing, a row must also be chosen.
        boolean ok = (code >= 0 || code == ForgeMenu.MAXED) && !menu.busy() && animTick < 0;
        return ok && (!menu.sealing() || selectedRow >= 0);
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        clientTicks++;
        int affixCount = ForgeLogic.dataOf(menu.item()).affixes().size();
        // Clears a choice that is no longer valid, for example after the item is swapped for one
        // with fewer affixes or after sealing mode ends.
        if (!menu.sealing() || selectedRow >= affixCount) selectedRow = -1;
        if (animTick >= 0) {
            animTick++;
            float p = progress(0);
            // Chimes come closer together as the bar fills: every 6 ticks at p = 0, every 4 at p =
            // 0.5 and every 2 once p passes 0.75.
            int interval = Math.max(2, (int) (6 - p * 4));
            if (animTick % interval == 0) {
                // Pitch rises with progress and is capped at 2.0; volume grows from 0.35 to about
                // 0.59 at the 0.97 progress cap.
                float note = CHIME_SCALE[(chimeStep++) % CHIME_SCALE.length];
                play(SoundEvents.NOTE_BLOCK_CHIME.value(), Math.min(2.0f, note * (0.8f + p * 0.5f)),
                        0.35f + p * 0.25f);
            }
            // Sparks leave the fill head at the eased bar position, flung upward under strong
            // gravity: one per tick at the start and up to four near the end (1 + (int)(0.97 * 4)
            // = 4).
            float tipX = leftPos + BX + BW * eased(p);
            float cy = topPos + BY + BH / 2f;
            int n = 1 + (int) (p * 4);
            for (int i = 0; i < n; i++) {
                spark(tipX, cy + (rand.nextFloat() - 0.5f) * BH, (rand.nextFloat() - 0.3f) * 2.5f,
                        -1.5f - rand.nextFloat() * 2.5f, 0.18f, 10 + rand.nextInt(10),
                        rand.nextFloat() < 0.5f ? GOLD_RGB : EMBER, 1.0f);
            }
            // Progress is capped at 0.97, so a late result leaves the bar waiting just short of
            // full; the reveal needs both the full length and a stored result.
            if (animTick >= animTotal && pendingResult != null) reveal();
        }
        // The result effect runs while resultTick is 0 to 80 and is switched off on the tick it
        // would pass 80.
        if (resultTick >= 0 && ++resultTick > 80) resultTick = -1;
        // Each tick, position moves by the old velocity, gravity is added to vy and vx loses 6%; a
        // spark is removed once its life reaches max.
        sparks.removeIf(s -> {
            s.x += s.vx;
            s.y += s.vy;
            s.vy += s.gravity;
            s.vx *= 0.94f;
            return ++s.life >= s.max;
        });
    }

    /**
     * Fraction of the animation including the partial tick, for smooth rendering. It is 0 when
     * idle and never above 0.97; for example, animTick 30 of 60 with partial 0.5 gives 0.508.
     */
    private float progress(float partial) {
        if (animTick < 0) return 0;
        return Math.min(0.97f, (animTick + partial) / animTotal);
    }

    /**
     * Smoothstep easing: 0 and 1 map to themselves, 0.5 stays 0.5 and 0.97 becomes about 0.997, so
     * the bar moves slowly at both ends.
     */
    private static float eased(float p) {
        return p * p * (3 - 2 * p);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The base render draws the background, slots and labels; drawFx then paints over them
        // before the tooltips are drawn.
        super.render(g, mouseX, mouseY, partial);
        drawFx(g, partial);
        renderTooltip(g, mouseX, mouseY);
        // Custom tooltips appear only when no filled slot is hovered, so they never stack on an
        // item tooltip.
        if (hoveredSlot == null || !hoveredSlot.hasItem()) customTooltips(g, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Labels are drawn in window-relative space. The title is uppercased and bold, with a
        // black copy one pixel down and right acting as its shadow.
        Component t = Component.literal(title.getString().toUpperCase())
                .withStyle(s -> s.withBold(true));
        int tw = font.width(t);
        int cx = W / 2;
        g.drawString(font, t, cx - tw / 2 + 1, 5, 0xFF000000, false);
        g.drawString(font, t, cx - tw / 2, 4, GOLD_HI, false);
        // etched rules flanking the title, fading outward to a minted diamond
        for (int i = 0; i < 60; i++) {
            // Each side rule is 60 one-pixel columns whose alpha falls linearly from 200 to about
            // 3 moving away from the title.
            int a = (int) (200 * (1 - i / 60f));
            g.fill(cx - tw / 2 - 8 - i, 8, cx - tw / 2 - 7 - i, 9, (a << 24) | 0xC9A048);
            g.fill(cx + tw / 2 + 7 + i, 8, cx + tw / 2 + 8 + i, 9, (a << 24) | 0xC9A048);
        }
        diamond(g, cx - tw / 2 - 6, 8, 2, GOLD_HI);
        diamond(g, cx + tw / 2 + 6, 8, 2, GOLD_HI);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        // Later calls paint over earlier ones, so the frame goes first and the button last.
        drawFrame(g);
        drawPedestal(g, partial);
        drawInputs(g);
        drawAffixPanel(g, partial, mouseX, mouseY);
        drawChance(g);
        drawBar(g, partial);
        drawButton(g, mouseX, mouseY);
        int x0 = leftPos, y0 = topPos;
        // Player inventory area: three rows starting at INV_Y at an 18 px pitch, then the hotbar
        // at HOTBAR_Y, which leaves a 6 px gap after the last row.
        inset(g, x0 + ForgeMenu.INV_X - 4, y0 + ForgeMenu.INV_Y - 4, 168, 84);
        // Rows 0 to 2 are the main inventory and row 3 the hotbar; only frames are drawn here, and
        // the base screen draws the items.
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 9; c++)
                slotFrame(g, x0 + ForgeMenu.INV_X + c * 18, y0 + (r < 3 ? ForgeMenu.INV_Y + r * 18 : ForgeMenu.HOTBAR_Y), 0xFF2E2418, false);
    }

    private void drawFrame(GuiGraphics g) {
        int x0 = leftPos, y0 = topPos;
        // Layers are a black outline, a gold gradient border, a black line and then the dark
        // gradient fill, each one pixel further in.
        g.fill(x0 - 1, y0 - 1, x0 + W + 1, y0 + H + 1, 0xFF000000);
        g.fillGradient(x0, y0, x0 + W, y0 + H, GOLD_HI, GOLD_DK);
        g.fill(x0 + 2, y0 + 2, x0 + W - 2, y0 + H - 2, 0xFF000000);
        g.fillGradient(x0 + 3, y0 + 3, x0 + W - 3, y0 + H - 3, BG_TOP, BG_BOT);
        // seeded speckle over the background
        for (int i = 0; i < 260; i++) {
            // Speckle positions depend only on i, so the pattern is the same every frame. floorMod
            // keeps the offsets non-negative even when the int products overflow, and the ranges
            // 248 and 242 keep every point inside the inner fill.
            int h = i * 7919 + 104729;
            int px = x0 + 4 + Math.floorMod(h * 31, 248);
            int py = y0 + 4 + Math.floorMod(h * 17 + i * 13, 242);
            g.fill(px, py, px + 1, py + 1, (i % 3 == 0) ? 0x0EFFFFFF : 0x14000000);
        }
        // One-pixel highlight along the inner top edge.
        g.fill(x0 + 3, y0 + 3, x0 + W - 3, y0 + 4, 0x30FFFFFF);
        // corner rivets (diamonds)
        for (int[] c : new int[][] { { 5, 5 }, { W - 6, 5 }, { 5, H - 6 }, { W - 6, H - 6 } })
            diamond(g, x0 + c[0], y0 + c[1], 3, GOLD_HI);
    }

    private void drawPedestal(GuiGraphics g, float partial) {
        int x = leftPos + PED_X, y = topPos + PED_Y;
        inset(g, x, y, PED_S, PED_S);
        ForgedData data = ForgeLogic.dataOf(menu.item());
        // Glow colour is grey with no item, a neutral tone for an item without affixes, and
        // otherwise the colour of its highest affix tier.
        int glow = menu.item().isEmpty() ? 0x404040
                : (data.affixes().isEmpty() ? 0x8C7A5A : bestTierRgb(data));
        // The idle pulse swings between 0.3 and 1.0; during a forge it instead ramps from 0.6 to
        // about 1.38 with progress.
        float pulse = 0.65f + 0.35f * (float) Math.sin((clientTicks + partial) * 0.12);
        if (animTick >= 0) pulse = 0.6f + progress(partial) * 0.8f;
        // concentric faint glow from stacked translucent squares
        int cx = x + PED_S / 2, cy = y + PED_S / 2;
        // Seven squares with half-sizes from 21 down to 9. Each smaller square gets more alpha
        // (14·pulse/6 at r = 21, 14·pulse·13/6 at r = 9), and because they overlap the centre
        // comes out brightest.
        for (int r = PED_S / 2 - 2; r >= 9; r -= 2) {
            int a = (int) (14 * pulse * (PED_S / 2 - 1 - r) / 6f);
            g.fill(cx - r, cy - r, cx + r, cy + r, (Mth.clamp(a, 0, 255) << 24) | glow);
        }
        // item socket
        int sx = leftPos + ForgeMenu.INPUT_POS[ForgeMenu.ITEM][0], sy = topPos + ForgeMenu.INPUT_POS[ForgeMenu.ITEM][1];
        slotFrame(g, sx, sy, 0xFF000000 | glow, true);
        if (!menu.getSlot(ForgeMenu.ITEM).hasItem()) g.drawCenteredString(font, GLYPHS[ForgeMenu.ITEM], sx + 8, sy + 4, 0x50FFFFFF);
        // slot constellation
        int max = ForgeConfig.FORGE.maxSlots;
        // Centres a row of maxSlots diamonds spaced 8 px apart under the pedestal; with 5 slots
        // the row is 37 px wide and starts 18 px left of the centre.
        int startX = x + PED_S / 2 - (max * 8 - 3) / 2;
        for (int i = 0; i < max; i++) {
            int px = startX + i * 8 + 2, py = topPos + 66;
            // Opened slots are solid gold. The first unopened slot blinks, with alpha between 0
            // and 240, but only when an item is present; the rest are dark.
            if (i < data.slots()) {
                diamond(g, px, py, 3, GOLD_DK);
                diamond(g, px, py, 2, GOLD_HI);
            } else if (i == data.slots() && !menu.item().isEmpty()) {
                int a = (int) (120 + 120 * Math.sin((clientTicks + partial) * 0.25));
                diamond(g, px, py, 3, (a << 24) | 0xC9A048);
                diamond(g, px, py, 2, 0xFF120E10);
            } else {
                diamond(g, px, py, 2, 0xFF2A241E);
            }
        }
    }

    private void drawInputs(GuiGraphics g) {
        // Starts at ESSENCE and stops before INPUTS; drawPedestal draws the item slot.
        for (int i = ForgeMenu.ESSENCE; i < ForgeMenu.INPUTS; i++) {
            int sx = leftPos + ForgeMenu.INPUT_POS[i][0], sy = topPos + ForgeMenu.INPUT_POS[i][1];
            ItemStack s = menu.getSlot(i).getItem();
            int border = 0xFF3A2E20;
            // Border colour follows the item type; essences and foci use their own rgb fields, and
            // an empty or unknown item keeps the brown default.
            if (s.getItem() instanceof EssenceItem e) border = 0xFF000000 | e.tier.rgb;
            else if (s.getItem() instanceof AnchorItem) border = 0xFF000000 | ANCHOR_RGB;
            else if (s.getItem() instanceof SealItem) border = GOLD_HI;
            else if (s.getItem() instanceof FocusItem f) border = 0xFF000000 | f.focus.rgb;
            if (!s.isEmpty()) { // soft ring that marks a filled slot
                // A filled slot gets a halo whose alpha pulses between 20 and 100. The phase is
                // shifted by the slot index, so neighbouring slots do not pulse together.
                int a = (int) (60 + 40 * Math.sin(clientTicks * 0.15 + i));
                g.fill(sx - 3, sy - 3, sx + 19, sy + 19, (a << 24) | (border & 0xFFFFFF));
            }
            slotFrame(g, sx, sy, border, true);
            if (s.isEmpty()) g.drawCenteredString(font, GLYPHS[i], sx + 8, sy + 4, 0x40FFFFFF);
            smallText(g, Component.translatable(SLOT_LABELS[i]), sx + 8, sy + 20, 0.5f,
                    s.isEmpty() ? TEXT_FAINT : TEXT_DIM, true);
        }
    }

    private void drawAffixPanel(GuiGraphics g, float partial, int mouseX, int mouseY) {
        int x = leftPos + PX, y = topPos + PY;
        inset(g, x, y, PW, PH);
        ForgedData data = ForgeLogic.dataOf(menu.item());
        int max = ForgeConfig.FORGE.maxSlots;
        smallText(g, Component.translatable("gui.blighted_forge.affixes"), x + 5, y + 4, 0.75f, GOLD_HI, false);
        // Right-aligned "opened / maximum" slot count in the header.
        String count = data.slots() + " / " + max;
        smallText(g, Component.literal(count), x + PW - 5, y + 4, 0.75f, TEXT_DIM, false, true);
        for (int i = 0; i < PW - 8; i++) { // etched underline with bright center
            // t is 0 at the centre and 1 at the ends, so the underline alpha peaks at 110 in the
            // middle and fades to 0 at both edges.
            float t = Math.abs(i - (PW - 8) / 2f) / ((PW - 8) / 2f);
            g.fill(x + 4 + i, y + 12, x + 5 + i, y + 13, ((int) (110 * (1 - t)) << 24) | 0xC9A048);
        }
        // With no item, only the two hint lines are drawn.
        if (menu.item().isEmpty()) {
            smallText(g, Component.translatable("gui.blighted_forge.hint"), x + PW / 2, y + PH / 2 - 6, 0.75f, TEXT_DIM, true);
            smallText(g, Component.translatable("gui.blighted_forge.hint2"), x + PW / 2, y + PH / 2 + 3, 0.6f, TEXT_FAINT, true);
            return;
        }
        int hover = rowAt(mouseX, mouseY);
        // Names roll only during an unanchored forge; during an anchored one every row stays still
        // and shows a padlock.
        boolean spinning = animTick >= 0 && !anchoredAnim;
        // Draws maxSlots rows whatever the number of affixes, with a faint stripe on every other
        // row.
        for (int i = 0; i < max; i++) {
            int ry = topPos + ROW_Y + i * ROW_H;
            if (i % 2 == 1) g.fill(x + 2, ry, x + PW - 2, ry + ROW_H, 0x0CFFFFFF);
            if (i >= data.affixes().size()) {
                // A row without an affix reads as empty when its slot is open, and as closed with
                // its 1-based number when it is not.
                Component c = i < data.slots()
                        ? Component.translatable("gui.blighted_forge.empty_row")
                        : Component.translatable("gui.blighted_forge.closed_row", i + 1);
                smallText(g, Component.literal("◇ ").append(c), x + 7, ry + 2, 0.75f, TEXT_FAINT, false);
                continue;
            }
            ForgedData.Affix a = data.affixes().get(i);
            int tierRgb = Essence.byIndex(a.tier()).rgb;
            boolean selected = i == selectedRow;
            // The padlock shows when the row is selected, when the menu reports anchored and no
            // animation runs, during an anchored animation, or when the row is being sealed
            // mid-animation.
            boolean locked = selected || (menu.anchored() && animTick < 0)
                    || (anchoredAnim && animTick >= 0)
                    || (animTick >= 0 && i == sealedAnim);
            if (selected) {
                g.fill(x + 2, ry, x + PW - 2, ry + ROW_H, 0x30C9A048);
                outline(g, x + 2, ry, PW - 4, ROW_H, GOLD);
            } else if (i == hover && menu.sealing()) {
                g.fill(x + 2, ry, x + PW - 2, ry + ROW_H, 0x18FFE7C6);
            }
            g.fill(x + 3, ry + 1, x + 5, ry + ROW_H - 1, 0xFF000000 | tierRgb);
            // Rolling rows cycle through names(). The name changes every step ticks, from every
            // tick at the start to every 6 ticks near the cap, and the row index offsets each
            // row's sequence; the tint picks an essence colour from the same index.
            if (spinning && i < rollLines && i != sealedAnim) {
                List<Component> names = names();
                int step = 1 + (int) (progress(partial) * 6);
                int idx = Math.floorMod(clientTicks / step * 31 + i * 97, names.size());
                int tint = Essence.byIndex(Math.floorMod(idx + i, Essence.values().length)).rgb;
                smallText(g, names.get(idx), x + 8, ry + 2, 0.75f, 0x90000000 | tint, false);
                continue;
            }
            Component value = Component.literal(ClientEvents.formatValue(a));
            int lockW = locked ? 8 : 0;
            float vs = 0.75f;
            int valueW = (int) (font.width(value) * vs);
            smallText(g, value, x + PW - 5 - lockW, ry + 2, vs, 0xFF000000 | tierRgb, false, true);
            // Room for the name is what remains after the value, the lock and the margins, divided
            // by the 0.75 scale because substrByWidth measures unscaled text. For example, a 30 px
            // value on a locked row leaves (160 - 16 - 30 - 8 - 4) / 0.75 = 136 px.
            int nameMax = (int) ((PW - 16 - valueW - lockW - 4) / vs);
            FormattedText name = font.substrByWidth(ClientEvents.affixName(a), nameMax);
            g.pose().pushPose();
            g.pose().translate(x + 8, ry + 2, 0);
            g.pose().scale(vs, vs, 1);
            // getVisualOrder turns the trimmed FormattedText into the character sequence that
            // drawString accepts.
            g.drawString(font, Language.getInstance().getVisualOrder(name), 0, 0, TEXT, false);
            g.pose().popPose();
            // The padlock is gold for the chosen or sealed row and anchor-coloured in the other
            // locked cases.
            if (locked) padlock(g, x + PW - 10, ry + 1, selected || i == sealedAnim ? GOLD_HI : 0xFF000000 | ANCHOR_RGB);
            // After a success, the last affix row gets a gold sweep that grows to full width over
            // 30 ticks while its alpha falls from 110 to 0.
            if (resultKind == 1 && resultTick >= 0 && i == data.affixes().size() - 1) {
                float t = Math.min(1f, resultTick / 30f);
                int ga = (int) (110 * (1 - t));
                g.fill(x + 2, ry, x + 2 + (int) ((PW - 4) * t), ry + ROW_H, (ga << 24) | GOLD_RGB);
            }
        }
    }

    private void drawChance(GuiGraphics g) {
        int x = leftPos + 8, y = topPos + 110;
        int code = menu.chanceCode();
        smallText(g, Component.translatable("gui.blighted_forge.next_slot"), x, y + 1, 0.75f, TEXT_DIM, false);
        Component detail = detailLine();
        if (detail != null) smallText(g, detail, x, y + 9, 0.6f, TEXT_FAINT, false);
        // Non-negative codes are hundredths of a percent: 1234 shows as "12.3%", 150 as "1.50%",
        // and 10000 or more as "100%". The colour is green from 50%, gold from 15%, orange from 2%
        // and red below that.
        if (code >= 0) {
            double pct = code / 100.0;
            Component v = Component.literal(code >= 10000 ? "100%"
                    : (pct >= 10 ? String.format("%.1f%%", pct) : String.format("%.2f%%", pct)));
            int color = pct >= 50 ? 0xFF8BE36B : pct >= 15 ? GOLD_HI : pct >= 2 ? 0xFFFF9F43 : 0xFFFF5A5A;
            smallText(g, v, x + 240, y - 1, 1.5f, color, false, true);
        } else {
            // Negative codes are status values. Only NO_ITEM, NO_ESSENCE and MAXED have their own
            // text; every other negative value falls through to the anchor message, and only
            // ANCHOR_MAXED is drawn in red.
            Component v = switch (code) {
                case ForgeMenu.NO_ESSENCE -> Component.translatable("gui.blighted_forge.need_essence");
                case ForgeMenu.NO_ITEM -> Component.translatable("gui.blighted_forge.need_item");
                case ForgeMenu.MAXED -> Component.translatable("gui.blighted_forge.maxed");
                default -> Component.translatable("gui.blighted_forge.anchor_maxed");
            };
            smallText(g, v, x + 240, y + 3, 0.75f, code == ForgeMenu.ANCHOR_MAXED ? 0xFFFF6A6A : TEXT_DIM, false, true);
        }
    }

    /**
     * Returns null, so no line is drawn, unless the essence slot holds an essence and an item is
     * present. The tier index is clamped to the last entry of the multiplier table, so higher
     * tiers reuse that entry.
     */
    private Component detailLine() {
        if (!(menu.essence().getItem() instanceof EssenceItem e) || menu.item().isEmpty()) return null;
        double mult = ForgeConfig.FORGE.tierChanceMultiplier[
                Math.min(e.tier.ordinal(), ForgeConfig.FORGE.tierChanceMultiplier.length - 1)];
        String s = Component.translatable("item.blighted_forge.essence_" + e.tier.key).getString()
                + "  ×" + String.format("%.2f", mult);
        int pity = menu.pity();
        if (pity > 0) s += "   " + Component.translatable("gui.blighted_forge.failstack_short",
                pity, Math.round(pity * ForgeConfig.FORGE.pityPerFail * 100)).getString();
        return Component.literal(s);
    }

    private void drawBar(GuiGraphics g, float partial) {
        int x = leftPos + BX, y = topPos + BY;
        // bevel frame around the rune-line
        g.fill(x - 2, y - 2, x + BW + 2, y + BH + 2, 0xFF000000);
        g.fillGradient(x - 1, y - 1, x + BW + 1, y + BH + 1, GOLD_HI, GOLD_DK);
        g.fill(x, y, x + BW, y + BH, 0xFF0B080A);
        // top-edge shadow on the trough
        g.fill(x, y, x + BW, y + 2, 0x40000000);
        float fill = 0;
        boolean gold = false, broken = false;
        // Animation fill follows the eased progress; a showing success or failure draws the bar
        // full, in gold or in the broken colours; otherwise the bar is empty.
        if (animTick >= 0) fill = eased(progress(partial));
        else if (resultKind == 1 && resultTick >= 0) { fill = 1f; gold = true; }
        else if (resultKind == 2 && resultTick >= 0) { fill = 1f; broken = true; }
        int w = (int) (BW * fill);
        // The fill is painted in 2 px columns coloured by their position across the whole bar
        // width, so the gradient does not stretch as the fill grows; the last column is clipped to
        // w.
        for (int i = 0; i < w; i += 2) {
            float t = i / (float) BW;
            int rgb;
            if (broken) {
                rgb = lerp(0x3A2A2A, 0x5A4A4A, t);
            } else if (gold) { // champagne with a living undertone
                // The gold shimmer varies with both time and column, so waves run along the full
                // bar.
                rgb = lerp(0xFFC850, 0xFFF0B0, (float) (0.5 + 0.5 * Math.sin((clientTicks + partial) * 0.3 + i * 0.08)));
            } else {
                rgb = lerp(EMBER, GOLD_RGB, t);
            }
            g.fill(x + i, y, x + Math.min(w, i + 2), y + BH, 0xFF000000 | rgb);
        }
        if (w > 0 && !broken) {
            // The glint band moves 6 px per tick from 12 px before the start to past the fill head
            // and then wraps; both of its edges are clamped to the filled part.
            int sx = (int) ((clientTicks + partial) * 6 % Math.max(1, w + 24)) - 12;
            g.fill(x + Math.max(0, Math.min(w, sx)), y, x + Math.min(w, sx + 12), y + BH, 0x50FFFFFF); // glint band
            g.fill(x + Math.max(0, w - 2), y, x + w, y + BH, 0xFFFFF6D8); // hot line at the fill head
            g.fill(x, y, x + w, y + 2, 0x50FFFFFF); // top catch-light on the filled portion
            g.fill(x, y + BH - 2, x + w, y + BH, 0x30000000); // bottom shadow
        }
        // graduation ticks
        for (int i = 1; i < 10; i++)
            g.fill(x + BW * i / 10, y + 2, x + BW * i / 10 + 1, y + BH - 2, 0x50000000);
        // Cracks are drawn over the ticks only in the broken state.
        if (broken) for (int[] c : cracks) line(g, c[0], c[1], c[2], c[3], 0xFF050405);
        // anvil studs
        diamond(g, x - 3, y + BH / 2, 4, GOLD_HI);
        diamond(g, x + BW + 2, y + BH / 2, 4, GOLD_HI);
        diamond(g, x - 3, y + BH / 2, 2, 0xFF1A1206);
        diamond(g, x + BW + 2, y + BH / 2, 2, 0xFF1A1206);
    }

    private void drawButton(GuiGraphics g, int mouseX, int mouseY) {
        int x = leftPos + BTN_X, y = topPos + BTN_Y;
        // Uses the same ready() rule as mouseClicked, so the button looks active exactly when a
        // click would be sent.
        boolean ready = ready();
        boolean hover = ready && inside(mouseX, mouseY, BTN_X, BTN_Y, BTN_W, BTN_H);
        if (hover) g.fill(x - 3, y - 3, x + BTN_W + 3, y + BTN_H + 3, 0x40F2D27A); // halo
        g.fill(x - 1, y - 1, x + BTN_W + 1, y + BTN_H + 1, 0xFF000000);
        g.fillGradient(x, y, x + BTN_W, y + BTN_H,
                ready ? (hover ? 0xFFFFE9A0 : GOLD_HI) : 0xFF5A5148,
                ready ? GOLD_DK : 0xFF2A2420);
        g.fillGradient(x + 1, y + 1, x + BTN_W - 1, y + BTN_H - 1,
                ready ? 0xFF3A2614 : 0xFF221C18, ready ? 0xFF1A1008 : 0xFF141010);
        g.fill(x + 1, y + 1, x + BTN_W - 1, y + 2, ready ? 0x60FFE7A0 : 0x20FFFFFF);
        String key;
        int code = menu.chanceCode();
        // Label priority: forging first, then a prompt to pick a seal row (unless there is no
        // item), then reroll when maxed, and otherwise forge.
        if (animTick >= 0) key = "gui.blighted_forge.forging";
        else if (menu.sealing() && selectedRow < 0 && code != ForgeMenu.NO_ITEM) key = "gui.blighted_forge.pick_seal";
        else if (code == ForgeMenu.MAXED) key = "gui.blighted_forge.reroll";
        else key = "gui.blighted_forge.forge";
        Component label = Component.translatable(key).withStyle(s -> s.withBold(true));
        if (animTick >= 0) { // animated ellipsis while forging
            // The ellipsis cycles through 1, 2 and 3 dots, changing every 6 ticks.
            int dots = 1 + (clientTicks / 6) % 3;
            label = Component.literal(label.getString() + ".".repeat(dots)).withStyle(s -> s.withBold(true));
        }
        int c = ready ? (hover ? 0xFFFFFFFF : GOLD_HI) : 0xFF7A7064;
        int tw = font.width(label);
        // Black copy offset by one pixel as a drop shadow, drawn before the label.
        g.drawString(font, label, x + BTN_W / 2 - tw / 2 + 1, y + 6, 0xFF000000, false);
        g.drawString(font, label, x + BTN_W / 2 - tw / 2, y + 5, c, false);
        diamond(g, x + 8, y + BTN_H / 2, 2, ready ? GOLD_HI : 0xFF4A4038);
        diamond(g, x + BTN_W - 9, y + BTN_H / 2, 2, ready ? GOLD_HI : 0xFF4A4038);
    }

    private void drawFx(GuiGraphics g, float partial) {
        g.pose().pushPose();
        // Raises the effects 400 units in depth so they are drawn over the panel.
        g.pose().translate(0, 0, 400);
        float cx = leftPos + PX + PW / 2f, cy = topPos + PY + PH / 2f + 4;
        float t = resultTick + partial;
        // Alpha stays 1 until t = 60 and fades to 0 at t = 80; text is skipped once its alpha is 8
        // or less.
        float alpha = Math.min(1, Math.max(0, (80 - t) / 20f));
        int textAlpha = (int) (alpha * 255);
        if (resultTick >= 0 && resultKind == 1) {
            // The success flash fades from 150 alpha to 0 over 18 ticks.
            int flash = (int) (Math.max(0, 1 - t / 18f) * 150);
            if (flash > 0) g.fill(leftPos + 3, topPos + 3, leftPos + W - 3, topPos + 162, (flash << 24) | 0xFFE9A0);
            // Sixteen rays spaced 22.5° apart turn 1.5° per tick around the panel centre, reaching
            // alternately 45 and 70 px. Each gradient ends in GOLD_RGB with a zero alpha byte, so
            // every ray fades toward its tip, and all of them are gone by t = 70.
            int rayA = (int) (Math.max(0, 1 - t / 70f) * 200);
            if (rayA > 0) {
                g.pose().pushPose();
                g.pose().translate(cx, cy, 0);
                for (int i = 0; i < 16; i++) {
                    g.pose().pushPose();
                    g.pose().mulPose(Axis.ZP.rotationDegrees(i * 22.5f + t * 1.5f));
                    g.fillGradient(-1, 6, 2, 45 + (i % 2) * 25, (rayA << 24) | GOLD_RGB, GOLD_RGB);
                    g.pose().popPose();
                }
                g.pose().popPose();
            }
            // Success text starts at scale 2.4 and shrinks to 1.6 by t = 8.
            float scale = 1.6f + Math.max(0, 0.8f - t / 10f);
            if (textAlpha > 8) bigText(g, Component.translatable("gui.blighted_forge.success", resultSlots),
                    cx, cy, scale, (textAlpha << 24) | GOLD_RGB);
        } else if (resultTick >= 0 && resultKind == 2) {
            if (textAlpha > 8) {
                bigText(g, Component.translatable("gui.blighted_forge.failed"), cx, cy - 4, 1.6f, (textAlpha << 24) | 0xA0A0A0);
                bigText(g, Component.translatable("gui.blighted_forge.failstack", resultPity), cx, cy + 10, 1.0f, (textAlpha << 24) | 0x808080);
            }
        } else if (resultTick >= 0 && resultKind == 3) {
            if (textAlpha > 8) bigText(g, Component.translatable("gui.blighted_forge.rerolled"), cx, cy, 1.3f, (textAlpha << 24) | 0xB45AF0);
        }
        for (Spark s : sparks) {
            // Sparks fade linearly with age and are drawn at a position extrapolated by the
            // partial tick.
            float life = 1.0f - (s.life + partial) / s.max;
            int a = (int) (Mth.clamp(life, 0, 1) * 255);
            float px = s.x + s.vx * partial, py = s.y + s.vy * partial;
            int sz = Math.max(1, Math.round(s.size));
            g.fill((int) px, (int) py, (int) px + sz, (int) py + sz, (a << 24) | s.rgb);
        }
        g.pose().popPose();
    }

    private void customTooltips(GuiGraphics g, int mx, int my) {
        List<Component> lines = new ArrayList<>();
        int row = rowAt(mx, my);
        ForgedData data = ForgeLogic.dataOf(menu.item());
        // Affix details appear only when no animation runs; rowAt only returns indices of existing
        // affixes.
        if (row >= 0 && animTick < 0) {
            ForgedData.Affix a = data.affixes().get(row);
            Essence tier = Essence.byIndex(a.tier());
            lines.add(ClientEvents.affixName(a).copy().withStyle(s -> s.withColor(tier.color())));
            lines.add(Component.literal(ClientEvents.formatValue(a)).withStyle(ChatFormatting.WHITE));
            // Quality is shown as a whole percent, so 0.734 shows as 73.
            lines.add(Component.translatable("gui.blighted_forge.tip.quality",
                    Math.round(a.quality() * 100)).withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable("gui.blighted_forge.tip.tier",
                    Component.translatable("item.blighted_forge.essence_" + tier.key)).withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable("gui.blighted_forge.tip.family",
                    Component.translatable("category.blighted_forge." + ForgeLogic.categoryOf(a.attribute())))
                    .withStyle(ChatFormatting.GRAY));
            if (menu.sealing()) lines.add(Component.translatable(row == selectedRow
                    ? "gui.blighted_forge.tip.unseal" : "gui.blighted_forge.tip.seal").withStyle(ChatFormatting.GOLD));
        } else if (inside(mx, my, BTN_X + 110, BTN_Y - 35, 70, 18) && menu.chanceCode() >= 0
                && menu.essence().getItem() instanceof EssenceItem e) {
            // The chance breakdown appears over an area above and to the right of the button, only
            // for a real chance with an essence present. Table lookups clamp to the last entry, so
            // slot counts beyond the table reuse its final base chance.
            ForgeConfig.Forge f = ForgeConfig.FORGE;
            int next = data.slots();
            lines.add(Component.translatable("gui.blighted_forge.tip.chance_title", next + 1).withStyle(ChatFormatting.GOLD));
            lines.add(Component.translatable("gui.blighted_forge.tip.base", pct(f.slotChance[Math.min(next, f.slotChance.length - 1)])).withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable("gui.blighted_forge.tip.mult",
                    String.format("%.2f", f.tierChanceMultiplier[Math.min(e.tier.ordinal(), f.tierChanceMultiplier.length - 1)])).withStyle(ChatFormatting.GRAY));
            if (menu.pity() > 0) lines.add(Component.translatable("gui.blighted_forge.tip.pity",
                    menu.pity(), Math.round(menu.pity() * f.pityPerFail * 100)).withStyle(ChatFormatting.GRAY));
        } else {
            // Otherwise each empty input slot under the mouse shows a name and a hint keyed by its
            // slot index.
            for (int i = 0; i < ForgeMenu.INPUTS; i++) {
                int[] p = ForgeMenu.INPUT_POS[i];
                if (inside(mx, my, p[0], p[1], 16, 16) && !menu.getSlot(i).hasItem()) {
                    lines.add(Component.translatable("gui.blighted_forge.slot." + i).withStyle(ChatFormatting.GOLD));
                    lines.add(Component.translatable("gui.blighted_forge.slot." + i + ".hint").withStyle(ChatFormatting.GRAY));
                }
            }
        }
        if (!lines.isEmpty()) g.renderComponentTooltip(font, lines, mx, my);
    }

    /** A small framed recess (double bevel + top inner shadow). */
    private void inset(GuiGraphics g, int x, int y, int w, int h) {
        // Black shows on the top and left edges and brown on the bottom and right, because the
        // brown layer reaches the far edges while the dark fill stops one pixel short.
        g.fill(x, y, x + w, y + h, 0xFF000000);
        g.fill(x + 1, y + 1, x + w, y + h, 0xFF3A2E20);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, INSET);
        g.fill(x + 1, y + 1, x + w - 1, y + 2, 0x40000000);
    }

    private void slotFrame(GuiGraphics g, int x, int y, int border, boolean bevel) {
        // Draws a 1 px border around a 16 px square at (x, y); the bevel adds a dark top line and
        // a faint light bottom line.
        g.fill(x - 1, y - 1, x + 17, y + 17, border);
        g.fill(x, y, x + 16, y + 16, 0xFF0C090B);
        if (bevel) {
            g.fill(x, y, x + 16, y + 1, 0x60000000);
            g.fill(x, y + 15, x + 16, y + 16, 0x18FFFFFF);
        }
    }

    private static void outline(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.fill(x, y, x + w, y + 1, c);
        g.fill(x, y + h - 1, x + w, y + h, c);
        g.fill(x, y, x + 1, y + h, c);
        g.fill(x + w - 1, y, x + w, y + h, c);
    }

    private static void diamond(GuiGraphics g, int cx, int cy, int r, int c) {
        // Fills the diamond row by row: radius r gives width 1 at the tips and 2r + 1 through the
        // centre, so r = 2 spans 5 px.
        for (int dy = -r; dy <= r; dy++) {
            int half = r - Math.abs(dy);
            g.fill(cx - half, cy + dy, cx + half + 1, cy + dy + 1, c);
        }
    }

    private static void padlock(GuiGraphics g, int x, int y, int c) {
        // A 6 by 7 px padlock: a shackle of three strips over a body with a dark keyhole.
        g.fill(x + 1, y, x + 5, y + 1, c);
        g.fill(x + 1, y, x + 2, y + 3, c);
        g.fill(x + 4, y, x + 5, y + 3, c);
        g.fill(x, y + 3, x + 6, y + 7, c);
        g.fill(x + 2, y + 4, x + 4, y + 6, 0xFF0C090B);
    }

    private void smallText(GuiGraphics g, Component text, int x, int y, float scale, int argb, boolean center) {
        // Left-aligned shorthand for the overload below.
        smallText(g, text, x, y, scale, argb, center, false);
    }

    private void smallText(GuiGraphics g, Component text, int x, int y, float scale, int argb, boolean center, boolean right) {
        // Text is scaled about (x, y), so the alignment offsets use the unscaled font width inside
        // the scaled pose; right alignment ends the text at x.
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(scale, scale, 1);
        int w = font.width(text);
        int dx = center ? -w / 2 : (right ? -w : 0);
        g.drawString(font, text, dx, 0, argb, false);
        g.pose().popPose();
    }

    private void bigText(GuiGraphics g, Component text, float cx, float cy, float scale, int argb) {
        // translucent darkened ribbon so the hero text reads on any fill color
        int ribbon = ((argb >>> 24) * 210 / 255) << 24;
        int half = (int) (6 * scale);
        g.fill(leftPos + PX + 1, (int) cy - half, leftPos + PX + PW - 1, (int) cy + half, ribbon);
        int line = (((argb >>> 24) * 160 / 255) << 24) | 0xC9A048;
        g.fill(leftPos + PX + 1, (int) cy - half, leftPos + PX + PW - 1, (int) cy - half + 1, line);
        g.fill(leftPos + PX + 1, (int) cy + half - 1, leftPos + PX + PW - 1, (int) cy + half, line);
        g.pose().pushPose();
        g.pose().translate(cx, cy, 0);
        g.pose().scale(scale, scale, 1);
        // Centred on cx and raised 4 px so the line sits about cy.
        g.drawString(font, text, -font.width(text) / 2, -4, argb, true);
        g.pose().popPose();
    }

    private void makeCracks() {
        // Six cracks of four segments each, 24 in all, appended to the list. Each step moves up to
        // 6 px sideways and 3 px up or down, clamped to the bar's rows, and the starting points
        // stay clear of the bar's outer 10 px.
        int x = leftPos + BX, y = topPos + BY;
        for (int n = 0; n < 6; n++) {
            int px = x + 10 + rand.nextInt(BW - 20), py = y + rand.nextInt(BH);
            for (int s = 0; s < 4; s++) {
                int nx = px + rand.nextInt(13) - 6;
                int ny = Mth.clamp(py + rand.nextInt(7) - 3, y, y + BH - 1);
                cracks.add(new int[] { px, py, nx, ny });
                px = nx;
                py = ny;
            }
        }
    }

    private static void line(GuiGraphics g, int x1, int y1, int x2, int y2, int argb) {
        // Steps along the longer axis so the segment has no gaps; equal endpoints give a single
        // pixel.
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        for (int i = 0; i <= steps; i++) {
            float t = steps == 0 ? 0 : i / (float) steps;
            int x = Math.round(Mth.lerp(t, x1, x2));
            int y = Math.round(Mth.lerp(t, y1, y2));
            g.fill(x, y, x + 1, y + 1, argb);
        }
    }

    private void spark(float x, float y, float vx, float vy, float gravity, int max, int rgb, float size) {
        // New sparks are dropped once the list holds more than 400, which bounds how far bursts
        // can grow it.
        if (sparks.size() > 400) return;
        Spark s = new Spark();
        s.x = x;
        s.y = y;
        s.vx = vx;
        s.vy = vy;
        s.gravity = gravity;
        s.max = max;
        s.rgb = rgb;
        s.size = size;
        sparks.add(s);
    }

    /** Roll candidates: names of attributes the config can actually produce. */
    private List<Component> names() {
        // Built once: only pool entries with a positive weight whose id names a registered
        // attribute contribute.
        if (attrNames == null) {
            attrNames = new ArrayList<>();
            ForgeConfig.POOL.entries.forEach((id, p) -> {
                Attribute attr = p.weight > 0
                        ? BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.tryParse(id)) : null;
                if (attr != null) attrNames.add(Component.translatable(attr.getDescriptionId()));
            });
            if (attrNames.isEmpty()) { // no usable pool entries — fall back to the player's own attributes
                AttributeSupplier def = DefaultAttributes.getSupplier(EntityType.PLAYER);
                for (Attribute a : BuiltInRegistries.ATTRIBUTE)
                    if (def.hasAttribute(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(a)))
                        attrNames.add(Component.translatable(a.getDescriptionId()));
            }
            // The last fallback keeps the list non-empty, which the modulo by its size in
            // drawAffixPanel relies on.
            if (attrNames.isEmpty()) attrNames.add(Component.literal("?"));
        }
        return attrNames;
    }

    private static int bestTierRgb(ForgedData d) {
        // Highest tier index among the affixes, starting from 0, so an item with no affixes would
        // map to tier 0's colour.
        int best = 0;
        for (ForgedData.Affix a : d.affixes()) best = Math.max(best, a.tier());
        return Essence.byIndex(best).rgb;
    }

    private static String pct(double v) {
        // Converts a fraction to a percent string: 0.25 gives "25%" and 0.015 gives "1.50%", with
        // two decimals kept below 10%.
        return v * 100 >= 10 ? String.format("%.0f%%", v * 100) : String.format("%.2f%%", v * 100);
    }

    private static int lerp(int a, int b, float t) {
        // Blends each channel separately with t clamped to 0 to 1, and returns no alpha byte;
        // halfway from black to full red gives a red channel of 127.
        t = Mth.clamp(t, 0, 1);
        int r = (int) Mth.lerp(t, a >> 16 & 255, b >> 16 & 255);
        int gr = (int) Mth.lerp(t, a >> 8 & 255, b >> 8 & 255);
        int bl = (int) Mth.lerp(t, a & 255, b & 255);
        return (r << 16) | (gr << 8) | bl;
    }

    private static void play(SoundEvent sound, float pitch, float volume) {
        // UI sounds have no world position, so they sound the same wherever the player stands.
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }
}
