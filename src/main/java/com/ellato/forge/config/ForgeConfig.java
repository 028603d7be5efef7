/*
 * Loads the mod's four JSON config files into static fields and writes defaults for any that are
 * missing. load reads forge, pool, essence_drops and purge in that order, then reloads LootPurge
 * once PURGE is set. It then runs AffixPool.rebuild on the freshly read pool and saves pool.json
 * if anything changed. read returns the parsed object, or the fallback when the file is missing,
 * empty or unparsable. Unparsable files are recorded in BROKEN so load never writes over them.
 */
package com.ellato.forge.config;

import com.ellato.forge.BlightedForge;
import com.ellato.forge.loot.LootPurge;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.neoforged.fml.loading.FMLPaths;

/**
 * JSON config split into four files under config/blighted_forge/:
 * forge.json (roll curves), pool.json (attributes and weights),
 * essence_drops.json (where essences come from), and purge.json (loot purge).
 *
 * <p>Any file that does not exist is written with its defaults the first time
 * the config loads.
 */
public final class ForgeConfig {

    /**
     * With HTML escaping off, characters such as = and < are written literally instead of as
     * unicode escapes, and pretty printing keeps the files hand-editable.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Path DIR = FMLPaths.CONFIGDIR.get().resolve("blighted_forge");

    /**
     * load replaces these objects wholesale, so code that keeps a reference to an old instance
     * keeps seeing the old values.
     */
    public static Forge FORGE = new Forge();
    public static Pool POOL = new Pool();
    public static Drops DROPS = new Drops();
    public static Purge PURGE = new Purge();
    /** The files that failed to parse on this load; load leaves them as they are. */
    private static final Set<String> BROKEN = new HashSet<>();

    public static class Purge {
        /** Off by default. */
        public boolean enabled = false;
        public List<String> items = new ArrayList<>(List.of(
                "apotheosis:gem", "apotheosis:gem_dust", "apotheosis:sigil_of_*", "apotheosis:*_material"));
        public List<String> components = new ArrayList<>(List.of(
                "apotheosis:affixes", "apotheosis:rarity"));
    }

    public static class Forge {
        public int maxSlots = 8;
        /** Chance per slot, by slot index. */
        public double[] slotChance = {1.0, 1.0, 0.5, 0.2, 0.05, 0.01, 0.0025, 0.0005};
        /** Chance multiplier per tier. */
        public double[] tierChanceMultiplier = {1.0, 1.15, 1.35, 1.6, 2.0, 2.5, 3.0};
        /** Roll range per tier. */
        public double[] tierRollMin = {0.0, 0.1, 0.25, 0.4, 0.55, 0.7, 0.85};
        /**
         * Paired with tierRollMin by tier index. For example, tier 0 rolls within 0.0 to 0.20, and
         * the last tier within 0.85 to 1.00.
         */
        public double[] tierRollMax = {0.20, 0.35, 0.50, 0.65, 0.80, 0.92, 1.00};
        public double pityPerFail = 0.1;
        public int pityMax = 20;
        /** XP level cost per tier; free by default. */
        public int[] xpLevelCost = {0, 0, 0, 0, 0, 0, 0};
        /** Forge duration, in ticks. */
        public int forgeTicks = 60;
    }

    /** Affix pool: entries by attribute id, plus the rules that exclude newly found attributes. */
    public static class Pool {
        public List<String> excludeNamespaces = new ArrayList<>(List.of("neoforge", "irons_lib"));
        /** Matched against the attribute path; hits get weight 0. */
        public List<String> excludePathKeywords = new ArrayList<>(List.of(
                "scale", "gravity", "step_height", "follow_range", "spawn_reinforcements",
                "flying_speed", "jump_strength", "tempt", "fall_", "burning", "explosion",
                "oxygen", "water", "submerged", "sneaking", "movement_efficiency", "block_break",
                "mining", "block_interaction", "nametag", "swim", "creative", "elytra",
                "safe_fall", "flatulence", "invincibility", "villager", "mount_speed",
                "on_snow", "slip", "drinking", "eating", "eat_speed", "charge_time",
                "eterna", "heart", "temperature", "body_resistance", "chest_resistance",
                "feet_resistance", "head_resistance", "arm_resistance", "legs_resistance"));
        /**
         * A sorted map, so pool.json lists attributes alphabetically by id each time it is saved.
         */
        public TreeMap<String, PoolEntry> entries = new TreeMap<>();
    }

    /** {@code category} tags an entry; leave null to have it inferred from the id. */
    public static class PoolEntry {
        public String op = "add_value";
        public double max = 0.1;
        public int weight = 10;
        public List<String> kinds = new ArrayList<>(List.of("any"));
        public String category;

        /**
         * Gson uses this constructor, so any field missing from the JSON keeps the initializer
         * default above.
         */
        public PoolEntry() {
        }

        public PoolEntry(String op, double max, int weight) {
            this.op = op;
            this.max = max;
            this.weight = weight;
        }
    }

