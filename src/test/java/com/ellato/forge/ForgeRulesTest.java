/*
 * Runs the forge menu's rules end to end on the test game: what each input slot accepts, locking
 * while a forge is pending, shift-click routing, the chance code the client menu reads, what
 * anchor, seal and focus do to a forge, the XP cost, pity, and closing. Each test takes a player
 * from TestGame.player(), opens the forge with TestGame.openForge and fills slots with place. It
 * then forges either through the panel's button plus server ticks, or through TestGame.forge.
 * Tests that edit forge.json hand setConfig's result back to restoreConfig in a finally block, so
 * a failing assertion still leaves the config as it was.
 */
package com.ellato.forge;

import static com.ellato.forge.TestGame.ARMOR;
import static com.ellato.forge.TestGame.HEALTH;
import static com.ellato.forge.TestGame.LUCK;
import static com.ellato.forge.TestGame.forged;
import static com.ellato.forge.TestGame.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.data.ForgedData;
import com.ellato.forge.example.ForgeExample;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.Focus;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.net.ForgeActionPayload;
import com.ellato.forge.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ForgeRulesTest {

    /**
     * A stack of count items of the essence registered for the given tier.
     */
    private static ItemStack essence(Essence tier, int count) {
        return new ItemStack(ModItems.ESSENCES.get(tier).get(), count);
    }

    /**
     * The cast throws if the player has some other menu open, so each use also checks that the
     * forge is still the open menu.
     */
    private static ForgeMenu menu(ServerPlayer p) {
        return (ForgeMenu) p.containerMenu;
    }

    /**
     * The assertions read place's result as the slot's contents afterwards: empty when the slot
     * refuses the stack, the stack itself when it takes it. The first block tries a wrong kind in
     * each slot (diamond or essence as the item, a sword as essence, essence or a focus as
     * catalyst, an anchor as focus); the second puts a valid kind in each.
     */
    @Test
    void inputSlotsTakeOnlyWhatTheyAreFor() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        assertTrue(place(new ItemStack(Items.DIAMOND), ForgeMenu.ITEM).isEmpty());
        assertTrue(place(essence(Essence.COMMON, 1), ForgeMenu.ITEM).isEmpty());
        assertTrue(place(new ItemStack(Items.DIAMOND_SWORD), ForgeMenu.ESSENCE).isEmpty());
        assertTrue(place(essence(Essence.COMMON, 1), ForgeMenu.CATALYST).isEmpty());
        assertTrue(place(new ItemStack(ModItems.ANCHOR.get()), ForgeMenu.FOCUS).isEmpty());
        assertTrue(place(new ItemStack(ModItems.FOCUSES.get(Focus.MELEE).get()), ForgeMenu.CATALYST).isEmpty());

        assertEquals(Items.BOW, place(new ItemStack(Items.BOW), ForgeMenu.ITEM).getItem());
        // The essence slot takes all 5 essences at once, not just one.
        assertEquals(5, place(essence(Essence.RARE, 5), ForgeMenu.ESSENCE).getCount());
        assertEquals(ModItems.SEAL.get(), place(new ItemStack(ModItems.SEAL.get()), ForgeMenu.CATALYST).getItem());
        assertEquals(ModItems.ANCHOR.get(), place(new ItemStack(ModItems.ANCHOR.get()), ForgeMenu.CATALYST).getItem());
        assertEquals(ModItems.FOCUSES.get(Focus.TOOL).get(), place(new ItemStack(ModItems.FOCUSES.get(Focus.TOOL).get()), ForgeMenu.FOCUS).getItem());
    }

    /**
     * Starting a forge marks the menu busy at once, and until the result lands every click and
     * shift-click on the inputs, in either direction, leaves them as they are.
     */
    @Test
    void nothingIsPlacedOrTakenWhileAForgeIsPending() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        place(new ItemStack(Items.DIAMOND_SWORD), ForgeMenu.ITEM);
        place(essence(Essence.COMMON, 2), ForgeMenu.ESSENCE);
        ForgeExample.clickPanel(ForgeExample.FORGE_BUTTON_X, ForgeExample.FORGE_BUTTON_Y);
        assertTrue(menu(p).busy());

        ForgeExample.clickSlot(ForgeMenu.ITEM, 0);
        assertTrue(menu(p).getCarried().isEmpty());
        // The slot still holds 1 essence: starting took one of the 2, and the extra one offered
        // here is refused.
        assertEquals(1, place(essence(Essence.COMMON, 1), ForgeMenu.ESSENCE).getCount());
        Minecraft.getInstance().shiftKeyDown = true;
        ForgeExample.clickSlot(ForgeMenu.ITEM, 0);
        ForgeExample.clickSlot(ForgeExample.HOTBAR_0, 0);
        assertEquals(Items.DIAMOND_SWORD, menu(p).item().getItem());
        assertEquals(1, menu(p).essence().getCount());
        assertEquals(1, p.getInventory().getItem(0).getCount());

        // 61 ticks passes the tick at which the result lands (PlayerViewTest sees it on the 60th),
        // which clears busy and writes the opened slot onto the sword that was never moved.
        ForgeExample.tick(p.server, 61);
        assertFalse(menu(p).busy());
        assertEquals(1, ForgeLogic.dataOf(menu(p).item()).slots());
    }

    /**
     * Shift-click sends each kind from the hotbar to its own input slot; what has no free slot
     * goes to the other inventory section instead. Menu slot INPUTS is the first slot after the
     * inputs and matches inventory slot 9.
     */
    @Test
    void shiftClickMovesEachKindToItsSlotAndInputsBack() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        p.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        p.getInventory().setItem(1, essence(Essence.EPIC, 3));
        p.getInventory().setItem(2, new ItemStack(ModItems.ANCHOR.get()));
        p.getInventory().setItem(3, new ItemStack(ModItems.FOCUSES.get(Focus.DEFENSE).get()));
        p.getInventory().setItem(4, new ItemStack(Items.BOW));
        p.getInventory().setItem(9, new ItemStack(Items.DIAMOND, 7));
        Minecraft.getInstance().shiftKeyDown = true;
        // Order matters: the bow comes after the sword, so the item slot is already full; it goes
        // to slot 10 because slot 9 still holds the diamonds. The diamonds move last, into hotbar
        // slot 0, which the sword has emptied.
        for (int i = 0; i < 5; i++) ForgeExample.clickSlot(ForgeExample.HOTBAR_0 + i, 0);
        ForgeExample.clickSlot(ForgeMenu.INPUTS, 0);

        assertEquals(Items.DIAMOND_SWORD, menu(p).item().getItem());
        assertEquals(3, menu(p).essence().getCount());
        assertTrue(menu(p).anchored());
        assertEquals(ModItems.FOCUSES.get(Focus.DEFENSE).get(), menu(p).focus().getItem());
        // With the item slot taken, the bow moves from the hotbar into the main inventory, and
        // the diamonds from the main inventory to the hotbar.
        assertEquals(Items.BOW, p.getInventory().getItem(10).getItem());
        assertEquals(7, p.getInventory().getItem(0).getCount());

        // ITEM through INPUTS - 1 covers every input slot. Shift-clicking them in that order sends
        // the sword to hotbar 8 first, then the essence to 7.
        for (int slot = ForgeMenu.ITEM; slot < ForgeMenu.INPUTS; slot++) ForgeExample.clickSlot(slot, 0);
        for (int slot = ForgeMenu.ITEM; slot < ForgeMenu.INPUTS; slot++) assertTrue(menu(p).getSlot(slot).getItem().isEmpty());
        // Back to the inventory, filling from the hotbar's end.
        assertEquals(Items.DIAMOND_SWORD, p.getInventory().getItem(8).getItem());
        assertEquals(3, p.getInventory().getItem(7).getCount());
    }

    /**
     * chanceCode carries either a state constant or the chance in ten-thousandths. For example,
     * with 2 slots open the roll is for slot 3, and 0.5 × 1.35 = 0.675 is sent as 6750.
     */
    @Test
    void theClientMenuReadsTheChanceAndEachState() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        assertEquals(ForgeMenu.NO_ITEM, TestGame.clientMenu().chanceCode());
        place(forged(Items.DIAMOND_SWORD, 2, 0, HEALTH, ARMOR), ForgeMenu.ITEM);
        assertEquals(ForgeMenu.NO_ESSENCE, TestGame.clientMenu().chanceCode());
        place(essence(Essence.RARE, 2), ForgeMenu.ESSENCE);
        assertEquals(6750, TestGame.clientMenu().chanceCode()); // 0.5 x 1.35

        // An item with 8 slots reads as MAXED, the limit the tooltip shows as "Forged 3 / 8". With
        // an anchor in, it reads as ANCHOR_MAXED.
        place(forged(Items.DIAMOND_SWORD, 8, 0, HEALTH, ARMOR), ForgeMenu.ITEM);
        assertEquals(ForgeMenu.MAXED, TestGame.clientMenu().chanceCode());
        place(new ItemStack(ModItems.ANCHOR.get()), ForgeMenu.CATALYST);
        assertEquals(ForgeMenu.ANCHOR_MAXED, TestGame.clientMenu().chanceCode());

        // A forge action on a maxed item with an anchor does nothing: the menu is never busy, and
        // both the essence and the anchor stay.
        PacketDistributor.sendToServer(new ForgeActionPayload(ForgeActionPayload.FORGE, -1));
        assertFalse(menu(p).busy());
        assertEquals(2, menu(p).essence().getCount());
        assertEquals(1, menu(p).catalyst().getCount());

        // Without the anchor, a maxed item is rerolled with no slot roll.
        Minecraft.getInstance().shiftKeyDown = true;
        ForgeExample.clickSlot(ForgeMenu.CATALYST, 0);
        // Once the anchor is gone, the forge rerolls and fills all 8 open slots with affixes. The
        // item had only 2 affixes before.
        TestGame.forge(p);
        assertEquals(8, ForgeLogic.dataOf(menu(p).item()).affixes().size());
        assertEquals(8, ForgeLogic.dataOf(menu(p).item()).slots());
        assertTrue(TestGame.screenText().contains("Rerolled"));
    }

    /**
     * Two anchors are in the slot and only one is spent. The kept affixes stay first and in their
     * order.
     */
    @Test
    void anAnchorKeepsEveryAffixAndIsSpent() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        place(forged(Items.DIAMOND_SWORD, 2, 0, HEALTH, ARMOR), ForgeMenu.ITEM);
        place(essence(Essence.COMMON, 1), ForgeMenu.ESSENCE);
        place(new ItemStack(ModItems.ANCHOR.get(), 2), ForgeMenu.CATALYST);
        TestGame.forge(p);
        List<ForgedData.Affix> after = ForgeLogic.dataOf(menu(p).item()).affixes();
        assertEquals(List.of(HEALTH, ARMOR), after.subList(0, 2));
        assertEquals(1, menu(p).catalyst().getCount());
    }

    /**
     * With a seal in, a forge without a valid row does nothing, whether it comes from the button,
     * row -1 or row 3 (the item has rows 0 to 2). Nothing is spent.
     */
    @Test
    void aSealKeepsTheChosenRowAndNeedsOne() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        place(forged(Items.DIAMOND_SWORD, 3, 0, HEALTH, ARMOR, LUCK), ForgeMenu.ITEM);
        place(essence(Essence.COMMON, 2), ForgeMenu.ESSENCE);
        place(new ItemStack(ModItems.SEAL.get()), ForgeMenu.CATALYST);

        ForgeExample.clickPanel(ForgeExample.FORGE_BUTTON_X, ForgeExample.FORGE_BUTTON_Y);
        PacketDistributor.sendToServer(new ForgeActionPayload(ForgeActionPayload.FORGE, -1));
        PacketDistributor.sendToServer(new ForgeActionPayload(ForgeActionPayload.FORGE, 3));
        assertFalse(menu(p).busy());
        assertEquals(2, menu(p).essence().getCount());

        // The first row is clicked at y = 37 (33 + 4) in PlayerViewTest, so rows are 9 pixels
        // apart and this lands 4 pixels into the second row, which is index 1, ARMOR.
        ForgeExample.clickPanel(100, 33 + 9 + 4); // the second row
        TestGame.forge(p);
        List<ForgedData.Affix> after = ForgeLogic.dataOf(menu(p).item()).affixes();
        // The sealed affix keeps its index and is not rolled a second time. The seal and one
        // essence are both spent.
        assertEquals(ARMOR, after.get(1));
        assertEquals(1, after.stream().filter(ARMOR::equals).count());
        assertTrue(menu(p).catalyst().isEmpty());
        assertEquals(1, menu(p).essence().getCount());
    }

    /**
     * A plain sword gains one affix, and its attribute's category matches the defense focus, which
     * is used up.
     */
    @Test
    void aFocusRollsTheNewAffixFromItsCategoryAndIsSpent() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        place(new ItemStack(Items.DIAMOND_SWORD), ForgeMenu.ITEM);
        place(essence(Essence.COMMON, 1), ForgeMenu.ESSENCE);
        place(new ItemStack(ModItems.FOCUSES.get(Focus.DEFENSE).get()), ForgeMenu.FOCUS);
        TestGame.forge(p);
        ForgedData d = ForgeLogic.dataOf(menu(p).item());
        assertEquals(1, d.affixes().size());
        assertEquals("defense", ForgeLogic.categoryOf(d.affixes().get(0).attribute()));
        assertTrue(menu(p).focus().isEmpty());
    }

    /**
     * The level cost is set to 3 for this test. At level 2 the forge does nothing: no levels,
     * essence or slot change hands.
     */
    @Test
    void theXpCostIsPaidInSurvivalFreeInCreativeAndNothingHappensWhenShort() throws Exception {
        String original = TestGame.setConfig("forge.json", "xpLevelCost", "[3]");
        try {
            ServerPlayer p = TestGame.player();
            p.experienceLevel = 2;
            TestGame.openForge(p);
            place(new ItemStack(Items.DIAMOND_SWORD), ForgeMenu.ITEM);
            place(essence(Essence.GODLY, 3), ForgeMenu.ESSENCE);
            TestGame.forge(p);
            assertEquals(2, p.experienceLevel);
            assertEquals(3, menu(p).essence().getCount());
            assertEquals(0, ForgeLogic.dataOf(menu(p).item()).slots());

            // At level 5 the forge takes 3 levels, leaving 2, and opens slot 1. This forge and the
            // creative one that follows each still spend an essence: 3 → 2 → 1.
            p.experienceLevel = 5;
            TestGame.forge(p);
            assertEquals(2, p.experienceLevel);
            assertEquals(1, ForgeLogic.dataOf(menu(p).item()).slots());

            p.experienceLevel = 0;
            // With instabuild set, the forge runs at level 0 and the level stays 0.
            p.getAbilities().instabuild = true;
            TestGame.forge(p);
            assertEquals(0, p.experienceLevel);
            assertEquals(1, menu(p).essence().getCount());
        } finally {
            TestGame.restoreConfig("forge.json", original);
        }
    }

    @Test
    void aFailedRollRaisesPityToItsCapAndASuccessResetsIt() throws Exception {
        // The chances for slots 1, 2 and 3 are set to 1.0, 0.0 and 0.5. Pity multiplies a base
        // chance, so a 0.0 base stays at 0 and the roll for slot 2 always fails, while the roll
        // for slot 1 always succeeds.
        String original = TestGame.setConfig("forge.json", "slotChance", "[1.0, 0.0, 0.5]");
        try {
            ServerPlayer p = TestGame.player();
            TestGame.openForge(p);
            place(forged(Items.DIAMOND_SWORD, 1, 19, HEALTH), ForgeMenu.ITEM);
            place(essence(Essence.COMMON, 3), ForgeMenu.ESSENCE);
            TestGame.forge(p);
            // Only slots and pity are compared, because the expected value reuses the result's own
            // affixes. The failure raised pity from 19 to 20.
            assertEquals(new ForgedData(1, ForgeLogic.dataOf(menu(p).item()).affixes(), 20), ForgeLogic.dataOf(menu(p).item()));
            assertTrue(TestGame.screenText().contains("The forge failed"), TestGame.screenText());
            // A second failure at 20 leaves pity at 20, so 20 is the cap.
            TestGame.forge(p);
            assertEquals(20, ForgeLogic.dataOf(menu(p).item()).pity());

            place(forged(Items.DIAMOND_SWORD, 2, 4, HEALTH, ARMOR), ForgeMenu.ITEM);
            // With common essence no multiplier is shown, so pity 4 alone scales the 0.5 base: 0.5
            // × (1 + 4 × 0.1) = 0.7, sent as 7000.
            assertEquals(7000, TestGame.clientMenu().chanceCode()); // 0.5 x (1 + 4 x 0.1)
            assertEquals(4, TestGame.clientMenu().pity());
            // A 0-slot item rolls for slot 1 at chance 1.0, so it succeeds, and success resets
            // pity 6 to 0.
            place(forged(Items.DIAMOND_SWORD, 0, 6), ForgeMenu.ITEM);
            TestGame.forge(p);
            assertEquals(1, ForgeLogic.dataOf(menu(p).item()).slots());
            assertEquals(0, ForgeLogic.dataOf(menu(p).item()).pity());
        } finally {
            TestGame.restoreConfig("forge.json", original);
        }
    }

    /**
     * Closing 5 ticks in, long before the result is due, still writes the result onto the sword
     * before the inputs go back to the player.
     */
    @Test
    void closingMidForgeWritesTheResultAndReturnsTheInputs() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        place(new ItemStack(Items.DIAMOND_SWORD), ForgeMenu.ITEM);
        place(essence(Essence.COMMON, 3), ForgeMenu.ESSENCE);
        ForgeExample.clickPanel(ForgeExample.FORGE_BUTTON_X, ForgeExample.FORGE_BUTTON_Y);
        ForgeExample.tick(p.server, 5);
        p.closeContainer();

        assertNull(p.containerMenu);
        assertNull(Minecraft.getInstance().screen);
        // Placed back from the hotbar's start: the sword first, then the essences.
        assertEquals(1, ForgeLogic.dataOf(p.getInventory().getItem(0)).slots());
        assertEquals(2, p.getInventory().getItem(1).getCount());
    }

    /**
     * The first position keeps the menu open and the second closes it; closing hands the sword
     * back to hotbar slot 0. Then removing the anvil block closes the menu and the client screen
     * on the next tick.
     */
    @Test
    void theForgeClosesWhenTheAnvilIsGoneOrThePlayerWalksAway() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        place(new ItemStack(Items.DIAMOND_SWORD), ForgeMenu.ITEM);
        p.setPos(0.5, 64, 8.4);
        ForgeExample.tick(p.server, 1);
        assertNotNull(p.containerMenu);
        p.setPos(0.5, 64, 9);
        ForgeExample.tick(p.server, 1);
        assertNull(p.containerMenu);
        assertEquals(Items.DIAMOND_SWORD, p.getInventory().getItem(0).getItem());

        p.setPos(0.5, 64, 2.5);
        TestGame.openForge(p);
        p.server.overworld().setBlockAndUpdate(TestGame.ANVIL, Blocks.AIR.defaultBlockState());
        ForgeExample.tick(p.server, 1);
        assertNull(p.containerMenu);
        assertNull(Minecraft.getInstance().screen);
    }
}
