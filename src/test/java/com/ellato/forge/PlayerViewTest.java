/*
 * Checks what the player sees: opening the forge from the anvil screen, forged tooltips, the
 * names, colours, glint and rarity of the mod's items, creative tab order, and the forge screen's
 * rows, chance breakdown, tooltips, seal choice, animation and result. Text is read as the strings
 * the test client draws, either through TestGame.screenText or through one rendered frame at a
 * chosen pointer position.
 */
package com.ellato.forge;

import static com.ellato.forge.TestGame.HEALTH;
import static com.ellato.forge.TestGame.forged;
import static com.ellato.forge.TestGame.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.client.ForgeScreen;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.example.ForgeExample;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.Focus;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.net.ForgeActionPayload;
import com.ellato.forge.registry.ModItems;
import com.ellato.forge.registry.ModTabs;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PlayerViewTest {
    /**
     * A normal, non-advanced tooltip as plain strings, one per line.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, Minecraft.getInstance().player, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    /** The colour the first piece of text is drawn in. */
    private static int colour(Component text) {
        // visit walks the text's pieces in order. The one-element array lets the lambda write a
        // result, and only the first piece with a colour sets it; a text with no coloured piece
        // gives -1.
        int[] rgb = { -1 };
        text.visit((style, s) -> { if (rgb[0] < 0 && style.getColor() != null) rgb[0] = style.getColor().getValue(); }, Style.EMPTY);
        return rgb[0];
    }

    private static Component name(Item item) {
        return new ItemStack(item).getHoverName();
    }

    @Test
    void theAnvilScreensButtonsOpenTheForgeAndOpenNeedsTheAnvilMenu() throws Exception {
        ServerPlayer p = TestGame.player();
        // The two buttons are the hammer and the tab on the anvil screen, in panel coordinates.
        // Each pass opens the anvil again through useBlock, and each must switch both the client
        // screen and the server menu to the forge.
        for (int[] button : new int[][] { { 25, 16 }, { 190, 20 } }) { // the hammer, then the tab
            p.useBlock(TestGame.ANVIL, InteractionHand.MAIN_HAND);
            assertInstanceOf(AnvilScreen.class, Minecraft.getInstance().screen);
            assertTrue(TestGame.screenText().contains("FORGE"));
            ForgeExample.clickPanel(button[0], button[1]);
            assertInstanceOf(ForgeScreen.class, Minecraft.getInstance().screen);
            assertInstanceOf(ForgeMenu.class, p.containerMenu);
        }

        AbstractContainerMenu forge = p.containerMenu;
        // OPEN while the forge is already open leaves the same menu instance. Once closed, OPEN
        // opens nothing, since it needs the anvil menu to be open.
        PacketDistributor.sendToServer(new ForgeActionPayload(ForgeActionPayload.OPEN, -1));
        assertSame(forge, p.containerMenu);
        p.closeContainer();
        PacketDistributor.sendToServer(new ForgeActionPayload(ForgeActionPayload.OPEN, -1));
        assertNull(p.containerMenu);
    }

    @Test
    void aForgedTooltipLeadsWithTheSlotsAndListsEachAffix() throws Exception {
        TestGame.player();
        // The affix is built as attribute, op, value, tier and quality. At op 1 a value of 0.075
        // shows as +7.5%, and a quality of 0.876 shows rounded as 88%.
        ForgedData.Affix speed = new ForgedData.Affix(ResourceLocation.parse("minecraft:generic.attack_speed"), 1, 0.075, 2, 0.876f);
        ItemStack sword = forged(Items.DIAMOND_SWORD, 3, 4, HEALTH, speed);
        // The name is prefixed with the slot count, the second line shows slots out of 8, and each
        // affix line ends with its quality, where HEALTH shows 50%.
        List<String> expected = List.of("+3 Diamond Sword", "Forged 3 / 8", " ◆ +3 Max Health  50%", " ◆ +7.5% Attack Speed  88%");
        assertEquals(expected, tooltip(sword));
        Minecraft.getInstance().shiftKeyDown = true;
        // Holding shift adds the pity as a "Failstack" line after the affixes. With pity 0 no such
        // line appears, even with shift held, which is why the next tooltip has only 3 lines.
        assertEquals("Failstack: 4", tooltip(sword).get(4));
        assertEquals(3, tooltip(forged(Items.DIAMOND_SWORD, 3, 0, speed)).size());
        assertEquals(List.of("Diamond Sword"), tooltip(new ItemStack(Items.DIAMOND_SWORD)));
        ForgedData.Affix damage = new ForgedData.Affix(ResourceLocation.parse("minecraft:generic.attack_damage"), 0, 0.4, 0, 0.1f);
        ForgedData.Affix knockback = new ForgedData.Affix(ResourceLocation.parse("minecraft:generic.knockback_resistance"), 0, 0.05, 0, 0.5f);
        // Op 0 values show with two decimals (0.4 as +0.40), and op 1 values show as a percentage
        // with one decimal (0.05 as +5.0%).
        assertEquals(List.of(" ◆ +0.40 Attack Damage  10%", " ◆ +5.0% Knockback Resistance  50%"),
                tooltip(forged(Items.DIAMOND_SWORD, 2, 0, damage, knockback)).subList(2, 4));
    }

    @Test
    void essencesAnchorsSealsAndFociShowTheirNamesGlintAndRarity() throws Exception {
        TestGame.player();
        // Each essence's name is drawn in its own rgb. Glint starts at LEGENDARY, so only the
        // tiers from LEGENDARY on glint.
        for (Essence e : Essence.values()) {
            Item item = ModItems.ESSENCES.get(e).get();
            assertEquals(e.rgb, colour(name(item)), e.key);
            assertEquals(e.ordinal() >= Essence.LEGENDARY.ordinal(), item.isFoil(new ItemStack(item)), e.key);
        }
        // The expected rarities follow the iteration order of ESSENCES, pairing two COMMON, three
        // RARE and two EPIC with the seven tiers in turn.
        assertEquals(List.of(Rarity.COMMON, Rarity.COMMON, Rarity.RARE, Rarity.RARE, Rarity.RARE, Rarity.EPIC, Rarity.EPIC),
                ModItems.ESSENCES.values().stream().map(d -> d.get().getRarity()).toList());

        Item anchor = ModItems.ANCHOR.get(), seal = ModItems.SEAL.get();
        assertTrue(anchor.isFoil(new ItemStack(anchor)) && seal.isFoil(new ItemStack(seal)));
        assertEquals(0xFF55FF, colour(name(anchor)));
        assertEquals(List.of("Anchor Essence", "Keeps every affix through a forge", "Put it in the forge's catalyst slot"),
                tooltip(new ItemStack(anchor)));
        assertEquals(List.of("Seal Essence", "Keeps one chosen affix through a forge", "Put it in the catalyst slot, then pick the row to seal"),
                tooltip(new ItemStack(seal)));

        Item focus = ModItems.FOCUSES.get(Focus.SURVIVAL).get();
        assertEquals(Focus.SURVIVAL.rgb, colour(name(focus)));
        assertEquals(Rarity.RARE, focus.getRarity());
        assertFalse(focus.isFoil(new ItemStack(focus)));
        assertEquals(List.of("Survival Focus", "Family: Survival", "Every affix a forge rolls comes from this family"), tooltip(new ItemStack(focus)));
    }

    @Test
    void theCreativeTabListsEssencesThenAnchorAndSealThenFoci() throws Exception {
        TestGame.player();
        assertEquals("Blighted Forge", ModTabs.MAIN.get().getDisplayName().getString());
        assertEquals(ModItems.ESSENCES.get(Essence.LEGENDARY).get(), ModTabs.MAIN.get().getIconItem().getItem());
        assertEquals(List.of("essence_common", "essence_uncommon", "essence_rare", "essence_very_rare", "essence_epic",
                        "essence_legendary", "essence_godly", "anchor_essence", "seal_essence", "focus_melee", "focus_ranged",
                        "focus_magic", "focus_defense", "focus_tool", "focus_survival"),
                ModTabs.MAIN.get().getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
    }

    /** The text of the open screen, with the pointer at (x, y) from the panel's top-left. */
    private static String screenAt(int x, int y) {
        // Panel coordinates become screen coordinates by adding the panel's left and top. The
        // tests read a hovered tooltip from the end of the joined text, since it is drawn after
        // the rest of the frame.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
        return String.join("\n", Minecraft.getInstance().render(1, screen.getGuiLeft() + x, screen.getGuiTop() + y, 0).drawnText());
    }

    @Test
    void theForgeScreenShowsRowsChanceTooltipsSealChoiceAnimationAndResult() throws Exception {
        // Hovering the empty focus slot shows its hint. The item below has 2 slots, pity 2 and one
        // HEALTH affix, so the rows show that affix, an empty second slot and a locked slot 3.
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        assertTrue(screenAt(66, 82).contains("Focus\nOptional: the family of every affix rolled"));
        place(forged(Items.DIAMOND_SWORD, 2, 2, HEALTH), ForgeMenu.ITEM);
        place(new ItemStack(ModItems.ESSENCES.get(Essence.GODLY).get()), ForgeMenu.ESSENCE);
        place(new ItemStack(ModItems.SEAL.get()), ForgeMenu.CATALYST);

        String idle = TestGame.screenText();
        assertTrue(idle.contains("+3\nMax Health\n◇ Open slot\n◇ Slot 3 locked"), idle);
        // The chance is 0.5 × 3.00 × (1 + 2 × 0.1) = 1.8, shown capped at 100%, and "+20%" is the
        // pity of 2 at 0.1 each.
        assertTrue(idle.contains("Godly Essence  ×3.00   Failstack 2 (+20%)\n100%"), idle);
        assertTrue(idle.contains("Pick a row to seal"), idle);
        assertTrue(screenAt(190, 112).endsWith("Chance of slot 3\nBase: 50%\nEssence: ×3.00\nFailstack 2: +20%"));
        String row = "Max Health\n+3\nQuality 50%\nTier: Common Essence\nFamily: Defense\n";
        assertTrue(screenAt(100, 37).endsWith(row + "Click to seal"));

        // Clicking the row toggles the seal on it: sealed, then unsealed, which brings back the
        // prompt. A third click seals it again, because a forge with a seal and no chosen row does
        // nothing.
        ForgeExample.clickPanel(100, 37);
        assertTrue(screenAt(100, 37).endsWith(row + "Click to unseal"));
        ForgeExample.clickPanel(100, 37);
        assertTrue(TestGame.screenText().contains("Pick a row to seal"));
        ForgeExample.clickPanel(100, 37);
        ForgeExample.clickPanel(ForgeExample.FORGE_BUTTON_X, ForgeExample.FORGE_BUTTON_Y);

        // At 59 ticks the screen is still animating and shows no result. The 60th tick brings
        // "Slot 3 opened!", which is sure at 100%. 81 ticks later the message is gone and the
        // sealed Max Health row is still there.
        ForgeExample.tick(p.server, 59);
        String forging = TestGame.screenText();
        assertTrue(forging.contains("Forging."), forging);
        assertFalse(forging.contains("opened"), forging);
        ForgeExample.tick(p.server, 1);
        assertTrue(TestGame.screenText().contains("Slot 3 opened!"));
        ForgeExample.tick(p.server, 81);
        assertFalse(TestGame.screenText().contains("opened"));
        assertTrue(TestGame.screenText().contains("+3\nMax Health\n"));
    }
}