    public static class Drops {
        /** A drop is only eligible inside a structure. */
        public boolean requireStructure = true;
        /** Structures whose id starts with one of these never give essences. */
        public List<String> excludeStructurePrefixes = new ArrayList<>(List.of(
                "minecraft:village", "minecraft:ruined_portal"));
        /**
         * Keys are difficulty type names. The essence lookup adds 0 for any type not listed here.
         */
        public Map<String, Integer> typeBonus = new LinkedHashMap<>(Map.of("adventure", 0, "dungeon", 2, "heroic", 4));
        public int bossBonus = 3;
        public List<String> excludeLootTablePrefixes = new ArrayList<>(List.of("lootintegrations:"));
        /**
         * Each band's weights array has one entry per tier, seven in total, matching the tier
         * arrays in Forge.
         */
        public List<Band> bands = new ArrayList<>(List.of(
                new Band(1, new int[]{70, 25, 5, 0, 0, 0, 0}, 1, 2, 0.03, 0.00, 0.00, 0.04),
                new Band(3, new int[]{40, 40, 17, 3, 0, 0, 0}, 1, 2, 0.04, 0.00, 0.01, 0.08),
                new Band(5, new int[]{15, 35, 35, 13, 2, 0, 0}, 1, 3, 0.05, 0.02, 0.03, 0.10),
                new Band(7, new int[]{5, 15, 35, 30, 13, 2, 0}, 2, 3, 0.06, 0.03, 0.04, 0.12),
                new Band(9, new int[]{0, 5, 20, 35, 30, 10, 0}, 2, 3, 0.07, 0.04, 0.05, 0.14),
                new Band(12, new int[]{0, 0, 5, 20, 35, 32, 8}, 3, 4, 0.08, 0.06, 0.07, 0.16)));

        /**
         * Picks the band with the highest minScore not above the score, whatever the list order.
         * With the defaults, score 6 gives the minScore 5 band, and score 0 gives null because
         * every band needs at least 1. With duplicate minScores, the first one listed wins because
         * the comparison is strict.
         */
        public Band bandFor(int score) {
            Band best = null;
            for (Band b : bands) {
                if (score >= b.minScore && (best == null || b.minScore > best.minScore)) {
                    best = b;
                }
            }
            return best;
        }
    }

    public static class Band {
        public int minScore;
        public int[] weights;
        public int chestMin;
        public int chestMax;
        public double mobChance;
        public double anchorChance;
        public double sealChance;
        public double focusChance;

        /**
         * The no-argument constructor is for Gson.
         */
        public Band() {
        }

        /**
         * Package-private and used only for the built-in defaults.
         */
        Band(int minScore, int[] weights, int chestMin, int chestMax, double mobChance,
             double anchorChance, double sealChance, double focusChance) {
            this.minScore = minScore;
            this.weights = weights;
            this.chestMin = chestMin;
            this.chestMax = chestMax;
            this.mobChance = mobChance;
            this.anchorChance = anchorChance;
            this.sealChance = sealChance;
            this.focusChance = focusChance;
        }
    }

    public static void load() {
        try {
            Files.createDirectories(DIR);
            // BROKEN is cleared before reading so that a file repaired since the last load is
            // saved again.
            BROKEN.clear();
            FORGE = read("forge.json", Forge.class, new Forge());
            POOL = read("pool.json", Pool.class, new Pool());
            DROPS = read("essence_drops.json", Drops.class, new Drops());
            PURGE = read("purge.json", Purge.class, new Purge());
            // Runs after PURGE is assigned, so LootPurge reloads from the new settings.
            LootPurge.reload();
            // If pool.json failed to parse, the rebuilt defaults are never saved, and the user's
            // file stays untouched for repair.
            if (AffixPool.rebuild(POOL) && !BROKEN.contains("pool.json")) {
                save("pool.json", POOL);
            }
        } catch (Exception e) {
            // On an exception, fields assigned before the failure keep their new values and later
            // ones keep what they held before.
            BlightedForge.LOG.error("Blighted Forge: config load failed, using defaults", e);
        }
    }

    private static <T> T read(String name, Class<T> type, T fallback) throws Exception {
        Path p = DIR.resolve(name);
        // Gson returns null for an empty file, which falls through and overwrites it with
        // defaults.
        if (Files.exists(p)) {
            try (Reader r = Files.newBufferedReader(p)) {
                T v = GSON.fromJson(r, type);
                if (v != null) {
                    return v;
                }
            } catch (Exception e) {
                // Only read and parse errors land here. The broken file is left as it is, and the
                // fallback is used for this load.
                BlightedForge.LOG.error("Blighted Forge: {} is broken, using defaults", name, e);
                BROKEN.add(name);
                return fallback;
            }
        }
        // Reached for a missing or empty file; it writes the defaults so the file exists for next
        // time.
        save(name, fallback);
        return fallback;
    }

    private static void save(String name, Object value) throws Exception {
        // The file is created or truncated before writing, so its previous contents are replaced.
        try (Writer w = Files.newBufferedWriter(DIR.resolve(name))) {
            GSON.toJson(value, w);
        }
    }

    private ForgeConfig() {
    }
}
