package com.ellato.forge.compat;

import com.ellato.forge.BlightedForge;
import com.ellato.forge.config.ForgeConfig;

import net.dungeon_difficulty.logic.Difficulty;
import net.dungeon_difficulty.logic.PatternMatching;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Reads the difficulty for a position from Dungeon Difficulty and turns it into
 * an essence score: the difficulty level plus the configured type bonus, plus
 * the boss bonus when the position lies in a structure tagged
 * {@code dungeon_difficulty:bosses}.
 */
public final class DungeonDifficultyCompat {

    public record Info(int score, String type, int level, boolean boss, String structure) {
    }

    private static final TagKey<Structure> BOSSES =
            TagKey.create(Registries.STRUCTURE, ResourceLocation.fromNamespaceAndPath("dungeon_difficulty", "bosses"));

    private static boolean warned;

    /**
     * Never throws. Every exit returns an Info, and the score is zero on all paths except the last
     * one.
     */
    public static Info lookup(ServerLevel level, BlockPos pos) {
        try {
            var cfg = ForgeConfig.DROPS;

            // Any structure with a piece covering this position.
            StructureStart start = level.structureManager()
                    .getStructureWithPieceAt(pos, h -> true);
            // Empty means no structure covers this position; the requireStructure and prefix
            // checks below depend on that.
            String structure = "";
            if (start.isValid()) {
                var key = level.registryAccess().registryOrThrow(Registries.STRUCTURE).getKey(start.getStructure());
                structure = key == null ? "" : key.toString();
            }

            // Optionally require being inside a structure at all.
            if (cfg.requireStructure && structure.isEmpty()) {
                return new Info(0, "", 0, false, "");
            }
            // Excluded results still carry the structure id, so describe can show why the score is
            // zero. An empty structure never matches here, so an empty prefix can't exclude
            // positions outside structures.
            for (String prefix : cfg.excludeStructurePrefixes) {
                if (!structure.isEmpty() && structure.startsWith(prefix)) {
                    return new Info(0, "", 0, false, structure);
                }
            }

            Difficulty d = PatternMatching.getDifficulty(PatternMatching.LocationData.create(level, pos), level);
            if (d == null || !d.isValid()) {
                return new Info(0, "", 0, false, structure);
            }
            String type = d.type() != null && d.type().name != null ? d.type().name : "";
            // This is a second query limited to the boss tag, so a non-boss structure found above
            // can't hide a boss structure at the same position.
            boolean boss = level.structureManager().getStructureWithPieceAt(pos, BOSSES).isValid();

            // Example: level 5 of type "dungeon" inside a boss structure scores 5 + 2 + 3 = 10. A
            // type missing from typeBonus adds 0, and a negative total is clamped to 0.
            int score = d.level() + cfg.typeBonus.getOrDefault(type, 0) + (boss ? cfg.bossBonus : 0);
            return new Info(Math.max(0, score), type, d.level(), boss, structure);
        } catch (Throwable t) {
            // Logged only once; every failed lookup scores zero.
            if (!warned) {
                warned = true;
                BlightedForge.LOG.error("Blighted Forge: Dungeon Difficulty lookup failed, essences disabled", t);
            }
            return new Info(0, "", 0, false, "");
        }
    }

    /** Debug readout: the score plus what produced it, and the structure. */
    public static String describe(ServerLevel level, BlockPos pos) {
        Info i = lookup(level, pos);
        return "Essence score " + i.score() + " (type '" + i.type() + "' level " + i.level() + (i.boss() ? ", boss" : "")
                + ", structure '" + i.structure() + "')";
    }

    private DungeonDifficultyCompat() {
    }
}
