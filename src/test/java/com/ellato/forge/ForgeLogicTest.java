/*
 * Tests ForgeLogic's rules directly: slot chance, sealed affixes, focus categories, kind filtering
 * and item kinds. Each test starts from a fresh default Forge config. The pool helper can swap in
 * a small Pool of its own, and both are restored after every test. The random source is unseeded,
 * so the assertions must hold for any draw. The one exception uses seed 3, where an outcome
 * depends on the draws.
 */
package com.ellato.forge;

import static com.ellato.forge.TestGame.ARMOR;
import static com.ellato.forge.TestGame.HEALTH;
import static com.ellato.forge.TestGame.LUCK;
import static com.ellato.forge.TestGame.forged;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.Focus;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.logic.ForgeLogic.Kind;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ForgeLogicTest {
    /**
     * Unseeded, so each assertion covers an outcome that is forced whatever the draws are.
     */
    private final RandomSource rand = RandomSource.create();
    private ForgeConfig.Forge forge;
    private ForgeConfig.Pool pool;

    @BeforeEach
    void keepConfig() throws Exception {
        // ForgeLogic reads registries and the pool, so the game must be running before each test.
        TestGame.player();
        forge = ForgeConfig.FORGE;
        pool = ForgeConfig.POOL;
        ForgeConfig.FORGE = new ForgeConfig.Forge();
    }

    @AfterEach
    void restoreConfig() {
        ForgeConfig.FORGE = forge;
        ForgeConfig.POOL = pool;
    }

    /** A pool of just these entries: attribute id, category and kinds, each at weight 10. */
    private static void pool(String... idCategoryKinds) {
        ForgeConfig.POOL = new ForgeConfig.Pool();
        for (int i = 0; i < idCategoryKinds.length; i += 3) {
            ForgeConfig.PoolEntry e = new ForgeConfig.PoolEntry("add_value", 1.0, 10);
            e.category = idCategoryKinds[i + 1];
            e.kinds = List.of(idCategoryKinds[i + 2]);
            ForgeConfig.POOL.entries.put(idCategoryKinds[i], e);
        }
    }

    private static Set<String> attributes(ForgedData d) {
        return d.affixes().stream().map(a -> a.attribute().toString()).collect(Collectors.toSet());
    }

    @Test
    void slotChanceIsCappedAtOneAndMinusOneWhenNoSlotIsLeft() {
        // The first case shows the chance capped at 1.0. The second shows -1 when no further slot
        // can be opened.
        assertEquals(1.0, ForgeLogic.slotChance(new ForgedData(0, List.of(), 5), Essence.COMMON));
        assertEquals(-1.0, ForgeLogic.slotChance(new ForgedData(8, List.of(), 0), Essence.GODLY));
        ForgeConfig.FORGE.slotChance = new double[] { 1.0, 0.25 };
        ForgeConfig.FORGE.tierChanceMultiplier = new double[] { 1.0, 2.0 };
        // With slotChance [1.0, 0.25] and tierChanceMultiplier [1.0, 2.0], the GODLY case at 1
        // gives 0.25 × 2.0 = 0.5. At 2 there is no slotChance entry left, so COMMON gets -1.
        assertEquals(0.5, ForgeLogic.slotChance(new ForgedData(1, List.of(), 0), Essence.GODLY));
        assertEquals(-1.0, ForgeLogic.slotChance(new ForgedData(2, List.of(), 0), Essence.COMMON));
    }

    @Test
    void aSealedAffixReturnsToItsIndexOrTheListEnd() {
        // The sealed index is 2. The affix there, LUCK, comes back at index 2 of the result.
        ForgedData d = ForgeLogic.forge(forged(Items.DIAMOND_SWORD, 3, 0, HEALTH, ARMOR, LUCK),
                Essence.COMMON, false, 2, null, rand).data();
        assertEquals(LUCK, d.affixes().get(2));

        pool("minecraft:generic.max_health", "defense", "any");
        d = ForgeLogic.forge(forged(Items.DIAMOND_SWORD, 3, 0, ARMOR, LUCK, HEALTH),
                Essence.COMMON, false, 2, null, rand).data();
        // With a pool of only max_health, the reroll cannot make the other two affixes again. The
        // sealed HEALTH is all that remains, at the end of a shorter list.
        assertEquals(List.of(HEALTH), d.affixes());
    }

    @Test
    void aFocusWidensToEveryCategoryOnceItsOwnIsUsedUp() {
        pool("minecraft:generic.attack_damage", "melee", "any", "minecraft:generic.armor", "defense", "any");
        // The DEFENSE focus limits a fresh sword to defense entries, so only armor can roll.
        ForgedData d = ForgeLogic.forge(new ItemStack(Items.DIAMOND_SWORD), Essence.COMMON, false, -1, Focus.DEFENSE, rand).data();
        assertEquals(Set.of("minecraft:generic.armor"), attributes(d));
        d = ForgeLogic.forge(forged(Items.DIAMOND_SWORD, 1, 0, ARMOR), Essence.COMMON, true, -1, Focus.DEFENSE, rand).data();
        assertEquals(ARMOR, d.affixes().get(0));
        // The sword already carries ARMOR, the only defense entry. The focus therefore widens to
        // every category, and the next affix is attack damage.
        assertEquals("minecraft:generic.attack_damage", d.affixes().get(1).attribute().toString());

        // An entry without a category is in the focus's family by its default one.
        pool("minecraft:generic.attack_damage", "melee", "any", "minecraft:generic.armor", null, "any");
        // The armor entry has no category of its own. Under this seed it still counts as defense
        // for the focus, because of its default category.
        d = ForgeLogic.forge(new ItemStack(Items.DIAMOND_SWORD), Essence.COMMON, false, -1, Focus.DEFENSE, RandomSource.create(3)).data();
        assertEquals(Set.of("minecraft:generic.armor"), attributes(d));
    }

    @Test
    void toolsRollOnlyToolFamiliesAndEachKindOnlyItsEntries() {
        pool("minecraft:generic.attack_damage", "melee", "any", "minecraft:player.block_break_speed", "tool", "any",
                "minecraft:generic.luck", "utility", "any", "minecraft:generic.armor", "defense", "armor");
        ForgedData d = ForgeLogic.forge(forged(Items.DIAMOND_PICKAXE, 2, 0), Essence.COMMON, false, -1, null, rand).data();
        // The pickaxe takes only tool and utility entries: it gets block break speed and luck, not
        // melee attack damage or the armor-kind entry.
        assertEquals(Set.of("minecraft:player.block_break_speed", "minecraft:generic.luck"), attributes(d));
        d = ForgeLogic.forge(forged(Items.DIAMOND_SWORD, 3, 0), Essence.COMMON, false, -1, null, rand).data();
        // The sword takes the melee, tool and utility entries but not the armor-kind entry, even
        // with three slots.
        assertEquals(Set.of("minecraft:generic.attack_damage", "minecraft:player.block_break_speed", "minecraft:generic.luck"), attributes(d));

        pool("minecraft:generic.attack_damage", "melee", "any", "minecraft:player.mining_efficiency", null, "any");
        d = ForgeLogic.forge(forged(Items.DIAMOND_PICKAXE, 2, 0), Essence.COMMON, false, -1, null, rand).data();
        // mining_efficiency has no category, but it is treated as tool by default, so the pickaxe
        // rolls it and never attack damage.
        assertEquals(Set.of("minecraft:player.mining_efficiency"), attributes(d));
    }

    @Test
    void kindOfSortsVanillaItems() {
        assertEquals(Kind.RANGED, ForgeLogic.kindOf(new ItemStack(Items.BOW)));
        assertEquals(Kind.ARMOR, ForgeLogic.kindOf(new ItemStack(Items.DIAMOND_CHESTPLATE)));
        assertEquals(Kind.ARMOR, ForgeLogic.kindOf(new ItemStack(Items.SHIELD)));
        assertEquals(Kind.TOOL, ForgeLogic.kindOf(new ItemStack(Items.DIAMOND_PICKAXE)));
        // The diamond axe counts as MELEE rather than TOOL. The shield counts as ARMOR.
        assertEquals(Kind.MELEE, ForgeLogic.kindOf(new ItemStack(Items.DIAMOND_AXE)));
        assertEquals(Kind.MELEE, ForgeLogic.kindOf(new ItemStack(Items.DIAMOND_SWORD)));
        assertNull(ForgeLogic.kindOf(new ItemStack(Items.DIAMOND)));
        assertNull(ForgeLogic.kindOf(ItemStack.EMPTY));

        ItemAttributeModifiers damage = new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"), 5, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND)));
        // An unknown item is sorted by its attributes: a main-hand attack damage modifier makes it
        // MELEE. Without one, a plain item has no kind.
        assertEquals(Kind.MELEE, ForgeLogic.kindOf(new ItemStack(new Item(new Item.Properties().stacksTo(1).attributes(damage)))));
        assertNull(ForgeLogic.kindOf(new ItemStack(new Item(new Item.Properties().stacksTo(1)))));
    }
}
