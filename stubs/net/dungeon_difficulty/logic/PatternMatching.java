// Stand-in for Dungeon Difficulty's PatternMatching: part of the small Dungeon Difficulty replacement.
package net.dungeon_difficulty.logic;

import net.dungeon_difficulty.config.Config;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Matches a position against the rule table. */
public final class PatternMatching {
    /** Where a position is: the id of the structure covering it, or "" outside any. */
    public record LocationData(String structure) {
        public static LocationData create(ServerLevel level, BlockPos pos) {
            StructureStart start = level.structureManager().getStructureWithPieceAt(pos, h -> true);
            ResourceLocation id = start.isValid()
                    ? level.registryAccess().registryOrThrow(Registries.STRUCTURE).getKey(start.getStructure()) : null;
            return new LocationData(id == null ? "" : id.toString());
        }
    }

    /** The first matching rule's difficulty, or null when none matches. */
    public static Difficulty getDifficulty(LocationData location, ServerLevel level) {
        for (Config.Rule rule : Config.RULES) {
            if (location.structure().startsWith(rule.structurePrefix())) {
                return new Difficulty(new Config.DifficultyType(rule.type()), rule.level());
            }
        }
        return null;
    }

    private PatternMatching() {}
}
