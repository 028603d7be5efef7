/*
 * Tests the mod's commands and its loot purge with no companion mod loaded. The commands need
 * permission level 2; open binds a forge menu to the nearest anvil, and score reports that Dungeon
 * Difficulty is missing. The purge removes matching items from loot rolls and from non-player
 * deaths, configured through purge.json on disk or ForgeConfig.PURGE in memory. Each test restores
 * the config and anvils it changes, because the game is shared between tests.
 */
package com.ellato.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.loot.LootPurge;
import com.ellato.forge.menu.ForgeMenu;

import java.util.List;

import net.dungeon_difficulty.config.Config;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The commands and the loot purge, with no companion mod present. */
class CommandsAndPurgeTest {

    @Test
    void openCommandOpensTheNearestAnvilWithinFiveBlocks() throws Exception {
        ServerPlayer p = TestGame.player();
        p.permissionLevel = 2;
        ServerLevel level = p.serverLevel();
        // A second anvil is placed closer to the player than TestGame.ANVIL, so the command has to
        // pick between the two.
        BlockPos nearer = TestGame.ANVIL.offset(1, 0, 3);
        level.setBlockAndUpdate(nearer, Blocks.ANVIL.defaultBlockState());
        try {
            TestGame.command(p, "/blightedforge open");
            assertInstanceOf(ForgeMenu.class, p.containerMenu);
            // Removing the nearer anvil invalidates the open menu, which proves the menu was bound
            // to that anvil and not to TestGame.ANVIL.
            level.setBlockAndUpdate(nearer, Blocks.AIR.defaultBlockState());
            assertFalse(p.containerMenu.stillValid(p));
        } finally {
            // The anvil is cleared even when an assertion fails, so later tests find only
            // TestGame.ANVIL.
            level.setBlockAndUpdate(nearer, Blocks.AIR.defaultBlockState());
        }
        // Closing first makes the following null check meaningful: a menu left over from before
        // would otherwise satisfy it.
        p.closeContainer();
        p.setPos(0.5, 64, 6.5);
        TestGame.command(p, "/blightedforge open");
        assertNull(p.containerMenu);
    }

    @Test
    void commandsNeedPermissionLevelTwo() throws Exception {
        ServerPlayer p = TestGame.player();
        p.permissionLevel = 1;
        // Below level 2 the command tree is hidden, so the reply is "unknown command" rather than
        // a permission error.
        assertEquals("Unknown or incomplete command: blightedforge open", TestGame.command(p, "/blightedforge open"));
        assertNull(p.containerMenu);
        assertTrue(TestGame.command(p, "/blightedforge score").startsWith("Unknown or incomplete command"));
    }

    @Test
    void withoutDungeonDifficultyNothingIsScoredOrAdded() throws Exception {
        ServerPlayer p = TestGame.player();
        // A scoring rule and a structure are set up, but without dungeon_difficulty loaded the
        // score command declines and the chest roll gains nothing.
        Config.RULES.add(new Config.Rule("minecraft:stronghold", "dungeon", 5));
        TestGame.structure("minecraft:stronghold", 100, false);
        p.permissionLevel = 2;
        p.setPos(110.5, 64, 10.5);
        assertEquals("Dungeon Difficulty is not installed", TestGame.command(p, "/blightedforge score"));
        List<ItemStack> loot = p.serverLevel().rollLoot(DungeonLootTest.CHEST, p.position(), null, new ItemStack(Items.DIAMOND));
        assertEquals(List.of(Items.DIAMOND), DungeonLootTest.items(loot));
    }

    /** A diamond, a sword, a forged axe, a bow and a pickaxe. */
    private static ItemStack[] drops() {
        // Fresh stacks are built on every call, because each roll or death receives and may drop
        // its own copies.
        return new ItemStack[] {new ItemStack(Items.DIAMOND), new ItemStack(Items.DIAMOND_SWORD),
                TestGame.forged(Items.DIAMOND_AXE, 1, 0), new ItemStack(Items.BOW), new ItemStack(Items.DIAMOND_PICKAXE)};
    }

    @Test
    void purgeRemovesConfiguredItemsFromLootAndFromDeathsButAPlayers() throws Exception {
        ServerPlayer p = TestGame.player();
        ServerLevel level = p.serverLevel();
        List<Item> all = DungeonLootTest.items(List.of(drops()));
        // With the purge disabled, nothing is removed. This baseline makes the later drop to two
        // items attributable to the purge.
        assertEquals(all, DungeonLootTest.items(level.rollLoot(DungeonLootTest.CHEST, p.position(), null, drops())));
        // setConfig returns the file's previous contents, which the finally block writes back.
        String original = TestGame.setConfig("purge.json", "enabled", "true");
        try {
            TestGame.setConfig("purge.json", "items", "[\"minecraft:*_sword\", \"minecraft:bow\"]");
            TestGame.setConfig("purge.json", "components", "[\"blighted_forge:forged\"]");
            List<Item> kept = List.of(Items.DIAMOND, Items.DIAMOND_PICKAXE);
            // Three rules remove three items: *_sword removes the sword, the exact id removes the
            // bow, and the forged component removes the axe. The diamond and the pickaxe remain.
            assertEquals(kept, DungeonLootTest.items(level.rollLoot(DungeonLootTest.CHEST, p.position(), null, drops())));
            LivingEntity zombie = new LivingEntity(level);
            assertEquals(kept, DungeonLootTest.items(zombie.die(List.of(drops()))));
            // A player's own death drops are never purged, even with the same config.
            assertEquals(all, DungeonLootTest.items(p.die(List.of(drops()))));
        } finally {
            TestGame.restoreConfig("purge.json", original);
        }
    }

    @Test
    void purgePatternsMatchWholeIdsWithStarAsTheOnlyWildcard() {
        ForgeConfig.Purge original = ForgeConfig.PURGE;
        // The in-memory config is swapped for one built here, and reload applies it. The finally
        // block puts back the original and reloads again, so later tests use the original.
        ForgeConfig.PURGE = new ForgeConfig.Purge();
        ForgeConfig.PURGE.enabled = true;
        ForgeConfig.PURGE.items = List.of("minecraft:diamond", "*:b?w", "minecraft:diamond_s.ord", "*chestplate");
        ForgeConfig.PURGE.components = List.of("Not An Id", "minecraft:unregistered");
        LootPurge.reload();
        try {
            // Patterns must match the whole id: minecraft:diamond matches the diamond but not
            // diamond_pickaxe. ? and . are literal characters, so *:b?w misses the bow and
            // diamond_s.ord misses the sword. Only * spans characters, as *chestplate shows.
            assertTrue(LootPurge.purged(new ItemStack(Items.DIAMOND)));
            assertTrue(LootPurge.purged(new ItemStack(Items.DIAMOND_CHESTPLATE)));
            assertFalse(LootPurge.purged(new ItemStack(Items.DIAMOND_PICKAXE)));
            assertFalse(LootPurge.purged(new ItemStack(Items.BOW)));
            assertFalse(LootPurge.purged(new ItemStack(Items.DIAMOND_SWORD)));
            // Component entries that are not valid ids or not registered match nothing, so the
            // forged axe survives.
            assertFalse(LootPurge.purged(TestGame.forged(Items.DIAMOND_AXE, 1, 0)));
        } finally {
            ForgeConfig.PURGE = original;
            LootPurge.reload();
        }
    }
}
