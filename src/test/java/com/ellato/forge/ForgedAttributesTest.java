/*
 * Checks that forged affixes become attribute modifiers in the slot group where the item is held
 * or worn, and that forged data survives a save round trip, the client copy, and an older saved
 * form that has no pity field. Also checks that, with Curios absent, an item marked as a curio is
 * judged by its vanilla kind. TestGame.start runs once before the tests, and each test builds its
 * stacks with TestGame.forged.
 */
package com.ellato.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.data.ForgedData;
import com.ellato.forge.item.Essence;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.registry.ModComponents;
import com.ellato.forge.registry.ModItems;
import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

/** Forged affixes as attribute modifiers, and forged data saved and synced, with no companion mod present. */
class ForgedAttributesTest {

    @BeforeAll
    static void start() throws Exception {
        TestGame.start();
    }

    /** The forged modifiers that the game gets for the stack: id, amount and slot group. */
    static List<String> forgedModifiers(ItemStack stack) {
        // Each line of the form "id amount group" lets one list comparison check ids, amounts and
        // slot groups together. Modifiers from any other namespace, such as the sword's base
        // damage, are dropped.
        return stack.getAttributeModifiers().modifiers().stream()
                .filter(e -> e.modifier().id().getNamespace().equals("blighted_forge"))
                .map(e -> e.modifier().id() + " " + e.modifier().amount() + " " + e.slot().getSerializedName()).toList();
    }

    @Test
    void affixesBecomeModifiersInTheItemsSlotGroup() {
        // The UNREGISTERED affix at index 1 yields no modifier, yet the ids keep affix positions,
        // so the list skips from /0 to /2. A chestplate's group is chest and a shield's is hand.
        ItemStack sword = TestGame.forged(Items.DIAMOND_SWORD, 3, 0, TestGame.HEALTH, TestGame.UNREGISTERED, TestGame.LUCK);
        assertEquals(List.of("blighted_forge:forged/mainhand/0 3.0 mainhand", "blighted_forge:forged/mainhand/2 1.0 mainhand"),
                forgedModifiers(sword));
        assertEquals(List.of("blighted_forge:forged/chest/0 2.0 chest"),
                forgedModifiers(TestGame.forged(Items.DIAMOND_CHESTPLATE, 1, 0, TestGame.ARMOR)));
        assertEquals(List.of("blighted_forge:forged/hand/0 2.0 hand"),
                forgedModifiers(TestGame.forged(Items.SHIELD, 1, 0, TestGame.ARMOR)));
    }

    @Test
    void aWeaponWithNoDurabilityForgesAtTheAnvilAndItsAffixesGoToTheMainHand() throws Exception {
        // The club has the sword's default attributes but no durability. The forge still accepts
        // it, and its one affix lands in mainhand. The amount is rolled, so the pattern matches
        // any value.
        Item club = new Item(new Item.Properties().stacksTo(1).attributes(Items.DIAMOND_SWORD.getDefaultAttributeModifiers()));
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("somemod:club"), club);
        ServerPlayer p = TestGame.player();
        TestGame.openForge(p);
        TestGame.place(new ItemStack(club), ForgeMenu.ITEM);
        TestGame.place(new ItemStack(ModItems.ESSENCES.get(Essence.COMMON).get()), ForgeMenu.ESSENCE);
        TestGame.forge(p);
        List<String> modifiers = forgedModifiers(p.containerMenu.getSlot(ForgeMenu.ITEM).getItem());
        assertEquals(1, modifiers.size());
        assertTrue(modifiers.get(0).matches("blighted_forge:forged/mainhand/0 \\S+ mainhand"), modifiers.get(0));
    }

    @Test
    void withoutCuriosACurioIsJudgedByItsVanillaKind() {
        // The pickaxe is tagged for the belt slot, yet with Curios absent it counts as a TOOL. Its
        // modifier goes to mainhand, and Curios reports none for belt.
        TestGame.curio(Items.DIAMOND_PICKAXE, "belt");
        ItemStack pickaxe = TestGame.forged(Items.DIAMOND_PICKAXE, 1, 0, TestGame.HEALTH);
        assertEquals(ForgeLogic.Kind.TOOL, ForgeLogic.kindOf(pickaxe));
        assertEquals(List.of("blighted_forge:forged/mainhand/0 3.0 mainhand"), forgedModifiers(pickaxe));
        assertTrue(CuriosApi.getAttributeModifiers(ResourceLocation.parse("curios:belt"), pickaxe).isEmpty());
    }

    @Test
    void forgedDataReadsBackFromSaveDataAndOnTheClient() {
        ItemStack sword = TestGame.forged(Items.DIAMOND_SWORD, 3, 4, TestGame.HEALTH, TestGame.LUCK);
        ForgedData data = sword.get(ModComponents.FORGED.get());
        assertEquals(data, ItemStack.parse(sword.save()).get(ModComponents.FORGED.get()));
        assertEquals(data, sword.copyForClient().get(ModComponents.FORGED.get()));
        // This older form has no pity and affixes with only attribute, op, value and tier. It
        // reads back with pity 0 and an affix equal to TestGame.ARMOR.
        ItemStack old = ItemStack.parse(JsonParser.parseString("""
                {"id": "minecraft:diamond_sword", "count": 1, "components": {"blighted_forge:forged":
                 {"slots": 2, "affixes": [{"attribute": "minecraft:generic.armor", "op": 0, "value": 2.0, "tier": 0}]}}}""")
                .getAsJsonObject());
        assertEquals(new ForgedData(2, List.of(TestGame.ARMOR), 0), old.get(ModComponents.FORGED.get()));
    }
}
