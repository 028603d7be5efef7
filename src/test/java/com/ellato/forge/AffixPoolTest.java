/*
 * Tests how the affix pool is built from the game's attributes. categorize files an attribute id
 * into a category, and the tests pin down its keyword order. rebuild fills a Pool from the
 * attributes of the live player that TestGame.player() provides, and reports whether anything
 * changed. The tests also check how rebuild treats entries that are already present: some are
 * re-filed, some revived, and user values are kept.
 */
package com.ellato.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellato.forge.config.AffixPool;
import com.ellato.forge.config.ForgeConfig.Pool;
import com.ellato.forge.config.ForgeConfig.PoolEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

class AffixPoolTest {
    /**
     * Formats an entry's op, max, weight, kinds and category as one string, so a single
     * assertEquals checks the whole tuning.
     */
    private static String tuning(PoolEntry e) {
        return e.op + " " + e.max + " w" + e.weight + " " + e.kinds + " " + e.category;
    }

    @Test
    void categorizeReadsThePathFirstThenTheNamespace() {
        // Keywords in the path win over the namespace, and matching ignores case, as the
        // step_height case shows. A namespace keyword applies only when the path matches nothing:
        // arcane_mod:power is magic. A bare arcane_power with no colon falls through to utility.
        assertEquals("melee", AffixPool.categorize("apothic_attributes:crit_chance"));
        assertEquals("melee", AffixPool.categorize("apothic_attributes:armor_pierce"));
        assertEquals("defense", AffixPool.categorize("minecraft:generic.armor"));
        assertEquals("defense", AffixPool.categorize("some_mod:spell_resist"));
        assertEquals("tool", AffixPool.categorize("minecraft:player.block_break_speed"));
        assertEquals("survival", AffixPool.categorize("Minecraft:Generic.Step_Height"));
        assertEquals("ranged", AffixPool.categorize("apothic_attributes:arrow_damage"));
        assertEquals("magic", AffixPool.categorize("irons_spellbooks:max_mana"));
        assertEquals("utility", AffixPool.categorize("minecraft:generic.luck"));
        assertEquals("magic", AffixPool.categorize("arcane_mod:power"));
        assertEquals("utility", AffixPool.categorize("arcane_power"));
    }

    @Test
    void rebuildAddsThePlayersAttributesWithKnownTuningGuessesAndExclusions() throws Exception {
        // rebuild reads the attributes of the running player, so the game and a player must exist
        // first.
        TestGame.player();
        Pool pool = new Pool();
        assertTrue(AffixPool.rebuild(pool));
        // The 31 entries come from the player's attributes. follow_range is absent from the result
        // altogether.
        assertEquals(31, pool.entries.size());
        assertFalse(pool.entries.containsKey("minecraft:generic.follow_range"));
        assertEquals("add_value 4.0 w10 [any] defense", tuning(pool.entries.get("minecraft:generic.armor")));
        assertEquals("add_multiplied_base 0.25 w10 [armor, curio] survival", tuning(pool.entries.get("neoforge:swim_speed")));
        assertEquals("add_value 0.1 w8 [any] utility", tuning(pool.entries.get("minecraft:player.sweeping_damage_ratio")));
        // With the default exclusion lists, scale, nametag_distance and sneaking_speed stay in the
        // pool at weight 0 rather than being dropped.
        assertEquals("add_multiplied_base 0.15 w0 [any] utility", tuning(pool.entries.get("minecraft:generic.scale")));
        assertEquals("add_multiplied_base 0.15 w0 [any] utility", tuning(pool.entries.get("neoforge:nametag_distance")));
        assertEquals("add_value 0.1 w0 [any] utility", tuning(pool.entries.get("minecraft:player.sneaking_speed")));
        // A second rebuild over an up-to-date pool changes nothing and returns false.
        assertFalse(AffixPool.rebuild(pool));

        Pool open = new Pool();
        open.excludeNamespaces = List.of();
        open.excludePathKeywords = List.of();
        AffixPool.rebuild(open);
        // Once both exclusion lists are emptied, scale is no longer held at 0 and takes its
        // guessed weight of 8.
        assertEquals("add_multiplied_base 0.15 w8 [any] utility", tuning(open.entries.get("minecraft:generic.scale")));
    }

    @Test
    void rebuildRefilesUtilityEntriesAndRevivesKnownToolsAtWeightZero() throws Exception {
        TestGame.player();
        Pool pool = new Pool();
        PoolEntry mining = new PoolEntry("add_value", 9.0, 0);
        mining.category = "utility";
        PoolEntry luck = new PoolEntry("add_value", 9.0, 0);
        luck.category = "utility";
        PoolEntry health = new PoolEntry("add_value", 9.0, 3);
        health.category = "magic";
        pool.entries.put("minecraft:player.mining_efficiency", mining);
        pool.entries.put("minecraft:generic.luck", luck);
        pool.entries.put("minecraft:generic.max_health", health);
        PoolEntry uncategorized = new PoolEntry();
        pool.entries.put("some_mod:fishing_luck", uncategorized);

        AffixPool.rebuild(pool);
        // A utility entry at weight 0 for a known tool attribute is re-filed as tool and gets its
        // known tuning: the 9.0 becomes 4.0 and the weight becomes 10. The known utility luck
        // entry keeps its values, and a user-chosen non-utility category such as magic is left
        // alone.
        assertEquals("add_value 4.0 w10 [tool, curio] tool", tuning(mining));
        assertEquals("add_value 9.0 w0 [any] utility", tuning(luck));
        assertEquals("add_value 9.0 w3 [any] magic", tuning(health));
        // An entry with no category is given one by categorize; the path fishing_luck lands in
        // tool.
        assertEquals("tool", uncategorized.category);
    }
}
