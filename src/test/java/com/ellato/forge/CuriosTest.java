/*
 * Tests Curios items with the curios companion loaded, using a diamond pickaxe registered as a
 * belt curio. A curio forges as the CURIO kind even when it is also a tool. Its affixes are
 * granted through Curios attribute modifiers for the belt slot, not through the item's own forged
 * modifiers. curioModifiers reads those Curios modifiers back as "id amount" strings.
 */
package com.ellato.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.item.Essence;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.registry.ModComponents;
import com.ellato.forge.registry.ModItems;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.CurioAttributeModifierEvent;

/** Curios items, with the Curios replacement present. */
class CuriosTest {
    private static final ResourceLocation BELT = ResourceLocation.parse("curios:belt");

    @BeforeAll
    static void start() throws Exception {
        // The curio registration must come after start, and before any test forges the pickaxe.
        TestGame.start("curios");
        // A pickaxe worn on the belt: a curio that is also a tool.
        TestGame.curio(Items.DIAMOND_PICKAXE, "belt");
    }

    private static List<String> curioModifiers(ItemStack stack) {
        return CuriosApi.getAttributeModifiers(BELT, stack).stream().map(CurioAttributeModifierEvent.Entry::modifier)
                .map(m -> m.id() + " " + m.amount()).toList();
    }

    @Test
    void curioForgesAsItsOwnKindAndGivesItsAffixesThroughCurios() throws Exception {
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        TestGame.place(new ItemStack(Items.DIAMOND_PICKAXE), ForgeMenu.ITEM);
        TestGame.place(new ItemStack(ModItems.ESSENCES.get(Essence.COMMON).get()), ForgeMenu.ESSENCE);
        TestGame.forge(p);
        ItemStack pickaxe = p.containerMenu.getSlot(ForgeMenu.ITEM).getItem();
        // A vanilla diamond pickaxe counts as TOOL (see ForgeLogicTest), but as a registered curio
        // it counts as CURIO.
        assertEquals(ForgeLogic.Kind.CURIO, ForgeLogic.kindOf(pickaxe));
        assertEquals(1, pickaxe.get(ModComponents.FORGED.get()).affixes().size());
        assertEquals(1, curioModifiers(pickaxe).size());
        // The single affix appears only as a Curios modifier; the item's ordinary forged modifiers
        // are empty.
        assertTrue(ForgedAttributesTest.forgedModifiers(pickaxe).isEmpty());

        ItemStack three = TestGame.forged(Items.DIAMOND_PICKAXE, 3, 0, TestGame.HEALTH, TestGame.UNREGISTERED, TestGame.LUCK);
        // The unregistered attribute at index 1 produces no modifier. Modifier ids keep each
        // affix's index, so the list jumps from forged_0 to forged_2.
        assertEquals(List.of("curios:belt/forged_0 3.0", "curios:belt/forged_2 1.0"), curioModifiers(three));
    }
}
