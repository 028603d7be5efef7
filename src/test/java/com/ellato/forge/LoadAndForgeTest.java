/*
 * Checks that loading registers what the mod declares (items, the forged data component, the menu,
 * the creative tab, two loot modifier codecs loaded in a fixed order, and the payload directions).
 * It also plays one full forge the way a player would, moving items with clicks in the forge
 * screen and waiting out the forge in server ticks.
 */
package com.ellato.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.client.ForgeScreen;
import com.ellato.forge.example.ForgeExample;
import com.ellato.forge.item.Essence;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.loot.DungeonEssenceModifier;
import com.ellato.forge.loot.LootPurge;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.net.ForgeActionPayload;
import com.ellato.forge.net.ForgeResultPayload;
import com.ellato.forge.net.ForgeStartPayload;
import com.ellato.forge.registry.ModComponents;
import com.ellato.forge.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadAndForgeTest {
    @Test
    void loadingRegistersEverythingTheModDeclares() throws Exception {
        ServerPlayer p = TestGame.player();
        // 15 items: the seven essence tiers, the anchor, the seal and six foci, matching the
        // creative tab list in PlayerViewTest.
        assertEquals(15, BuiltInRegistries.ITEM.entrySet().stream()
                .filter(e -> e.getKey().location().getNamespace().equals("blighted_forge")).count());
        assertEquals(ModComponents.FORGED.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(BlightedForge.id("forged")));
        assertNotNull(BuiltInRegistries.MENU.get(BlightedForge.id("forge")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(BlightedForge.id("main")));
        assertEquals(DungeonEssenceModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(BlightedForge.id("dungeon_essence")));
        assertEquals(LootPurge.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(BlightedForge.id("purge")));
        // The loaded loot modifiers are compared as a list, so their order is checked too: the
        // dungeon essence modifier before the purge.
        assertEquals(List.of(DungeonEssenceModifier.class, LootPurge.class),
                p.server.getLootModifierManager().getAllLootMods().stream().map(Object::getClass).toList());
        // Only the action payload travels to the server. The start and result payloads do not.
        assertTrue(PayloadRegistrar.get(ForgeActionPayload.TYPE.id()).toServer());
        assertTrue(!PayloadRegistrar.get(ForgeStartPayload.TYPE.id()).toServer());
        assertTrue(!PayloadRegistrar.get(ForgeResultPayload.TYPE.id()).toServer());
    }

    @Test
    void aForgeOpensASlotAndShowsTheResult() throws Exception {
        ServerPlayer p = TestGame.player();
        p.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        p.getInventory().setItem(1, new ItemStack(ModItems.ESSENCES.get(Essence.COMMON).get(), 4));
        TestGame.openForge(p);
        assertInstanceOf(ForgeScreen.class, Minecraft.getInstance().screen);

        // Button 0 picks up a whole stack or puts one down. The right click (button 1) on the
        // essence slot drops a single essence from the carried 4, and the next click puts the
        // other 3 back in hotbar slot 1.
        ForgeExample.clickSlot(ForgeExample.HOTBAR_0, 0);
        ForgeExample.clickSlot(ForgeMenu.ITEM, 0);
        ForgeExample.clickSlot(ForgeExample.HOTBAR_1, 0);
        ForgeExample.clickSlot(ForgeMenu.ESSENCE, 1);
        ForgeExample.clickSlot(ForgeExample.HOTBAR_1, 0);
        ForgeExample.clickPanel(ForgeExample.FORGE_BUTTON_X, ForgeExample.FORGE_BUTTON_Y);
        // 80 ticks passes the result tick. Success is asserted outright, and the only essence in
        // the slot is spent, leaving it empty.
        ForgeExample.tick(p.server, 80);

        assertTrue(TestGame.screenText().contains("Slot 1 opened!"));
        ItemStack sword = ((ForgeMenu) p.containerMenu).item();
        assertEquals(1, ForgeLogic.dataOf(sword).slots());
        assertEquals(1, ForgeLogic.dataOf(sword).affixes().size());
        assertEquals(3, p.getInventory().getItem(1).getCount());
        assertTrue(((ForgeMenu) p.containerMenu).essence().isEmpty());
    }
}
