/*
 * Tests the essence loot that structures scored by Dungeon Difficulty add, with the
 * dungeon_difficulty companion loaded. dungeons sets up rules, five structures at x offsets 100 to
 * 500, and two bands in essence_drops.json. roll makes a loot roll inside one structure, and items
 * reduces stacks to items for comparison. The score a position gets selects the highest band whose
 * minScore is not above it. That band decides the chest essences, the extras and the kill drop.
 */
package com.ellato.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ellato.forge.compat.DungeonDifficultyCompat;
import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.FocusItem;
import com.ellato.forge.registry.ModItems;

import java.util.Collections;
import java.util.List;

import net.dungeon_difficulty.config.Config;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Essences in the dungeons that Dungeon Difficulty scores, with its replacement present. */
class DungeonLootTest {
    /**
     * Package-visible so CommandsAndPurgeTest can roll the same chest table.
     */
    static final ResourceLocation CHEST = ResourceLocation.parse("minecraft:chests/stronghold_corridor");
    private static final ResourceLocation ZOMBIE = ResourceLocation.parse("minecraft:entities/zombie");
    /**
     * Each structure sits at its own x offset, so rolling at in(offset) puts the roll inside that
     * one structure.
     */
    private static final int STRONGHOLD = 100, TRIAL_CHAMBERS = 200, MINESHAFT = 300, VILLAGE = 400, PYRAMID = 500, OUTSIDE = 1000;

    @BeforeAll
    static void dungeons() throws Exception {
        TestGame.start("dungeon_difficulty");
        // The desert pyramid has no rule. The trial chambers are the only structure created with
        // the last flag set, and the score command reports it as a boss.
        Config.RULES.addAll(List.of(new Config.Rule("minecraft:stronghold", "dungeon", 5),
                new Config.Rule("minecraft:trial", "heroic", 4), new Config.Rule("minecraft:mineshaft", "adventure", 3),
                new Config.Rule("minecraft:village", "dungeon", 5)));
        TestGame.structure("minecraft:stronghold", STRONGHOLD, false);
        TestGame.structure("minecraft:trial_chambers", TRIAL_CHAMBERS, true);
        TestGame.structure("minecraft:mineshaft", MINESHAFT, false);
        TestGame.structure("minecraft:village_plains", VILLAGE, false);
        TestGame.structure("minecraft:desert_pyramid", PYRAMID, false);
        // From score 7: two rare essences, an anchor, a seal and a focus a chest, an essence a kill.
        // From score 1: one common essence a chest, none a kill.
        TestGame.setConfig("essence_drops.json", "bands", """
                [{"minScore": 7, "weights": [0, 0, 1], "chestMin": 2, "chestMax": 2, "mobChance": 1,
                  "anchorChance": 1, "sealChance": 1, "focusChance": 1},
                 {"minScore": 1, "weights": [1], "chestMin": 1, "chestMax": 1}]""");
    }

    /**
     * The point is 10.5 blocks into the structure on x and z, at y 64.
     */
    private static Vec3 in(int structure) {
        return new Vec3(structure + 10.5, 64, 10.5);
    }

    /** The items of a loot roll in the structure that generated one diamond. */
    private static List<Item> roll(ResourceLocation table, int structure, Player killer) throws Exception {
        // The single diamond stands for the table's own loot, so anything after it in the result
        // was added by the mod.
        return items(TestGame.server().overworld().rollLoot(table, in(structure), killer, new ItemStack(Items.DIAMOND)));
    }

    static List<Item> items(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::getItem).toList();
    }

    private static Item essence(Essence tier) {
        return ModItems.ESSENCES.get(tier).get();
    }

    @Test
    void scoreCommandTellsTheScoreWhereThePlayerStands() throws Exception {
        ServerPlayer p = TestGame.player();
        p.permissionLevel = 2;
        p.setPos(TRIAL_CHAMBERS + 10.5, 64, 10.5);
        // The boss-marked trial chambers with the heroic level 4 rule score 11.
        assertEquals("Essence score 11 (type 'heroic' level 4, boss, structure 'minecraft:trial_chambers')",
                TestGame.command(p, "/blightedforge score"));
    }

    @Test
    void chestInScoredStructureGainsWhatItsBandGives() throws Exception {
        List<Item> loot = roll(CHEST, STRONGHOLD, null);
        // The stronghold scores into the minScore 7 band. Its weights [0, 0, 1] pick only the
        // third tier, which is rare. chestMin and chestMax of 2 give exactly two essences, and the
        // anchor, seal and focus each come at chance 1. That makes 1 + 2 + 3 = 6 items.
        assertEquals(List.of(Items.DIAMOND, essence(Essence.RARE), essence(Essence.RARE), ModItems.ANCHOR.get(), ModItems.SEAL.get()),
                loot.subList(0, 5));
        assertInstanceOf(FocusItem.class, loot.get(5));
        assertEquals(6, loot.size());
        // The mineshaft lands in the minScore 1 band: one common essence, because weights [1]
        // select only the first tier.
        assertEquals(List.of(Items.DIAMOND, essence(Essence.COMMON)), roll(CHEST, MINESHAFT, null));
    }

    @Test
    void playersKillGainsAnEssenceByMobChance() throws Exception {
        ServerPlayer p = TestGame.player();
        ServerLevel level = p.serverLevel();
        LivingEntity zombie = new LivingEntity(level);
        zombie.setPos(STRONGHOLD + 10.5, 64, 10.5);
        List<ItemStack> drops = zombie.die(level.rollLoot(ZOMBIE, zombie.position(), p, new ItemStack(Items.DIAMOND)));
        // A player's kill in the stronghold rolls mobChance 1 and gains one rare essence. The
        // mineshaft band sets no mobChance, so a kill there adds nothing.
        assertEquals(List.of(Items.DIAMOND, essence(Essence.RARE)), items(drops));
        assertEquals(List.of(Items.DIAMOND), roll(ZOMBIE, MINESHAFT, p));
    }

    @Test
    void rollsOutsideScoredDungeonsAndNeitherChestNorPlayerKillPassUntouched() throws Exception {
        ServerPlayer p = TestGame.player();
        List<Item> untouched = List.of(Items.DIAMOND);
        // Six cases pass untouched: a table outside the vanilla chest path, the village
        // (excluded), the pyramid (no rule), a point in no structure, a zombie with no killer, and
        // fishing, which is neither a chest nor a kill.
        assertEquals(untouched, roll(ResourceLocation.parse("lootintegrations:chests/stronghold"), STRONGHOLD, null));
        assertEquals(untouched, roll(CHEST, VILLAGE, null));
        assertEquals(untouched, roll(CHEST, PYRAMID, null));
        assertEquals(untouched, roll(CHEST, OUTSIDE, null));
        assertEquals(untouched, roll(ZOMBIE, STRONGHOLD, null));
        assertEquals(untouched, roll(ResourceLocation.parse("minecraft:gameplay/fishing"), STRONGHOLD, p));
    }

    @Test
    void scoreExclusionsAndTheStructureRequirement() throws Exception {
        ServerLevel level = TestGame.server().overworld();
        // An excluded structure scores zero but is still named, so the readout shows why.
        assertEquals(new DungeonDifficultyCompat.Info(0, "", 0, false, "minecraft:village_plains"),
                DungeonDifficultyCompat.lookup(level, BlockPos.containing(in(VILLAGE))));
        // A rule with an empty structure id applies a difficulty outside every structure. The
        // empty exclusion prefix is added to test whether it excludes anything there.
        Config.RULES.add(new Config.Rule("", "adventure", 2));
        ForgeConfig.DROPS.excludeStructurePrefixes.add("");
        try {
            // With requireStructure left at true, a point in no structure scores 0 whatever rule
            // applies.
            assertEquals(0, DungeonDifficultyCompat.lookup(level, BlockPos.containing(in(OUTSIDE))).score());
            // Without the requirement, a difficulty outside any structure scores, and an empty
            // prefix excludes nothing there.
            ForgeConfig.DROPS.requireStructure = false;
            assertEquals(2, DungeonDifficultyCompat.lookup(level, BlockPos.containing(in(OUTSIDE))).score());
        } finally {
            // Cleanup removes exactly what was added: the last rule, the empty prefix, and
            // requireStructure back to true.
            Config.RULES.remove(Config.RULES.size() - 1);
            ForgeConfig.DROPS.excludeStructurePrefixes.remove("");
            ForgeConfig.DROPS.requireStructure = true;
        }
        // A negative type bonus lowers the score, never below zero.
        ForgeConfig.DROPS.typeBonus.put("adventure", -5);
        try {
            // The mineshaft's adventure score plus a bonus of -5 is clamped to 0 rather than going
            // negative.
            assertEquals(0, DungeonDifficultyCompat.lookup(level, BlockPos.containing(in(MINESHAFT))).score());
        } finally {
            ForgeConfig.DROPS.typeBonus.put("adventure", 0);
        }
    }

    @Test
    void bandForTakesTheHighestMinScoreNotAboveTheScore() {
        ForgeConfig.Drops drops = new ForgeConfig.Drops();
        // The default bands choose the highest minScore not above the score: 8 gives 7, 40 gives
        // 12, and 0 gives no band. Reversing the list changes nothing, so the choice does not
        // depend on list order.
        assertEquals(7, drops.bandFor(8).minScore);
        assertEquals(12, drops.bandFor(40).minScore);
        assertNull(drops.bandFor(0));
        Collections.reverse(drops.bands);
        assertEquals(7, drops.bandFor(8).minScore);
    }
}
